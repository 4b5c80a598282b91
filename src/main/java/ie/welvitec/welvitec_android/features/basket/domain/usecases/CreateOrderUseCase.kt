/*
 * Builds a create-order request from the basket data and the selected items, sends it through the
 * order repository, and reduces the reply to the new order's id paired with the first applied
 * voucher, if there is one.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.data.mappers.basket.ApplyCodeToOrderMapper
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.features.basket.domain.mapper.CreateOrderMapper
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem

import io.reactivex.Single

class CreateOrderUseCase(
    private val createOrderMapper: CreateOrderMapper,
    private val orderRepository: OrderRepository,
    private val applyCodeToOrderMapper: ApplyCodeToOrderMapper
) {
    operator fun invoke(
        orderBasketData: OrderBasketData,
        itemsToOrder: List<SelectedSectionItem>
    ): Single<Pair<Int?,ApplyCodeToOrder?>> {
        val createOrderDTO: CreateOrderDTO = createOrderMapper.map(Pair(orderBasketData, itemsToOrder))

        return orderRepository.createOrder(createOrderDTO).map {
            // A reply that is not a success still emits a value rather than an error: the pair (0,
            // null).
            if(it.isSuccess) {
                Pair(it.data.orderId,
                    it.data.voucherBasketItems?.let { items ->
                        if (items.isEmpty()) null
                        else applyCodeToOrderMapper.map(items.first())
                    })
            } else Pair(0, null)
        }
    }
}
