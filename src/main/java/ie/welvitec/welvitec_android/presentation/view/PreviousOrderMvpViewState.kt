/*
 * Relays PreviousOrderMvpView calls to the views in mViews and keeps a command log in
 * mViewCommands from which later-attached views are replayed. The order list is kept for replay, a
 * load failure reaches only views attached at that moment, and onUnauthorized is delivered once.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto

class `PreviousOrderMvpView$$State` : MvpViewState<PreviousOrderMvpView>(), PreviousOrderMvpView {
    /**
     * An empty list is recorded and forwarded like any other; the earlier success command is
     * replaced, not merged.
     */
    override fun onLoadPreviousOrdersSuccess(previousOrders: List<PreviousOrderDto>) {
        val command = OnLoadPreviousOrdersSuccessCommand(previousOrders)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadPreviousOrdersSuccess(previousOrders)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Nothing is stored for this call, so later-attached views are replayed only the last success
     * command, if there is one.
     */
    override fun onLoadPreviousOrderFailed(throwable: Throwable) {
        val command = OnLoadPreviousOrderFailedCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadPreviousOrderFailed(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same order as the other methods: record, return early if no view is attached, forward, then
     * afterApply, which removes the one-shot command only after it has reached the views.
     */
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

    /**
     * Each command passes its name and strategy class to ViewCommand; apply is what the replay
     * calls on a newly attached view.
     */
    inner class OnUnauthorizedCommand : ViewCommand<PreviousOrderMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PreviousOrderMvpView) {
            view.onUnauthorized()
        }
    }

    inner class OnLoadPreviousOrderFailedCommand(val throwable: Throwable) : ViewCommand<PreviousOrderMvpView>("onLoadPreviousOrderFailed", SkipStrategy::class.java) {
        override fun apply(view: PreviousOrderMvpView) {
            view.onLoadPreviousOrderFailed(throwable)
        }
    }

    inner class OnLoadPreviousOrdersSuccessCommand(val previousOrders: List<PreviousOrderDto>) : ViewCommand<PreviousOrderMvpView>("onLoadPreviousOrdersSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreviousOrderMvpView) {
            view.onLoadPreviousOrdersSuccess(previousOrders)
        }
    }
}
