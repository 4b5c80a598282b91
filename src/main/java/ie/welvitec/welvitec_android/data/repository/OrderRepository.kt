/*
 * Forwards order calls to OrderRestServiceRx without changing arguments or results. The voucher
 * and creation calls return Rx Singles that do nothing until subscribed, while the status lookup
 * is a suspend call that must run in a coroutine.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.data.dto.submit.OrderStatusDto
import ie.welvitec.welvitec_android.data.dto.voucher.ApplyCodeToOrderDto
import ie.welvitec.welvitec_android.model.net.OrderResponseDto
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Single

class OrderRepository(private val orderRestServiceRx: OrderRestServiceRx) {

    fun applyVoucheCodeToOrder(orderId: Int, voucherCodeName: String, paymentAccountId : Int): Single<ResponseServerModel<List<ApplyCodeToOrderDto>>> {
        // The fourth argument is fixed here, so callers cannot set it; the other three are passed
        // through unchecked.
        return orderRestServiceRx.applyVoucherCodeToOrder(orderId, voucherCodeName, paymentAccountId, "")
    }

    fun createOrder(orderDTO : CreateOrderDTO) : Single<ResponseServerModel<OrderResponseDto>> {
        return orderRestServiceRx.createOrder(orderDTO)
    }

    suspend fun getOrderStatus(orderId: String): ResponseServerModel<OrderStatusDto> {
        return orderRestServiceRx.getOrderStatus(orderId)
    }
}
