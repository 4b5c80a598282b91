/*
 * Reports checkout selection to the analytics wrapper, with the basket total and item count passed
 * as named arguments.
 */
package ie.welvitec.welvitec_android.features.menu.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class CheckoutSelectedTrackingEvent(val amplitude: WelvitecAmplitude) {

    operator fun invoke(total: Double, count: Int) = amplitude.trackCheckoutSelected(basketTotal = total, itemCount = count)
}
