/*
 * Sends the user's app rating to the sharing service and returns the raw response, so the caller
 * checks success itself.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.usecases

import ie.welvitec.welvitec_android.data.api.SharingRestServiceRx
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import io.reactivex.Single

class RateAppUseCase(private val sharingRestServiceRx: SharingRestServiceRx) {
    operator fun invoke(rating: Int): Single<ResponseServerModel<Void?>> = sharingRestServiceRx.rateApp(rating, "")
}
