/*
 * Implements ChangeUserNameMvpView by turning each call into a command. The library's command
 * queue records the command according to its strategy, the call is forwarded to every attached
 * view, and the queue is then told it was applied. Success and failure use SkipStrategy, so they
 * reach only views attached at that moment and are never replayed. onUnauthorized uses
 * OneExecutionStateStrategy, so it waits in the queue until a view has received it once.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ChangeUserNameMvpView$$State` : MvpViewState<ChangeUserNameMvpView>(), ChangeUserNameMvpView {

    override fun onChangeUserNameSuccess() {
        val command = OnChangeUserNameSuccessCommand()
        // This must run before the empty check, because for OneExecutionStateStrategy it is what
        // keeps the call for a view that attaches later.
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so any command the strategy
        // queued stays pending.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onChangeUserNameSuccess()
        }

        // Lets the strategy discard the command now that the attached views have run it;
        // SkipStrategy has nothing to discard.
        mViewCommands.afterApply(command)
    }

    override fun onChangeUserNameFailed(t: Throwable) {
        val command = OnChangeUserNameFailedCommand(t)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onChangeUserNameFailed(t)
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

    /**
     * Under SkipStrategy a success reported while no view is attached is not stored.
     */
    inner class OnChangeUserNameSuccessCommand() : ViewCommand<ChangeUserNameMvpView>("onChangeUserNameSuccess", SkipStrategy::class.java) {
        override fun apply(view: ChangeUserNameMvpView) {
            view.onChangeUserNameSuccess()
        }
    }

    inner class OnChangeUserNameFailedCommand(val t: Throwable) : ViewCommand<ChangeUserNameMvpView>("onChangeUserNameFailed", SkipStrategy::class.java) {
        override fun apply(view: ChangeUserNameMvpView) {
            view.onChangeUserNameFailed(t)
        }
    }

    /**
     * Kept until delivered once, so a view that attaches after the call still gets it a single
     * time.
     */
    inner class OnUnauthorizedCommand() : ViewCommand<ChangeUserNameMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeUserNameMvpView) {
            view.onUnauthorized()
        }
    }
}
