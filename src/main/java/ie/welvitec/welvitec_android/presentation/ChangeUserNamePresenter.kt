/*
 * Sends a new customer name to the server and reports the outcome to the view. On success, the
 * name is written into the stored account, saved and pushed to Intercom before the view is told. A
 * refused response or a non-401 error goes to the failure callback, while a 401 goes to
 * onUnauthorized instead.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.dto.account.CustomerNameDTO
import ie.welvitec.welvitec_android.model.ServerError
import ie.welvitec.welvitec_android.presentation.view.ChangeUserNameMvpView
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

@InjectViewState
class ChangeUserNamePresenter : BasePresenter<ChangeUserNameMvpView>() {

    private val mAccountRestService: AccountRestServiceRx by inject()

    fun changeUserName(name: String) {
        rxExecutor.execute(
            mAccountRestService.putCustomerName(CustomerNameDTO(name)),
            Consumer { result ->
                if (result.isSuccess) {
                    // With no stored account details, the local update is skipped, but the save,
                    // the Intercom update and the success callback still run.
                    appSettings.userAccountDetails?.customerName = name
                    appSettings.save()
                    appSettings.updateIntercomParamsOnServer()
                    viewState.onChangeUserNameSuccess()
                } else {
                    viewState.onChangeUserNameFailed(ServerError(result))
                }
            },
            Consumer { if (!isUnauthorized(it)) viewState.onChangeUserNameFailed(it) }
        )
    }
}
