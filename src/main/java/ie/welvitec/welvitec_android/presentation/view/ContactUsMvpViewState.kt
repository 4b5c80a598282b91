/*
 * Implements ContactUsMvpView for Moxy by wrapping each call in a command object. The command is
 * recorded in the queue by its strategy, passed to every attached view, and marked as applied.
 * onContactUsSuccess and onContactUsFailed use SkipStrategy, so they are neither stored nor
 * replayed. onUnauthorized uses OneExecutionStateStrategy, so it is held until some view receives
 * it exactly once.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ContactUsMvpView$$State` : MvpViewState<ContactUsMvpView>(), ContactUsMvpView {

    override fun onContactUsSuccess() {
        val command = OnContactUsSuccessCommand()
        // Recording comes first, so that a one-execution command is already queued if the check
        // below finds no view.
        mViewCommands.beforeApply(command)

        // No attached view: return early and skip afterApply, leaving a queued command for the
        // next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onContactUsSuccess()
        }

        // Lets the strategy discard a command that has now reached the views; SkipStrategy does
        // nothing here.
        mViewCommands.afterApply(command)
    }

    override fun onContactUsFailed(throwable: Throwable) {
        val command = OnContactUsFailedCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onContactUsFailed(throwable)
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

    inner class OnContactUsSuccessCommand() : ViewCommand<ContactUsMvpView>("onContactUsSuccess", SkipStrategy::class.java) {
        override fun apply(view: ContactUsMvpView) {
            view.onContactUsSuccess()
        }
    }

    /**
     * Holds the throwable so apply can pass the same failure to each view.
     */
    inner class OnContactUsFailedCommand(val throwable: Throwable) : ViewCommand<ContactUsMvpView>("onContactUsFailed", SkipStrategy::class.java) {
        override fun apply(view: ContactUsMvpView) {
            view.onContactUsFailed(throwable)
        }
    }

    /**
     * Kept until one delivery, then removed by afterApply.
     */
    inner class OnUnauthorizedCommand() : ViewCommand<ContactUsMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ContactUsMvpView) {
            view.onUnauthorized()
        }
    }
}
