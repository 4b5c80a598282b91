/*
 * Base class for the Moxy presenters. It gives each presenter an injected Rx executor, access to
 * the app-wide settings, basket and preferences singletons, and a shared check for HTTP 401
 * errors.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.MvpPresenter

import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.presentation.view.BaseMvpVeiw
import ie.welvitec.welvitec_android.rx.RxExecutor
import ie.welvitec.welvitec_android.util.SharedPreferenceManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.HttpException

abstract class BasePresenter<V : BaseMvpVeiw> : MvpPresenter<V>(), KoinComponent {

    protected val rxExecutor: RxExecutor by inject()

    /**
     * Read through getInstance on every access instead of being cached, so a presenter always sees
     * the current instance.
     */
    protected val appSettings: AppSettings
        get() = AppSettings.getInstance()

    protected val basket: Basket
        get() = Basket.getInstance()

    val preferences: SharedPreferenceManager
        get() = SharedPreferenceManager.getInstance()

    /**
     * A 401 from the server means the session cookie is no longer valid: the view is told so.
     */
    protected fun isUnauthorized(throwable: Throwable?): Boolean {
        // Only a Retrofit HttpException carries a status code. Any other error, including null,
        // returns false and leaves the view untouched.
        if (throwable is HttpException && throwable.code() == HTTP_UNAUTHORIZED) {
            viewState.onUnauthorized()
            return true
        }
        return false
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
    }
}
