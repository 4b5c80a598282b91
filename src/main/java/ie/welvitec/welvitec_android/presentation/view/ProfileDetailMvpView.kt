/*
 * Declares how a profile update reports back: the refreshed account together with the app config
 * on success, or the error on failure.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO

interface ProfileDetailMvpView : BaseMvpVeiw {

    /**
     * With SkipStrategy, neither result reaches a view that attaches after the call.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onUpdateProfileSuccess(account: AccountDetailDTO, appConfig: AppConfigDTO)

    @StateStrategyType(SkipStrategy::class)
    fun onUpdateProfileFailed(throwable: Throwable)

}
