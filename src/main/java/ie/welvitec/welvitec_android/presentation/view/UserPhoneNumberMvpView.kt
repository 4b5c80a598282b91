/*
 * Callbacks a phone-number login screen gets about sending the number and about SMS login.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface UserPhoneNumberMvpView : BaseMvpVeiw {

    /**
     * Delivered once and never replayed after being shown.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLoginWithSmsSuccess()

    /**
     * Kept for replay; a newer failure replaces the older one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onLoginWithSmsFailed(throwable: Throwable)

    @StateStrategyType(SkipStrategy::class)
    fun onSendPhoneNumberFailed(errorMessage: String)

}
