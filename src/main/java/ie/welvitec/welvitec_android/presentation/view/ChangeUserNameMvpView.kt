/*
 * Name-change results use SkipStrategy, so a result sent while no view is attached is dropped,
 * never replayed later.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface ChangeUserNameMvpView : BaseMvpVeiw {

    @StateStrategyType(SkipStrategy::class)
    fun onChangeUserNameSuccess()

    @StateStrategyType(SkipStrategy::class)
    fun onChangeUserNameFailed(t: Throwable)
}
