/*
 * Logs the delivery-address-confirmed analytics event through the wrapper each time it is invoked.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.usecases

import ie.welvitec.welvitec_android.util.WelviTecAnalyticsWrapper

class SetAddressConfirmedAnalyticsUseCase(private val analyticsWrapper: WelviTecAnalyticsWrapper) {
    operator fun invoke() = analyticsWrapper.logDeliveryAddressConfirmed()
}
