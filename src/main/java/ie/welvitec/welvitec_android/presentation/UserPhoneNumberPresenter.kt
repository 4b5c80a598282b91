/*
 * Drives a phone-number login: it requests an SMS code, then exchanges that code for a session. A
 * code is requested as soon as the view first attaches. loginWithSmsCode later sends the code, and
 * handleLogin checks the response, stores the cookie and token through storeSettings, and fetches
 * payment accounts before the view is told of success. Both flows run through rxExecutor and
 * report to viewState. appSettings is the shared store, written on both success and failure.
 */
package ie.welvitec.welvitec_android.presentation

import android.os.Build
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.api.PaymentRestServiceRx
import ie.welvitec.welvitec_android.data.dto.login.PhoneNumberLoginDTO
import ie.welvitec.welvitec_android.data.dto.login.SMSAuthCodeDTO
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.presentation.view.UserPhoneNumberMvpView
import ie.welvitec.welvitec_android.util.login.Fallback
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import io.reactivex.Observable
import okhttp3.Headers
import org.koin.core.component.inject
import retrofit2.Response
import timber.log.Timber

@InjectViewState
class UserPhoneNumberPresenter(val phoneNumber: String) : BasePresenter<UserPhoneNumberMvpView>() {

    private val mAccountRestServiceRx: AccountRestServiceRx by inject()
    private val mPaymentRestService: PaymentRestServiceRx by inject()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Fallback.NONE makes the first request a plain SMS with no fallback type.
        sendPhoneNumber(Fallback.NONE)
    }

    fun sendPhoneNumber(fallback: Fallback) {
        val serverModel = buildRequestCodeSmsServerModel(fallback)

        // A completed call with isSuccess false still counts as a failure and is reported with the
        // server's userMessage; a successful call needs no view update.
        rxExecutor.execute(mAccountRestServiceRx.requestCodeSms(serverModel), {
            if (!it.isSuccess)
                viewState!!.onSendPhoneNumberFailed(it.userMessage)
        }, {
            viewState!!.onSendPhoneNumberFailed(it.message ?: it.toString())
        })

    }

    fun loginWithSmsCode(requestLogin: PhoneNumberLoginDTO) {

        // The push token is attached only when one has been stored; otherwise the DTO keeps its
        // own value.
        if (!TextUtils.isEmpty(appSettings.gcmId))
            requestLogin.apnToken = appSettings.gcmId

        rxExecutor.execute(
            mAccountRestServiceRx
                .loginUsingPhoneNumber(requestLogin)
                .flatMap { handleLogin(it) },
        {
            // This branch runs only after handleLogin's chain emits true, so the cookie and token
            // are already saved here.
            getPaymentListAccount()
            viewState!!.onLoginWithSmsSuccess()
        },
        { e ->
            appSettings.cookie = ""
            // Any error, whether from the network, handleLogin or the payment-accounts fetch,
            // blanks the cookie and saves a fresh login time before the view is notified.
            appSettings.setmTimeLogin(System.currentTimeMillis())
            appSettings.save()

            viewState!!.onLoginWithSmsFailed(e)
        })
    }

    //region private methods
    private fun handleLogin(response: Response<ResponseServerModel<String>>): Observable<Boolean> {
        // A missing body becomes an error and ends in loginWithSmsCode's failure branch.
        val responseServerModel = response.body() ?: return Observable.error(Throwable("response == null"))

        // Both a successful server model and a Set-Cookie header are required; if either is
        // missing, the result is a ServerError carrying the server model.
        return if (responseServerModel.isSuccess
            && response.headers() != null
            && response.headers().get("Set-Cookie") != null
        ) {
            // storeSettings runs before getPaymentAccounts is subscribed; the accounts result
            // itself is dropped and mapped to true.
            Observable.just(response)
                .doOnNext { response ->
                    storeSettings(
                        responseServerModel,
                        response.headers()
                    )
                }
                .flatMap { mAccountRestServiceRx.getPaymentAccounts() }
                .map { true }
        } else {
            Observable.error(ServerError(responseServerModel))
        }

    }

    private fun storeSettings(response: ResponseServerModel<String>, headers: Headers) {
        // Only the text before the first semicolon is kept, e.g. "sid=abc; Path=/" becomes
        // "sid=abc".
        val cookie = headers.get("Set-Cookie")!!.split(";")[0]
        appSettings.cookie = cookie
        appSettings.setmTimeLogin(System.currentTimeMillis())
        appSettings.save()
        if (response.data != null) {
            // The login token is stored only when the response carries data.
            appSettings.setmLoginToken(response.data)
            appSettings.save()
        }

        if (appSettings.userAccountDetails != null) {

            val userAccountDetailsDTO = appSettings.userAccountDetails
            // For example, whiteLabelId "7" and userId "42" give "7-42", which Intercom registers
            // as the user id.
            val whiteLabelId = String.format("%s-%s", appSettings.whiteLabelId, userAccountDetailsDTO?.userId)
            Timber.d("getUserAccountDetail != null, white label userId == %s", whiteLabelId)
            Intercom.client().registerIdentifiedUser(Registration().withUserId(whiteLabelId + ""))
            appSettings.updateIntercomParamsOnServer()
        } else {
            Timber.d("getUserAccountDetail == null, user unregistered")
            Intercom.client().registerUnidentifiedUser()
        }

    }

    private fun getPaymentListAccount() {
        // the result is not used here
        rxExecutor.execute(
            mPaymentRestService.getPaymentAccountsDeprecated(),
            { }
        )
    }

    /**
     * Any fallback other than NONE sends Fallback.PHONECALL.type, whichever value was passed in;
     * Build.MODEL supplies the device model in both cases.
     */
    private fun buildRequestCodeSmsServerModel(fallback: Fallback): SMSAuthCodeDTO =
        if (fallback == Fallback.NONE) SMSAuthCodeDTO(phoneNumber, Build.MODEL)
        else SMSAuthCodeDTO(phoneNumber, Build.MODEL, Fallback.PHONECALL.type)

    //endregion
}
