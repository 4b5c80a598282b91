/*
 * Records an order-started event through the analytics wrapper, passing whether the order is for
 * delivery.
 */
package ie.welvitec.welvitec_android.features.map.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class OrderStartedTrackingEvent(val amplitude: WelvitecAmplitude) {
    operator fun invoke(isDelivery: Boolean) = amplitude.trackOrderStarted(isDelivery)
}
