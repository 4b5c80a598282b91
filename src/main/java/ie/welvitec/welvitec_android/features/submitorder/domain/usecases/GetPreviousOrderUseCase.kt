/*
 * Fetches a placed order and unwraps the response. A failed response becomes a ServerError in the
 * Single; otherwise the order data is emitted.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.usecases

import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.model.ServerError
import io.reactivex.Single

class GetPreviousOrderUseCase(private val orderRestServiceRx: OrderRestServiceRx) {
    operator fun invoke(orderId: Int): Single<PreviousOrderDto> =
        orderRestServiceRx.getPreviousOrder(orderId).map {
            // Throwing inside map makes the Single fail with this error.
            if (!it.isSuccess) throw ServerError(it)
            it.data
        }
}
