/*
 * Passes profile-update and unauthorized calls from a presenter to every attached
 * ProfileDetailMvpView and records each call as a command in the inherited command queue. Each
 * override builds its command, hands it to beforeApply, forwards the call to each view in mViews,
 * then calls afterApply. The inner command classes let the queue re-run a call on a view through
 * apply, each under its own strategy.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ie.welvitec.welvitec_android.data.dto.account.AccountDetailDTO
import ie.welvitec.welvitec_android.data.dto.app.AppConfigDTO

class `ProfileDetailMvpView$$State` : MvpViewState<ProfileDetailMvpView>(), ProfileDetailMvpView {
    override fun onUpdateProfileSuccess(account: AccountDetailDTO, appConfig: AppConfigDTO) {
        val command = OnUpdateProfileSuccessCommand(account, appConfig)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a skipped command is simply dropped when no view is
        // attached.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUpdateProfileSuccess(account, appConfig)
        }

        mViewCommands.afterApply(command)
    }

    override fun onUpdateProfileFailed(throwable: Throwable) {
        val command = OnUpdateProfileFailedCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUpdateProfileFailed(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Overrides the callback inherited from BaseMvpVeiw, and uses a one-execution strategy where
     * the update callbacks use SkipStrategy.
     */
    override fun onUnauthorized() {
        val command = OnUnauthorizedCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, the one-execution command stays queued until a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onUnauthorized()
        }

        // Removes the one-execution command once delivered, so a view that reattaches does not see
        // it again.
        mViewCommands.afterApply(command)
    }

    inner class OnUnauthorizedCommand : ViewCommand<ProfileDetailMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileDetailMvpView) {
            view.onUnauthorized()
        }
    }

    /**
     * The name and strategy class passed here decide how the queue stores this command.
     */
    inner class OnUpdateProfileFailedCommand(val throwable: Throwable) : ViewCommand<ProfileDetailMvpView>("onUpdateProfileFailed", SkipStrategy::class.java) {
        override fun apply(view: ProfileDetailMvpView) {
            view.onUpdateProfileFailed(throwable)
        }
    }

    inner class OnUpdateProfileSuccessCommand(val account: AccountDetailDTO, val appConfig: AppConfigDTO) : ViewCommand<ProfileDetailMvpView>("onUpdateProfileSuccess", SkipStrategy::class.java) {
        override fun apply(view: ProfileDetailMvpView) {
            view.onUpdateProfileSuccess(account, appConfig)
        }
    }
}
