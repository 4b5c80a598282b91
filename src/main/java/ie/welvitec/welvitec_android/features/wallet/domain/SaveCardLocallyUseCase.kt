package ie.welvitec.welvitec_android.features.wallet.domain

import com.google.gson.Gson
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

/** Keeps the new card as the chosen payment method (also a card used once, which the server does not list). */
class SaveCardLocallyUseCase(private val sharedPreferenceManager: SharedPreferenceManager) {
    operator fun invoke(card: PaymentAccountServerModel, gson: Gson) {
        sharedPreferenceManager.savePaymentMethod(card, gson)
    }
}
