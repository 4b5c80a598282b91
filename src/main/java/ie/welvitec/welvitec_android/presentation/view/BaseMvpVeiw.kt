/*
 * Base contract for the app's MVP views. onUnauthorized is delivered once; if no view is attached,
 * it waits until one attaches.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface BaseMvpVeiw : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onUnauthorized()
}
