/*
 * Logs the user out of the app and the server. It first resets Intercom to an anonymous user, then
 * runs a chain on the rx executor that clears the Mixpanel identity, deletes every stored favorite
 * and calls the server logout endpoint. The success and error callbacks do the same cleanup: clear
 * the account fields in app settings, remove stored shared preferences and notify the view.
 */
package ie.welvitec.welvitec_android.presentation

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.FavoritesDBService
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.presentation.view.LogOutMvpView

import io.intercom.android.sdk.Intercom
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import org.json.JSONObject
import org.koin.core.component.inject

import timber.log.Timber

@InjectViewState
class LogOutPresenter : BasePresenter<LogOutMvpView>() {

    private val mIntercom by inject<Intercom>()

    private val mAccountRestService: AccountRestServiceRx by inject()
    private val mFavoritesDBService: FavoritesDBService by inject()

    fun logOut(context: Context) {

        mIntercom.reset()
        mIntercom.registerUnidentifiedUser()

        rxExecutor.execute(
                Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
                    emitter.onNext(mixpanelLogOut(context))
                    // The single emitted value makes doOnNext and flatMap run once, so favorites
                    // are deleted before the logout request is sent.
                    emitter.onComplete()
                })
                        .doOnNext { mFavoritesDBService.deleteAll() }
                        .flatMap { mAccountRestService.logout("") }

                , Consumer<ResponseServerModel<Void>> { result ->
            clearAppSettings()
            preferences.removeStoredSharedPreferencesData()
            viewState.onLogOut()
        },
                Consumer<Throwable> { err ->
                    clearAppSettings()
                    // This mirrors the success path, so local session data is cleared and the view
                    // told even if the favorites deletion or the logout request fails.
                    preferences.removeStoredSharedPreferencesData()
                    viewState.onLogOut()
                }

        )
    }

    private fun mixpanelLogOut(context: Context): Boolean {
        // clear MixPanel and MAT trackers
        try {
            // If initMixpanel returns null, the `!!` throws, and the catch below only logs it
            // without interrupting logout.
            val mixpanel = MainActivity.initMixpanel(context)!!
            mixpanel.identify(AppSettings.getInstance().deviceId)
            val people = mixpanel.people
            people.identify(AppSettings.getInstance().deviceId)
            val props = JSONObject()
            mixpanel.track("Logout success")

            // Blank phone and name values overwrite whatever the Mixpanel people profile stored
            // for this device.
            props.put("\$phone", " ")
            props.put("\$name", " ")
            people.set(props)
        } catch (e: Exception) {
            Timber.e(e, "Error clearing MAT and MixPanel")
        }

        // The result is constant and serves only as the item that moves the chain forward.
        return true
    }

    private fun clearAppSettings() {
        appSettings.userAccountDetails = null
        appSettings.cookie = ""
        // Stores the logout moment through the login-time setter before persisting all three
        // changes with save.
        appSettings.setmTimeLogin(System.currentTimeMillis())
        appSettings.save()
    }

}
