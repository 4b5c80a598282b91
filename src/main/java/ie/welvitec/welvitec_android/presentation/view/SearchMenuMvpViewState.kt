/*
 * View state for SearchMenuMvpView. Every interface method wraps its arguments in a command and
 * passes it to one shared execute, which registers the command, applies it to the attached views,
 * and completes it. Views are reached through command.apply, so live delivery and replay after
 * attachment run the same code.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.misc.RestaurantInfo

class `SearchMenuMvpView$$State` : MvpViewState<SearchMenuMvpView>(), SearchMenuMvpView {

    override fun onSearchMenuSuccess(menu: Menu, restaurant: RestaurantInfo) =
        execute(OnSearchMenuSuccessCommand(menu, restaurant))

    override fun onSearchMenuFailed(throwable: Throwable) = execute(OnSearchMenuFailedCommand(throwable))

    override fun openConcessionStores(restaurantName: String, concessionStores: List<ConcessionStore>) =
        execute(OpenConcessionStoresCommand(restaurantName, concessionStores))

    override fun onUnauthorized() = execute(OnUnauthorizedCommand())

    /**
     * With no view attached, execute returns after beforeApply: an OnSearchMenuFailedCommand is
     * then lost, while an OpenConcessionStoresCommand stays queued until a view attaches.
     */
    private fun execute(command: ViewCommand<SearchMenuMvpView>) {
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            command.apply(view)
        }

        // This drops a delivered one-shot command; a success command stays queued for replay.
        mViewCommands.afterApply(command)
    }

    /**
     * The tag "onSearchMenuSuccess" means a new result replaces the queued one; after a
     * concession-store re-search, a reattaching view sees only the newer menu.
     */
    inner class OnSearchMenuSuccessCommand(val menu: Menu, val restaurant: RestaurantInfo) :
        ViewCommand<SearchMenuMvpView>("onSearchMenuSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchMenuMvpView) = view.onSearchMenuSuccess(menu, restaurant)
    }

    inner class OnSearchMenuFailedCommand(val throwable: Throwable) :
        ViewCommand<SearchMenuMvpView>("onSearchMenuFailed", SkipStrategy::class.java) {
        override fun apply(view: SearchMenuMvpView) = view.onSearchMenuFailed(throwable)
    }

    inner class OpenConcessionStoresCommand(val restaurantName: String, val concessionStores: List<ConcessionStore>) :
        ViewCommand<SearchMenuMvpView>("openConcessionStores", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchMenuMvpView) = view.openConcessionStores(restaurantName, concessionStores)
    }

    inner class OnUnauthorizedCommand :
        ViewCommand<SearchMenuMvpView>("onUnauthorized", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchMenuMvpView) = view.onUnauthorized()
    }
}
