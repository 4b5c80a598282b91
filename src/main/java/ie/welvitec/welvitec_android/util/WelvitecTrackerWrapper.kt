/*
 * Starts Google and Facebook analytics through WelvitecEventTracker, each only when its token
 * argument is non-null, so a null list or token skips that step silently; the Facebook call also
 * passes the WelvitecApplication instance alongside the stored context.
 */
package ie.welvitec.welvitec_android.util

import android.content.Context
import ie.welvitec.welvitec_android.WelvitecApplication

class WelvitecTrackerWrapper(private val context: Context,
                             private val tracker: WelvitecEventTracker) {

    fun initialiseGoogleAnalytics(analyticsTokens: ArrayList<String>?) {
        if (analyticsTokens != null) {
            tracker.initGoogleAnalytics(context, analyticsTokens)
        }
    }

    fun initialiseFacebookAnalytics(facebookToken: String?) {
        if (facebookToken != null) {
            tracker.initFacebookAnalytics(WelvitecApplication.getApplication(), context, facebookToken)
        }
    }

}
