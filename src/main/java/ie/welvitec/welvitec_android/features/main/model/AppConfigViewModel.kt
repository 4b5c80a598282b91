/*
 * Fetches the app config on the io scheduler and delivers the result on the ui scheduler. A
 * successful response sets up the analytics trackers, saves the config and then publishes it.
 * Errors become string resource ids on the failure LiveData. Separately, logUserOutIfNotRemembered
 * raises an event when the stored privacy choices mean the user should not stay signed in.
 */
package ie.welvitec.welvitec_android.features.main.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.uber.autodispose.autoDispose

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.BaseViewModel
import ie.welvitec.welvitec_android.common.network.SchedulerProvider
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO
import ie.welvitec.welvitec_android.features.main.domain.usecases.GetAppConfigUseCase
import ie.welvitec.welvitec_android.features.main.domain.usecases.SaveAppConfigUseCase
import ie.welvitec.welvitec_android.livedata.Event
import ie.welvitec.welvitec_android.livedata.toEvent
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.util.WelvitecTrackerWrapper
import ie.welvitec.welvitec_android.util.SharedPreferenceManager
import ie.welvitec.welvitec_android.util.extensions.isSuccessfulResponse

import java.net.UnknownHostException

open class AppConfigViewModel(
    private val getAppConfigUseCase: GetAppConfigUseCase,
    private val saveAppConfigUseCase: SaveAppConfigUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val trackerWrapper: WelvitecTrackerWrapper,
    private val preferenceManager: SharedPreferenceManager,
    appSettings: AppSettings
) : BaseViewModel(appSettings) {

    private val _appConfigSuccess: MutableLiveData<AppConfigDTO> = MutableLiveData()
    val getAppConfigSuccess: LiveData<AppConfigDTO> = _appConfigSuccess

    private val _appConfigError: MutableLiveData<Int> = MutableLiveData()
    val getAppConfigFailure: LiveData<Int> = _appConfigError

    private val _onUserNotRemembered: MutableLiveData<Event<Unit>> = MutableLiveData()
    val getUserNotRemembered: LiveData<Event<Unit>> = _onUserNotRemembered


    /**
     * doOnError runs before the error reaches the view model, which is passed both as the error
     * consumer and as the AutoDispose scope. A response that is not successful publishes nothing.
     */
    fun updateAppConfig() {
        getAppConfigUseCase.invoke()
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .doOnError { error ->
                handleAppConfigError(error)
            }
            .autoDispose(this)
            .subscribe(
                { response ->
                    if (response.isSuccessfulResponse) {
                        handleSuccessfulResponse(response.data!!)
                    }
                }, this
            )
    }

    /**
     * A missing host always reports no connection. Any other error is reported only when
     * appSettings holds no config, so with an earlier config in place the app continues without an
     * error.
     */
    private fun handleAppConfigError(error: Throwable) {
        if (error is UnknownHostException) {
            _appConfigError.value = R.string.No_Internet_Connection
        } else {
            if (appSettings.appConfig == null) {
                _appConfigError.value = R.string.Can_not_download_app_config_Please_contact_support
            }
        }
    }


    fun logUserOutIfNotRemembered() {
        if (isUserNotRemembered()) {
            _onUserNotRemembered.value = Unit.toEvent()
        }
    }

    /**
     * This is true only when all three hold: the config exists and is GDPR compliant, functional
     * data was not selected, and a cookie is stored. A null config gives false.
     */
    private fun isUserNotRemembered() =
        appSettings.appConfig?.isGDPRCompliant() == true
                && !preferenceManager.getFunctionalDataSelection()
                && appSettings.cookie.isNotEmpty()

    /**
     * Facebook analytics uses only the first token and is skipped when the list is null or empty.
     * The config is saved before success observers are notified.
     */
    private fun handleSuccessfulResponse(appConfig: AppConfigDTO) {
        if (!appConfig.facebookTokens.isNullOrEmpty()) {
            trackerWrapper.initialiseFacebookAnalytics(appConfig.facebookTokens!![0])
        }

        trackerWrapper.initialiseGoogleAnalytics(appConfig.googleAnalyticsTokens)

        saveAppConfigUseCase.invoke(appConfig)

        _appConfigSuccess.value = appConfig
    }
}
