/*
 * Refreshes the signed-in user's account details and submits a new email address. A refresh runs
 * only with a session cookie. Its result replaces the stored account, identifies the user to
 * Intercom and Mixpanel, and goes to the view together with the app config, while a failed
 * response registers an unidentified Intercom user. Email submission returns a LiveData that
 * receives a success or error Resource, or nothing when the error is a 401.
 */
package ie.welvitec.welvitec_android.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.common.Resource
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.presentation.view.ProfileDetailMvpView
import ie.welvitec.welvitec_android.util.WelvitecIntercom
import ie.welvitec.welvitec_android.util.WelvitecMixPanel
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

@InjectViewState
class ProfileDetailPresenter : BasePresenter<ProfileDetailMvpView>() {

    private val mAccountRestService: AccountRestServiceRx by inject()
    private val mIntercom: WelvitecIntercom by inject()

    fun updateProfileDetails(context: Context) {
        // A null or empty cookie means there is no session, so no request is made and the view
        // gets no callback.
        if (appSettings.cookie.isNullOrEmpty()) return

        rxExecutor.execute(
            mAccountRestService.getAccountdetailsDeprecated(),
            Consumer { result ->
                val account = result.data
                // A successful response with null data is treated as a failure.
                if (result.isSuccess && account != null) {
                    appSettings.userAccountDetails = account
                    appSettings.save()
                    mIntercom.registerIdentifiedUser(account)
                    WelvitecMixPanel(context).populateMixPanelWithAccountDetailsData(account)
                    viewState.onUpdateProfileSuccess(account, appSettings.appConfig)
                } else {
                    mIntercom.registerUnidentifiedUser()
                    viewState.onUpdateProfileFailed(ServerError(result))
                }
            },
            Consumer { if (!isUnauthorized(it)) viewState.onUpdateProfileFailed(it) }
        )
    }

    fun submitEmailAddress(email: String): LiveData<Resource<Void>> {
        val result = MutableLiveData<Resource<Void>>()
        rxExecutor.execute(
            mAccountRestService.submitEmailAddress(email),
            Consumer { response ->
                if (response.isSuccess) {
                    // The stored account's email is updated only if account details exist, but the
                    // settings are saved either way.
                    appSettings.userAccountDetails?.emailAddress = email
                    appSettings.save()
                    result.value = Resource.success(null)
                } else {
                    result.value = Resource.error(response.userMessage)
                }
            },
            Consumer { if (!isUnauthorized(it)) result.value = Resource.error(it.message) }
        )
        // Returned before the request finishes, so observers first see no value. After a 401
        // nothing ever sets it.
        return result
    }
}
