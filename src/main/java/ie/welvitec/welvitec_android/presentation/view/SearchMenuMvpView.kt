/*
 * View contract fed by SearchMenuPresenter. The latest search result is replayed after
 * reattachment. A failure sent while no view is attached is dropped. The concession-store picker
 * opens once, waiting for a view if none is attached.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.misc.RestaurantInfo

interface SearchMenuMvpView : BaseMvpVeiw {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onSearchMenuSuccess(menu: Menu, restaurant: RestaurantInfo)

    @StateStrategyType(SkipStrategy::class)
    fun onSearchMenuFailed(throwable: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openConcessionStores(restaurantName: String, concessionStores: List<ConcessionStore>)
}
