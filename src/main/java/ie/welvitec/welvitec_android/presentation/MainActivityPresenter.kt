/*
 * Presenter for the main screen that runs two timers and a few fire-and-forget network calls. On
 * first attach it starts a 30-minute periodic basket check. onResume arms a one-shot long-state
 * timer and checks the basket at once, and onStop disarms that timer. It also fetches the phone
 * number format for a location, stores it in the app config, and sends consent confirmation or
 * denial while ignoring the results.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel
import ie.welvitec.welvitec_android.presentation.view.MainActivityMvpView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

@InjectViewState
class MainActivityPresenter : BasePresenter<MainActivityMvpView>() {
    /**
     * Holds the single pending long-state timer, or null when stopped; starting always stops the
     * previous one first.
     */
    private var stateToLongDisposable: Disposable? = null

    private val mAccountRestService: AccountRestServiceRx by inject()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        startCheckClearBasketTimer()
    }

    fun onResume() {
        startStateToLongObserver()
        checkTimeForClearingBasket()
    }

    fun onStop() {
        stopStateToLongObserver()
    }

    //
    // Format phone
    //

    fun formatPhoneNumber(latitude: Double, longitude: Double) {
        // Responses with no data or no prefix are dropped by the filters, so the config is only
        // written when a prefix arrives; the consumer ignores the result.
        rxExecutor.execute(
                mAccountRestService.getFormatPhoneNumber(latitude, longitude)
                        .filter { it.data != null }
                        .map { it.data!! }
                        .filter { it.prefix != null }
                        .map { phone -> storePhoneNumberConfig(phone) },
                Consumer { }
        )
    }

    private fun storePhoneNumberConfig(phoneConfig: ConfigPhoneNumberModel): ConfigPhoneNumberModel {
        // If phoneNumberConfig is null, both assignments are skipped by the safe calls, but save
        // still runs.
        appSettings.getAppConfig().phoneNumberConfig?.prefix = phoneConfig.prefix
        appSettings.getAppConfig().phoneNumberConfig?.length = phoneConfig.length

        appSettings.save()

        return phoneConfig
    }

    fun confirmConsent() {
        rxExecutor.execute(
                mAccountRestService.confirmConsent(""),
                Consumer { }
        )
    }

    fun denyConsent() {
        rxExecutor.execute(
                mAccountRestService.denyConsent(""),
                Consumer { }
        )
    }

    //
    // State too long
    //

    private fun startStateToLongObserver() {
        // Disposing the earlier timer first keeps repeated onResume calls from stacking timers.
        stopStateToLongObserver()

        // Fires after 12 hours and re-arms itself
        stateToLongDisposable = rxExecutor.execute(
                Observable.timer(Constants.STATE_TO_LONG_INTERVAL_MS, TimeUnit.MILLISECONDS),
                Consumer { t ->
                    startStateToLongObserver()

                    // The timer is re-armed before the view is notified, so the next notification
                    // needs another full interval.
                    viewState.onStateTooLong()
                }
        )
    }

    private fun stopStateToLongObserver() {
        stateToLongDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        stateToLongDisposable = null
    }

    //
    // Clear basket
    //

    private fun startCheckClearBasketTimer() {
        // The disposable is not stored, so onStop does not stop this interval.
        rxExecutor.execute(
                Observable.interval(30, TimeUnit.MINUTES),
                Consumer<Long> { checkTimeForClearingBasket() }
        )
    }

    private fun checkTimeForClearingBasket() {
        // A zero timestamp means no recorded basket change, so nothing is cleared.
        if (appSettings.lastTimeChangingBasket != 0L && !basket.isEmpty) {
            // toHours truncates, so a change made 5 h 59 min ago counts as 5 hours.
            if (TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - appSettings.lastTimeChangingBasket) >= AppSettings.MAX_HOURS_DIFFERENCE_FOR_CLEARING_BASKET) {
                Timber.d("Clear basket by timer")

                basket.clearBasket()

                viewState.onTimeForClearBasketChecked()
            }
        }
    }
}
