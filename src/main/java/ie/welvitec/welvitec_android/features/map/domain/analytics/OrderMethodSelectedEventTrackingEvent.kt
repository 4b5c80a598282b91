/*
 * Sends the chosen order method string to the analytics wrapper as an order-method-selected event.
 */
package ie.welvitec.welvitec_android.features.map.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class OrderMethodSelectedEventTrackingEvent(val amplitude: WelvitecAmplitude) {
    operator fun invoke(method: String) = amplitude.trackOrderMethodSelected(method)
}
