/*
 * Passes voucher results to each attached VoucherMvpView through commands that are never stored,
 * so a result only reaches views attached when it arrives. onUnauthorized is the exception, held
 * until a view receives it once.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ie.welvitec.welvitec_android.features.basket.domain.model.ApplyCodeToOrder

class `VoucherMvpView$$State` : MvpViewState<VoucherMvpView>(), VoucherMvpView {
    /**
     * The ApplyCodeToOrder result is handed to views as received; if none is attached, the call
     * returns and the result is not kept.
     */
    override fun onApplyVoucherSuccess(voucher: ApplyCodeToOrder) {
        val command = OnApplyVoucherSuccessCommand(voucher)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onApplyVoucherSuccess(voucher)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same path as success: nothing is recorded, so a screen that reattaches later is not told
     * about this failure.
     */
    override fun onApplyVoucherFailed(throwable: Throwable) {
        val command = OnApplyVoucherFailedCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onApplyVoucherFailed(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy, unlike the voucher commands, keeps this command until it has been
     * applied to a view.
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

    inner class OnUnauthorizedCommand : ViewCommand<VoucherMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VoucherMvpView) {
            view.onUnauthorized()
        }
    }

    inner class OnApplyVoucherFailedCommand(val throwable: Throwable) : ViewCommand<VoucherMvpView>("onApplyVoucherFailed", SkipStrategy::class.java) {
        override fun apply(view: VoucherMvpView) {
            view.onApplyVoucherFailed(throwable)
        }
    }

    /**
     * Uses SkipStrategy like the failure command, matching the interface-level annotation.
     */
    inner class OnApplyVoucherSuccessCommand(val voucher: ApplyCodeToOrder) : ViewCommand<VoucherMvpView>("onApplyVoucherSuccess", SkipStrategy::class.java) {
        override fun apply(view: VoucherMvpView) {
            view.onApplyVoucherSuccess(voucher)
        }
    }
}
