/*
 * Callable wrapper that forwards a delivery-location-entered event, with its flag and search type,
 * to the shared WelvitecAmplitude single.
 */
package ie.welvitec.welvitec_android.features.addressinternational.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class DeliveryLocationEnteredTrackingEvent(val amplitude: WelvitecAmplitude) {
    operator fun invoke(locationEntered: Boolean, typeOfSearch: String) =
        amplitude.trackDeliveryLocationEntered(locationEntered, typeOfSearch)
}
