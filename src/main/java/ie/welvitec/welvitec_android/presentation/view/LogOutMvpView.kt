/*
 * Log-out signal delivered exactly once; if no view is attached, it waits for the next view to
 * attach.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface LogOutMvpView : BaseMvpVeiw {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLogOut()
}
