/*
 * The interface-level AddToEndSingleStrategy covers both methods declared here; onUnauthorized
 * keeps its own one-shot strategy from BaseMvpVeiw.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.Restaurant

@StateStrategyType(AddToEndSingleStrategy::class)
interface RestaurantsMvpView : BaseMvpVeiw {
    fun onLoadMenuSuccess(menu: Menu)
    fun onLoadRestaurantsSuccess(restaurants: List<Restaurant>)
}
