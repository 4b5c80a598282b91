/*
 * Delivers restaurant-list and menu results and the unauthorized signal to every attached
 * RestaurantsMvpView. It records each call in mViewCommands before forwarding it. The two success
 * results use AddToEndSingleStrategy, so the queue keeps only the latest of each and replays it
 * whenever a view attaches, for example after the screen is recreated. Unauthorized is one-shot
 * and is removed once a view has received it.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.Restaurant

class `RestaurantsMvpView$$State` : MvpViewState<RestaurantsMvpView>(), RestaurantsMvpView {

    override fun onLoadMenuSuccess(menu: Menu) {
        val command = OnLoadMenuSuccessCommand(menu)
        mViewCommands.beforeApply(command)

        // With no view attached the result stays recorded and is applied on attach; afterApply is
        // skipped here.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadMenuSuccess(menu)
        }

        mViewCommands.afterApply(command)
    }

    override fun onLoadRestaurantsSuccess(restaurants: List<Restaurant>) {
        val command = OnLoadRestaurantsSuccessCommand(restaurants)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadRestaurantsSuccess(restaurants)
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
     * Under AddToEndSingleStrategy a new menu replaces the previous menu command in the queue. A
     * view that attaches after two loads therefore receives only the second menu.
     */
    inner class OnLoadMenuSuccessCommand(val menu: Menu) : ViewCommand<RestaurantsMvpView>("onLoadMenuSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RestaurantsMvpView) {
            view.onLoadMenuSuccess(menu)
        }
    }

    /**
     * The list is kept by reference inside the command and replayed as it is; a newer list result
     * replaces this command in the queue.
     */
    inner class OnLoadRestaurantsSuccessCommand(val restaurants: List<Restaurant>) : ViewCommand<RestaurantsMvpView>("onLoadRestaurantsSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RestaurantsMvpView) {
            view.onLoadRestaurantsSuccess(restaurants)
        }
    }

    /**
     * One-shot: the command stays queued only until some view has received it.
     */
    inner class OnUnauthorizedCommand() : ViewCommand<RestaurantsMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RestaurantsMvpView) {
            view.onUnauthorized()
        }
    }
}
