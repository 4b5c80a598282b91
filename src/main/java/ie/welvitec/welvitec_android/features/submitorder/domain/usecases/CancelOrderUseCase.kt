/*
 * Asks the order service to cancel the order with the given id and returns the raw server
 * response; the caller must check its success flag.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.usecases

import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import io.reactivex.Single

class CancelOrderUseCase(private val orderRestServiceRx: OrderRestServiceRx) {
    operator fun invoke(orderId: Int): Single<ResponseServerModel<Void?>> = orderRestServiceRx.cancelOrder(orderId, "")
}
