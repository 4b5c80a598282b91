/*
 * Two one-shot signals. Each is kept until a view attaches, delivered once, and then removed, so a
 * later reattachment does not see it again.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface MainActivityMvpView : BaseMvpVeiw {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onStateTooLong()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onTimeForClearBasketChecked()
}
