/*
 * Clears the payment method saved in shared preferences on this device.
 */
package ie.welvitec.welvitec_android.features.wallet.domain

import ie.welvitec.welvitec_android.util.SharedPreferenceManager

class RemoveLocallySavedCardUseCase(private val sharedPreferenceManager: SharedPreferenceManager) {
    operator fun invoke() {
        sharedPreferenceManager.clearPaymentMethod()
    }
}
