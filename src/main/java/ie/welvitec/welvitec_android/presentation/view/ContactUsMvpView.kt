/*
 * Contact-us results use SkipStrategy, so a result sent while no view is attached is lost rather
 * than replayed later.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface ContactUsMvpView : BaseMvpVeiw {

    @StateStrategyType(SkipStrategy::class)
    fun onContactUsSuccess()

    @StateStrategyType(SkipStrategy::class)
    fun onContactUsFailed(throwable: Throwable)
}
