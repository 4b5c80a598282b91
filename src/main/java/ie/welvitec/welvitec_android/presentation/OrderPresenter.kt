/*
 * Presents one previous order, looking up its restaurant in the local restaurant store and its
 * menu in the menu database, branching on pickup versus delivery since each uses different ids.
 * Each resume renders the order with a reorder flag and, only when the restaurant details ask for
 * it, the tax. Reordering rebuilds the shared Basket singleton from the order's items matched
 * against the cached menu. Rating updates the order locally at once, sends it, then reloads the
 * server copy, which replaces `order` and renders again.
 */
package ie.welvitec.welvitec_android.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.arellomobile.mvp.InjectViewState

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.misc.PreviousOrderItemsWrapper
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao
import ie.welvitec.welvitec_android.model.net.isDeliveryType
import ie.welvitec.welvitec_android.model.net.isPickupType
import ie.welvitec.welvitec_android.presentation.view.OrderMvpView
import ie.welvitec.welvitec_android.util.EventTrackerUtils
import ie.welvitec.welvitec_android.util.toBasketType
import ie.welvitec.welvitec_android.util.toRestaurant
import ie.welvitec.welvitec_android.util.toRestaurantDetails
import ie.welvitec.welvitec_android.util.RestaurantRxUtils

import io.reactivex.functions.Consumer

import org.koin.core.component.inject

@InjectViewState
class OrderPresenter(var order: PreviousOrderDto) : BasePresenter<OrderMvpView>(), LifecycleObserver {

    private val mOrderRestService: OrderRestServiceRx by inject()
    private val restaurantDao: RestaurantDao by inject()
    private val menuDBService: MenuDBService by inject()

    /**
     * Runs on every ON_RESUME of the observed lifecycle and again after each successful reload.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun renderOrder() {

        val restaurantDetails = getOrderRestaurantDetails()
        val canReorder = checkReorderPossibility(restaurantDetails)
        viewState.renderOrder(order, calculateTax(restaurantDetails), canReorder)
    }

    /**
     * When details are missing it also asks the view to reload restaurants, using an empty
     * placeholder address for pickup or the generated address for delivery; the result is then
     * false, because null details fail the check below.
     */
    private fun checkReorderPossibility(restaurantDetails: RestaurantDetails?): Boolean {
        when {
            order.deliveryType.isPickupType() && restaurantDetails == null -> viewState.reloadRestaurantList(RestaurantRxUtils.makeFakeEmptyDeliveryAddress())
            order.deliveryType.isDeliveryType() && restaurantDetails == null -> viewState.reloadRestaurantList(generateDeliveryAddress())
        }

        val menu = getOrderRestaurant()?.let {
            menuDBService.readWithRelationsByMenuId(it.menuId)
        }

        // True only when a cached menu with sections exists, details were found and the wrapper
        // accepts the items; any null along the way gives false.
        return menu?.let {
            menu.menuSections?.let {
                restaurantDetails != null && PreviousOrderItemsWrapper(order).canReOrder(it)
            } ?: false
        } ?: false
    }


    /**
     * Null tells the view to hide tax; a displayTax of false or null both give null.
     */
    private fun calculateTax(restaurantDetails: RestaurantDetails?): Double? {
        return if (restaurantDetails?.displayTax == true)
            order.totalTax
        else
            null
    }

    fun reOrder() {
        val restaurant = getOrderRestaurant() ?: return

        // Clearing first leaves the basket holding only this order's items under this restaurant.
        Basket.getInstance().clearBasket()
        Basket.getInstance().restaurant = restaurant
        val menu = menuDBService.readWithRelationsByMenuId(restaurant.menuId)

        // Without menu sections, or when the conversion yields null, the basket stays cleared with
        // the restaurant set and is not opened.
        menu.menuSections?.let {
            PreviousOrderItemsWrapper(order).productItems.toBasketType(it)?.let {
                Basket.getInstance().products.addAll(it)
                viewState.openBasket(order)
            }
        }
    }

    private fun getOrderRestaurant(): Restaurant? {
        var restaurant: Restaurant? = null
        when {
            // Pickup finds the restaurant by physical id and its details by physical plus virtual
            // id; details are attached before conversion so the Restaurant carries them.
            order.deliveryType.isPickupType() -> restaurantDao.getCollectionRestaurantById(order.physicalRestaurantId)?.let { it.details = restaurantDao.getCollectionDetailsById(order.physicalRestaurantId, order.virtualRestaurantId); restaurant = it.toRestaurant() }
            // Delivery uses only the virtual id for both lookups.
            order.deliveryType.isDeliveryType() -> restaurantDao.getDeliveryRestaurantById(order.virtualRestaurantId)?.let { it.details = restaurantDao.getDeliveryDetailsById(order.virtualRestaurantId); restaurant = it.toRestaurant() }
        }

        return restaurant
    }

    private fun getOrderRestaurantDetails(): RestaurantDetails? {
        return when {
            order.deliveryType.isPickupType() -> restaurantDao.getCollectionDetailsById(order.physicalRestaurantId, order.virtualRestaurantId).toRestaurantDetails()
            order.deliveryType.isDeliveryType() -> restaurantDao.getDeliveryDetailsById(order.virtualRestaurantId).toRestaurantDetails()
            else -> null
        }
    }

    /**
     * Starts from the last saved location and switches to the GPS fix only when one exists and
     * lies inside the app boundary.
     */
    private fun generateDeliveryAddress() = DeliveryAddressDto().apply {
        setCoordinates(AppSettings.getInstance().lastLocation.latitude, AppSettings.getInstance().lastLocation.longitude)
        if (LocationSingleton.getInstance().isGPSLocationExist()
                && AppSettings.IsWithinAppBoundary(LocationSingleton.getInstance().locationInLatLng)
        ) {
            setCoordinates(
                LocationSingleton.getInstance().getLocation().latitude,
                LocationSingleton.getInstance().getLocation().longitude
            )
        }
        deliveryLocationId = order.deliveryLocationId
    }

    /**
     * A response whose isSuccess is false, or an error, leaves the current order untouched.
     */
    private fun reloadOrder() {
        rxExecutor.execute(
            mOrderRestService.getPreviousOrderObservable(order.orderId),
            Consumer { model ->
                if (model.isSuccess) {
                    order = model.data
                    viewState.updateOrderInHistory(order)
                    renderOrder()
                }
            },
            Consumer {
                isUnauthorized(it)
            }
        )
    }

    fun rateOrder(rate: Int) {
        // Set and pushed to history before the request so the rating shows immediately; the later
        // reload overwrites it with the server's value.
        order.userRating = rate
        EventTrackerUtils.logRateOrder(order.orderId, rate)
        viewState.updateOrderInHistory(order)

        rxExecutor.execute(
            mOrderRestService.rateOrder(order.orderId, rate, ""),
            Consumer {
                reloadOrder()
            },
            Consumer {
                // On any failure other than unauthorized, reloading restores the server's copy of
                // the rating.
                if (!isUnauthorized(it)) {
                    reloadOrder()
                }
            }
        )
    }
}
