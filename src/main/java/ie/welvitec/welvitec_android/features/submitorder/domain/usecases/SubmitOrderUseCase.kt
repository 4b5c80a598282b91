/*
 * Chains two calls on the order service. The submit must succeed before the same order id is
 * fetched again, and both responses then go to OrderMapper together. A failed response at either
 * step throws ServerError, which ends the Single with an error and skips the later steps.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.usecases

import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.features.submitorder.domain.mapper.OrderMapper
import ie.welvitec.welvitec_android.features.submitorder.domain.model.Order
import ie.welvitec.welvitec_android.features.submitorder.view.model.SubmitOrderData
import ie.welvitec.welvitec_android.model.ServerError
import io.reactivex.Single

/** Places the quoted order, then reads it back as placed for the thank-you screen. */
class SubmitOrderUseCase(private val orderRestServiceRx: OrderRestServiceRx, private val orderMapper: OrderMapper) {

    operator fun invoke(data: SubmitOrderData): Single<Order> =
        orderRestServiceRx.submitOrder(data.orderId, data.paymentId, data.chefNotes, data.stripePaymentMethodId, "")
            .flatMap { submitted ->
                if (!submitted.isSuccess) throw ServerError(submitted)
                // Runs only after a successful submit, because flatMap waits for the first result.
                orderRestServiceRx.getPreviousOrder(data.orderId).map { previous ->
                    if (!previous.isSuccess) throw ServerError(previous)
                    // The mapper gets both payloads as a pair, with the submit result first.
                    orderMapper.map(Pair(submitted.data, previous.data))
                }
            }
}
