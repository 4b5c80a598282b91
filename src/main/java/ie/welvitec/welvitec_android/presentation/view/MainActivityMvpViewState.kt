/*
 * Forwards the main screen's three signals (state too long, basket-clear time checked,
 * unauthorized) to every attached MainActivityMvpView. Each call is wrapped in a command and
 * passed to mViewCommands before delivery, and to afterApply after it. All three commands use
 * OneExecutionStateStrategy: a signal raised while no view is attached waits in the queue, is
 * delivered once to the next view that attaches, and is then removed.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MainActivityMvpView$$State` : MvpViewState<MainActivityMvpView>(), MainActivityMvpView {

    override fun onStateTooLong() {
        val command = OnStateTooLongCommand()
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which leaves the recorded command queued until a view
        // attaches and replays it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onStateTooLong()
        }

        mViewCommands.afterApply(command)
    }

    override fun onTimeForClearBasketChecked() {
        val command = OnTimeForClearBasketCheckedCommand()
        mViewCommands.beforeApply(command)

        // Same guard as above: with no view the basket-clear signal is kept for later rather than
        // lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onTimeForClearBasketChecked()
        }

        // Clears the one-shot command once every attached view has handled it.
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

    inner class OnStateTooLongCommand : ViewCommand<MainActivityMvpView>("onStateTooLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainActivityMvpView) {
            view.onStateTooLong()
        }
    }

    inner class OnTimeForClearBasketCheckedCommand : ViewCommand<MainActivityMvpView>("onTimeForClearBasketChecked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainActivityMvpView) {
            view.onTimeForClearBasketChecked()
        }
    }

    inner class OnUnauthorizedCommand : ViewCommand<MainActivityMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainActivityMvpView) {
            view.onUnauthorized()
        }
    }
}
