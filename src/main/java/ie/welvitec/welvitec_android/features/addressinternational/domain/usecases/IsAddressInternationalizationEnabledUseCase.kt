/*
 * Reports whether the dynamic address feature is on by looking for its flag in the app config's
 * feature list.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

class IsAddressInternationalizationEnabledUseCase(val appSettings: AppSettings) {
    companion object {
        const val FEATURE_DYNAMIC_ADDRESS = "dynamic-address-on"
    }

    operator fun invoke(): Boolean {
        val features = appSettings.appConfig.features
        // A null feature list counts as disabled.
        return features?.contains(FEATURE_DYNAMIC_ADDRESS) ?: false
    }
}
