/*
 * onSearchRestaurantsSuccess inherits AddToEndSingleStrategy, so the latest list, whose entries
 * may be null, is replayed on reattachment. onReorder overrides this with a one-shot strategy.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.dao.model.Restaurant

@StateStrategyType(AddToEndSingleStrategy::class)
interface SearchRestaurantMvpView : BaseMvpVeiw {
    fun onSearchRestaurantsSuccess(restaurants: List<Restaurant?>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onReorder(minOrder: Double, deliveryAmount: Double, isoCurrency: String, tipAmount: Double)
}
