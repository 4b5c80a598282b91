package ie.welvitec.welvitec_android.features.main.model

import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.data.repository.SharedPreferenceRepository
import ie.welvitec.welvitec_android.features.profile.domain.GetIsUserLoggedInUseCase
import ie.welvitec.welvitec_android.model.AppSettings

import timber.log.Timber

class MainActivityViewModel(
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val getIsUserLoggedInUseCase: GetIsUserLoggedInUseCase,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    /**
     * The app was reopened through the 3DS return link: its client secret is kept so that the
     * order screen can complete the payment.
     */
    fun handle3DSCallback(link: String?) {
        if (!link.isNullOrEmpty()) {
            sharedPreferenceRepository.parseAndSave3DSClientSecret(link)
        }
    }

    /**
     * Keeps the analytics identification in step with the session: a signed-in user is identified
     * once, and the mark is dropped after logout.
     * (The Amplitude SDK is not in this build, so only the mark is kept.)
     */
    fun onViewResumed() {
        val loggedIn = getIsUserLoggedInUseCase()
        val identified = sharedPreferenceRepository.getIsUserIdentifiedInAmpli()
        if (loggedIn && !identified) {
            Timber.i("Analytics: identify user %s", appSettings.userAccountDetails?.userId)
            sharedPreferenceRepository.setUserIsIdentifiedInAmpli()
        } else if (!loggedIn && identified) {
            sharedPreferenceRepository.clearUserIsIdentifiedInAmpli()
        }
    }
}
