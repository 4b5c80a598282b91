/*
 * Asks the order repository to apply a voucher code to an order for a payment account, and maps
 * the first entry of the reply's data to an ApplyCodeToOrder.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.mappers.basket.ApplyCodeToOrderMapper
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder

import io.reactivex.Single

class ApplyVoucherUseCase(
    private val orderRepository: OrderRepository,
    private val applyCodeToOrderMapper: ApplyCodeToOrderMapper
) {
    operator fun invoke(orderId: Int, voucherCodeName: String, paymentAccountId: Int): Single<ApplyCodeToOrder> {
        return orderRepository.applyVoucheCodeToOrder(orderId, voucherCodeName, paymentAccountId)
            .map {
                // A null or empty data list throws inside map, so the returned Single ends in an
                // error instead of emitting a value.
                it.data?.let {
                    if(it.isEmpty()) throw Throwable()
                    else applyCodeToOrderMapper.map(it.first())
                } ?: throw Throwable()
            }.onErrorResumeNext { th ->
                Single.error(th)
            }
    }
}
