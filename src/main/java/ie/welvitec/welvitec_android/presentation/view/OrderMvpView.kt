/*
 * View contract for an order screen. renderOrder keeps only its latest call and replays it to
 * every view that attaches, for example after rotation. reloadRestaurantList, openBasket and
 * updateOrderInHistory are one-shot: they are queued while no view is attached and dropped once
 * delivered.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

interface OrderMvpView : BaseMvpVeiw {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun renderOrder(order: PreviousOrderDto, tax: Double?, canReorder: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun reloadRestaurantList(address: DeliveryAddressDto)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBasket(order: PreviousOrderDto)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateOrderInHistory(order: PreviousOrderDto)
}
