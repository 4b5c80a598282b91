/*
 * Reports a cancel-order click to analytics, passing the progress time integer-divided by 1000, so
 * 4500 becomes 4.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.analytics

import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude
import java.text.DecimalFormat

class OrderCancelledTrackingEvent(private val amplitude: WelvitecAmplitude) {

    operator fun invoke(progressTime: Int) {
        val time = DecimalFormat("#").format(progressTime.div(1000)).toInt()
        amplitude.trackCancelOrderClicked(time)
    }
}
