/*
 * View state for OrderMvpView. Each call becomes a command carrying its arguments and a tag equal
 * to the method name. beforeApply registers the command in the queue according to its strategy,
 * every attached view is called, and afterApply then lets the strategy finish. With no view
 * attached, the method returns right after beforeApply, so the command stays queued until Moxy
 * replays it through apply on attachment.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

class `OrderMvpView$$State` : MvpViewState<OrderMvpView>(), OrderMvpView {

    override fun renderOrder(order: PreviousOrderDto, tax: Double?, canReorder: Boolean) {
        val command = RenderOrderCommand(order, tax, canReorder)
        // This must run before the no-view check; otherwise a command sent while detached would
        // never reach the queue and could not be replayed.
        mViewCommands.beforeApply(command)

        // afterApply is skipped here on purpose. Example: openBasket with no view stays queued,
        // then reaches the next attached view and is removed only then.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Views receive the direct method call here; the command object is used only by the queue
        // and by replay.
        for (view in mViews) {
            view.renderOrder(order, tax, canReorder)
        }

        // For one-shot commands this removes the command just delivered; a renderOrder command
        // stays queued for replay.
        mViewCommands.afterApply(command)
    }

    override fun reloadRestaurantList(address: DeliveryAddressDto) {
        val command = ReloadRestaurantListCommand(address)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.reloadRestaurantList(address)
        }

        mViewCommands.afterApply(command)
    }

    override fun openBasket(order: PreviousOrderDto) {
        val command = OpenBasketCommand(order)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openBasket(order)
        }

        mViewCommands.afterApply(command)
    }

    override fun updateOrderInHistory(order: PreviousOrderDto) {
        val command = UpdateOrderInHistoryCommand(order)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateOrderInHistory(order)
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
     * The tag "renderOrder" lets a second renderOrder replace the first in the queue, so a
     * reattaching view gets one call with the newest order and tax.
     */
    inner class RenderOrderCommand(val order: PreviousOrderDto, val tax: Double?, val canReorder: Boolean) : ViewCommand<OrderMvpView>("renderOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderMvpView) {
            view.renderOrder(order, tax, canReorder)
        }
    }

    inner class ReloadRestaurantListCommand(val address: DeliveryAddressDto) : ViewCommand<OrderMvpView>("reloadRestaurantList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderMvpView) {
            view.reloadRestaurantList(address)
        }
    }

    inner class OpenBasketCommand(val order: PreviousOrderDto) : ViewCommand<OrderMvpView>("openBasket", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderMvpView) {
            view.openBasket(order)
        }
    }

    inner class UpdateOrderInHistoryCommand(val order: PreviousOrderDto) : ViewCommand<OrderMvpView>("updateOrderInHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderMvpView) {
            view.updateOrderInHistory(order)
        }
    }

    /**
     * One-shot, like the other non-render commands, because BaseMvpVeiw declares onUnauthorized
     * with OneExecutionStateStrategy.
     */
    inner class OnUnauthorizedCommand() : ViewCommand<OrderMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderMvpView) {
            view.onUnauthorized()
        }
    }
}
