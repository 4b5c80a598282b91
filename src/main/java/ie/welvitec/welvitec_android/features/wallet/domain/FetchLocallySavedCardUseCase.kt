/*
 * Exposes the stored payment method as a callable use case by delegating to
 * SharedPreferenceManager.
 */
package ie.welvitec.welvitec_android.features.wallet.domain

import com.google.gson.Gson

import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

class FetchLocallySavedCardUseCase(
    private val sharedPreferenceManager: SharedPreferenceManager
) {

    /**
     * The caller's Gson is passed through unchanged, and a null result is returned as is.
     */
    operator fun invoke(gson: Gson): PaymentAccountServerModel? =
        sharedPreferenceManager.retrievePaymentMethod(gson)
}
