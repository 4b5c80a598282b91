/*
 * Changes the SMS promotions flag with an optimistic local update. The in-memory value is set
 * first and the server request follows. The local value is reverted if the response reports
 * failure or the request errors.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState

import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.dto.account.SMSPromotionDTO
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.presentation.view.ProfileSettingsMvpView

import io.reactivex.functions.Consumer

import org.koin.core.component.inject

@InjectViewState
class ProfileSettingsPresenter : BasePresenter<ProfileSettingsMvpView>() {

    private val mAccountRestService: AccountRestServiceRx by inject()

    fun toggleSmsPromotionFlag(isChecked: Boolean) {
        // The safe call makes this a no-op when there are no account details, though the request
        // below is still sent.
        appSettings.userAccountDetails?.isSmsPromotionsEnabled = isChecked

        rxExecutor.execute(mAccountRestService.putFlagSmsPromotions(SMSPromotionDTO(isChecked)),
                Consumer<ResponseServerModel<Void>> { result ->
                    if (!result.isSuccess) appSettings.userAccountDetails?.isSmsPromotionsEnabled = !isChecked
                    // Only the response path persists the value. The error path reverts in memory
                    // without calling save.
                    appSettings.save()
                    viewState.onToggleSmsPromotionFlag()
                },
                Consumer<Throwable> { err ->
                    appSettings.userAccountDetails?.isSmsPromotionsEnabled = !isChecked
                    // When isUnauthorized reports true, the view is not notified.
                    if(!isUnauthorized(err)) {
                        viewState.onToggleSmsPromotionFlag()
                    }
                })
    }
}
