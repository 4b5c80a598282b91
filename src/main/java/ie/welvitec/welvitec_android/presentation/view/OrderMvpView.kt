package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto

@StateStrategyType(OneExecutionStateStrategy::class)
interface OrderMvpView : BaseMvpVeiw {

    fun renderOrder(order: PreviousOrderDto, tax: Double?, canReorder: Boolean)

    fun reloadRestaurantList(deliveryAddress: DeliveryAddressDto)

    fun openBasket(order: PreviousOrderDto)

    fun updateOrderInHistory(order: PreviousOrderDto)
}
