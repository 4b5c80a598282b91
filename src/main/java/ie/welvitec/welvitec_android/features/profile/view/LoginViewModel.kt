package ie.welvitec.welvitec_android.features.profile.view

import ie.welvitec.welvitec_android.util.SharedPreferenceManager
import timber.log.Timber

/** Login tracking for the SMS code screen. (The Amplitude SDK is not in this build: events go to the log.) */
class LoginViewModel(private val preferences: SharedPreferenceManager) {

    private var secondsSinceSmsRequested = 0

    fun setTimeSinceRequestedSms(seconds: Int) {
        secondsSinceSmsRequested = seconds
    }

    fun trackUserTryToLogin(success: Boolean) {
        if (preferences.canLogUserEvents()) {
            Timber.i("Analytics: login %s, %d s after the code was requested", if (success) "succeeded" else "failed", secondsSinceSmsRequested)
        }
    }

    /** A new session: the analytics identification is made again for this user. */
    fun onUserLogin() {
        preferences.clearUserIsIdentifiedInAmpli()
    }
}
