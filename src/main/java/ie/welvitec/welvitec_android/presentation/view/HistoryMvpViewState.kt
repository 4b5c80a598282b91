/*
 * Acts for every attached HistoryMvpView: each call becomes a command, is recorded in
 * mViewCommands by that command's strategy, is forwarded to each view in mViews, and is then
 * closed with afterApply. Views that attach later are brought up to date by replaying the recorded
 * commands through their apply methods.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto

class `HistoryMvpView$$State` : MvpViewState<HistoryMvpView>(), HistoryMvpView {

    /**
     * beforeApply comes first so the list is recorded even when no screen is attached; under
     * AddToEndSingleStrategy it replaces any earlier success command, so only the newest list is
     * replayed.
     */
    override fun onLoadHistorySuccess(result: List<PreviousOrderDto>) {
        val command = OnLoadHistorySuccessCommand(result)
        mViewCommands.beforeApply(command)

        // With no view attached, return without afterApply and leave the recorded command for the
        // next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadHistorySuccess(result)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy records nothing, so a failure raised while no view is attached is lost.
     */
    override fun onLoadHistoryFailed(throwable: Throwable) {
        val command = OnLoadHistoryFailedCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadHistoryFailed(throwable)
        }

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

    inner class OnUnauthorizedCommand : ViewCommand<HistoryMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryMvpView) {
            view.onUnauthorized()
        }
    }


    inner class OnLoadHistoryFailedCommand(val throwable: Throwable): ViewCommand<HistoryMvpView>("onLoadHistoryFailed", SkipStrategy::class.java) {
        override fun apply(view: HistoryMvpView) {
            view.onLoadHistoryFailed(throwable)
        }
    }

    inner class OnLoadHistorySuccessCommand(val result: List<PreviousOrderDto>) : ViewCommand<HistoryMvpView>("onLoadHistorySuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryMvpView) {
            view.onLoadHistorySuccess(result)
        }
    }
}
