/*
 * Records each UserPhoneNumberMvpView call as a command in mViewCommands and passes it to every
 * view in mViews, so each command's strategy decides what a view attaching later is replayed. A
 * login success reaches views once, a login failure stays for replay, and a failed number send
 * reaches only views attached at the time.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `UserPhoneNumberMvpView$$State` : MvpViewState<UserPhoneNumberMvpView>(), UserPhoneNumberMvpView {

    /**
     * errorMessage is passed through unchanged; with SkipStrategy no command is kept, so a
     * reattached screen is not told of it.
     */
    override fun onSendPhoneNumberFailed(errorMessage: String) {
        val command = OnSendPhoneNumberFailedCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onSendPhoneNumberFailed(errorMessage)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * If no view is attached, the success command stays queued and the first view to attach
     * receives it. With views attached, afterApply drops it so a later reattach does not repeat
     * the login success.
     */
    override fun onLoginWithSmsSuccess() {
        val command = OnLoginWithSmsSuccessCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoginWithSmsSuccess()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A repeated failure replaces the earlier failure command, so at most one is replayed.
     */
    override fun onLoginWithSmsFailed(throwable: Throwable) {
        val command = OnLoginWithSmsFailedCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoginWithSmsFailed(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * As in the other methods, the early return skips afterApply, which is what keeps a one-shot
     * command waiting until a view attaches.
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

    inner class OnUnauthorizedCommand : ViewCommand<UserPhoneNumberMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UserPhoneNumberMvpView) {
            view.onUnauthorized()
        }
    }

    inner class OnLoginWithSmsFailedCommand(val throwable: Throwable) : ViewCommand<UserPhoneNumberMvpView>("onLoginWithSmsFailed", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserPhoneNumberMvpView) {
            view.onLoginWithSmsFailed(throwable)
        }
    }

    inner class OnLoginWithSmsSuccessCommand : ViewCommand<UserPhoneNumberMvpView>("onLoginWithSmsSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UserPhoneNumberMvpView) {
            view.onLoginWithSmsSuccess()
        }
    }

    inner class OnSendPhoneNumberFailedCommand(val errorMessage: String) : ViewCommand<UserPhoneNumberMvpView>("onSendPhoneNumberFailed", SkipStrategy::class.java) {
        override fun apply(view: UserPhoneNumberMvpView) {
            view.onSendPhoneNumberFailed(errorMessage)
        }
    }
}
