/*
 * Forwards the unauthorized signal to every attached splash view. The signal is recorded in
 * mViewCommands with OneExecutionStateStrategy, so a signal raised before the view attaches is
 * kept, delivered once on attach, and then removed.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SplashActivityMvpView$$State` : MvpViewState<SplashActivityMvpView>(), SplashActivityMvpView {

    override fun onUnauthorized() {
        val command = OnUnauthorizedCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped and the command stays queued for the next
        // view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUnauthorized()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnUnauthorizedCommand : ViewCommand<SplashActivityMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashActivityMvpView) {
            view.onUnauthorized()
        }
    }
}
