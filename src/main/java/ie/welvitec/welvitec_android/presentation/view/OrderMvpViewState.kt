package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

class `OrderMvpView$$State` : MvpViewState<OrderMvpView>(), OrderMvpView {
    override fun renderOrder(order: PreviousOrderDto, tax: Double?, canReorder: Boolean) =
        run(Command("renderOrder") { it.renderOrder(order, tax, canReorder) })

    override fun reloadRestaurantList(deliveryAddress: DeliveryAddressDto) =
        run(Command("reloadRestaurantList") { it.reloadRestaurantList(deliveryAddress) })

    override fun openBasket(order: PreviousOrderDto) = run(Command("openBasket") { it.openBasket(order) })

    override fun updateOrderInHistory(order: PreviousOrderDto) =
        run(Command("updateOrderInHistory") { it.updateOrderInHistory(order) })

    override fun onUnauthorized() = run(Command("onUnauthorized") { it.onUnauthorized() })

    private fun run(command: Command) {
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            command.apply(view)
        }
        mViewCommands.afterApply(command)
    }

    inner class Command(tag: String, private val action: (OrderMvpView) -> Unit) :
        ViewCommand<OrderMvpView>(tag, OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderMvpView) = action(view)
    }
}
