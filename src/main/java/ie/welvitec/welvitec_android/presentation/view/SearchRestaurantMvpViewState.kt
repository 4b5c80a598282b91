/*
 * Passes search results, reorder totals and the unauthorized signal to every attached
 * SearchRestaurantMvpView. Each call is wrapped in a command and passed to mViewCommands before
 * delivery. Search results use AddToEndSingleStrategy: the latest list stays queued and is
 * replayed to any view that attaches. Reorder and unauthorized are one-shot: each waits only until
 * a view receives it, so a reattached screen does not repeat a reorder.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ie.welvitec.welvitec_android.dao.model.Restaurant

class `SearchRestaurantMvpView$$State` : MvpViewState<SearchRestaurantMvpView>(), SearchRestaurantMvpView {

    /**
     * The list may contain null entries and is forwarded unchanged; the views must accept nulls.
     */
    override fun onSearchRestaurantsSuccess(restaurants: List<Restaurant?>) {
        val command = OnSearchRestaurantsSuccessCommand(restaurants)
        mViewCommands.beforeApply(command)

        // Skipping afterApply here keeps the latest search result queued for the next view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onSearchRestaurantsSuccess(restaurants)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three amounts and the currency code travel together in one command, so a delayed replay
     * delivers the same values that were passed in.
     */
    override fun onReorder(minOrder: Double, deliveryAmount: Double, isoCurrency: String, tipAmount: Double) {
        val command = OnReorderCommand(minOrder, deliveryAmount, isoCurrency, tipAmount)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onReorder(minOrder, deliveryAmount, isoCurrency, tipAmount)
        }

        // Removes the reorder command after delivery, so a recreated view does not receive the
        // reorder a second time.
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

    inner class OnSearchRestaurantsSuccessCommand(val restaurants: List<Restaurant?>) : ViewCommand<SearchRestaurantMvpView>("onSearchRestaurantsSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchRestaurantMvpView) {
            view.onSearchRestaurantsSuccess(restaurants)
        }
    }

    /**
     * The values are captured at call time and replayed unchanged; this command is not merged with
     * others.
     */
    inner class OnReorderCommand(val minOrder: Double, val deliveryAmount: Double, val isoCurrency: String, val tipAmount: Double) : ViewCommand<SearchRestaurantMvpView>("onReorder", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchRestaurantMvpView) {
            view.onReorder(minOrder, deliveryAmount, isoCurrency, tipAmount)
        }
    }

    inner class OnUnauthorizedCommand() : ViewCommand<SearchRestaurantMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchRestaurantMvpView) {
            view.onUnauthorized()
        }
    }
}
