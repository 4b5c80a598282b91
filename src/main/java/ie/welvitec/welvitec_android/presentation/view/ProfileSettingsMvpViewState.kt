/*
 * View state for ProfileSettingsMvpView. Each method registers its command with beforeApply and
 * calls every attached view directly, then runs afterApply. With no view attached, it returns
 * right after registering, so the command waits in the queue until Moxy replays it on attachment.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `ProfileSettingsMvpView$$State` : MvpViewState<ProfileSettingsMvpView>(), ProfileSettingsMvpView {

    override fun onToggleSmsPromotionFlag() {
        val command = OnToggleSmsPromotionFlagCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onToggleSmsPromotionFlag()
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
     * Toggles share one tag, so after 3 toggles a reattaching view receives the call once, not 3
     * times.
     */
    inner class OnToggleSmsPromotionFlagCommand() : ViewCommand<ProfileSettingsMvpView>("onToggleSmsPromotionFlag", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileSettingsMvpView) {
            view.onToggleSmsPromotionFlag()
        }
    }

    /**
     * Delivered once, then removed from the queue; if no view is attached, it waits for the next
     * one.
     */
    inner class OnUnauthorizedCommand() : ViewCommand<ProfileSettingsMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileSettingsMvpView) {
            view.onUnauthorized()
        }
    }
}
