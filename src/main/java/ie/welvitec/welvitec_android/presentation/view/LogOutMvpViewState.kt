/*
 * Forwards a presenter's log-out and unauthorized calls to every attached LogOutMvpView. Each call
 * is first wrapped in a command and given to mViewCommands, so a view that attaches later can be
 * replayed what it missed. Both commands use OneExecutionStateStrategy, which keeps a command
 * queued until it has reached a view and then drops it.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `LogOutMvpView$$State` : MvpViewState<LogOutMvpView>(), LogOutMvpView {

    override fun onLogOut() {
        val command = OnLogOutCommand()
        // The command is handed over before the view check, so it is recorded even when no view
        // can take it now.
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the command stays queued
        // and runs once on the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLogOut()
        }

        // Runs only after delivery; under the one-execution strategy this removes the command so a
        // reattaching view does not see the log-out again.
        mViewCommands.afterApply(command)
    }

    override fun onUnauthorized() {
        val command = OnUnauthorizedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUnauthorized()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnLogOutCommand : ViewCommand<LogOutMvpView>("onLogOut", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LogOutMvpView) {
            view.onLogOut()
        }
    }

    inner class OnUnauthorizedCommand : ViewCommand<LogOutMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LogOutMvpView) {
            view.onUnauthorized()
        }
    }
}
