/*
 * Loads the restaurants for the chosen address, stores their summaries and details through the
 * repository, shows them and then reschedules itself. setAddress or onResume starts a load. Each
 * success schedules the next load after a period computed from the details, or after a fixed
 * interval, and each non-401 error retries after another interval, so the chain runs until onPause
 * disposes it. Collection addresses and addresses without a delivery location id use the pickup
 * endpoints, and all others use the delivery endpoints. After each success, the basket's
 * restaurant is checked for a newer menu.
 */
package ie.welvitec.welvitec_android.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.model.data_base.RestaurantCollectionDetailsEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantCollectionEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao
import ie.welvitec.welvitec_android.model.data_base.RestaurantDeliveryDetailsEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDeliveryEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDetailsEntity
import ie.welvitec.welvitec_android.presentation.view.RestaurantsMvpView
import ie.welvitec.welvitec_android.util.RestaurantRxUtils
import ie.welvitec.welvitec_android.util.toRestaurant
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

/** Legacy restaurant list: summaries and details of the address's restaurants into the local store, refreshed while resumed. */
@InjectViewState
class RestaurantsPresenter : BasePresenter<RestaurantsMvpView>(), DefaultLifecycleObserver {

    private val restaurantsRepository: RestaurantsRepository by inject()
    private val restaurantDao: RestaurantDao by inject()
    private val menuDBService: MenuDBService by inject()

    /**
     * Null until setAddress runs. While it is null, loads do nothing, so an onResume before any
     * address has no effect.
     */
    private var address: DeliveryAddressDto? = null
    /**
     * The pending load chain. Disposing it also drops any scheduled timer, which is how onPause
     * and each new load cancel the previous chain.
     */
    private var loading: Disposable? = null

    fun setAddress(address: DeliveryAddressDto) {
        this.address = address
        // Also stored in the app-wide settings, so code that reads the settings sees the same
        // address.
        appSettings.deprecatedCurrentAddress = address
        loadRestaurants(0)
    }

    /**
     * Resuming restarts the load at once and disposes any chain that is still running.
     */
    override fun onResume(owner: LifecycleOwner) = loadRestaurants(0)

    override fun onPause(owner: LifecycleOwner) {
        // Stops both a request in flight and the next scheduled refresh. Nothing restarts until
        // onResume or setAddress.
        loading?.dispose()
    }

    /**
     * Clears the basket only when the basket holds items and the chosen restaurant is the basket's
     * physical restaurant with a different menu id. For example, a basket from physical 7 with
     * menu 3 and a chosen restaurant at physical 7 with menu 4 gets cleared. A null restaurant or
     * an empty basket is left alone.
     */
    fun clearBasketOnBrandNewMenuIfNeeded(restaurant: Restaurant?) {
        val basketRestaurant = basket.restaurant ?: return
        if (restaurant != null && basket.hasItems()
            && restaurant.physicalRestaurantId == basketRestaurant.physicalRestaurantId
            && restaurant.menuId != basketRestaurant.menuId
        ) {
            basket.clearBasket()
        }
    }

    private fun loadRestaurants(delayMs: Long) {
        val address = address ?: return
        // Disposing first keeps a single chain alive, even when this call comes from inside the
        // success callback of the chain that just delivered.
        loading?.dispose()
        val lat = address.coordinates.latitude
        val lng = address.coordinates.longitude
        val locationId = address.deliveryLocationId
        // The address values are captured now. A later setAddress starts a fresh chain instead of
        // changing this one.
        val restaurants = if (address.isCollectionAddress() || locationId == null) loadCollection(lat, lng)
        else loadDelivery(locationId, lat, lng)
        // On success, the code records that restaurants were loaded, shows them, checks the basket
        // menu and schedules the next load. An error other than a 401 schedules a retry after the
        // error interval, while a 401 tells the view and ends the chain.
        loading = rxExecutor.execute(
            Observable.timer(delayMs, TimeUnit.MILLISECONDS).flatMap { restaurants },
            { loaded ->
                appSettings.setRestaurantsWasLoaded(true)
                viewState.onLoadRestaurantsSuccess(loaded)
                checkBasketMenu(loaded)
                // Restaurants without details are left out of the period computation. A result of
                // zero or less falls back to the fixed refresh interval.
                val period = RestaurantRxUtils.getMinPeriodMilisecondsForUpdate(loaded.mapNotNull { it.details })
                loadRestaurants(if (period > 0) period else Constants.INTERVAL_FOR_RESEARCH_RESTAURANTS)
            },
            { error -> if (!isUnauthorized(error)) loadRestaurants(Constants.INTERVAL_FOR_RESEARCH_RESTAURANTS_AFTER_ERROR) }
        )
    }

    /**
     * Fetches up to PAGE_SIZE pickup summaries starting at offset 0, then the details for their
     * physical ids. It stores both and returns each summary as a Restaurant joined to its details.
     * A failed response at either step throws through dataOrThrow and fails the whole load before
     * anything is stored.
     */
    private fun loadCollection(lat: Double, lng: Double): Observable<List<Restaurant>> =
        restaurantsRepository.deprecatedGetPhysicalPickupRestaurantsSummaries(lat, lng, 0, PAGE_SIZE)
            .map { it.dataOrThrow() }
            .flatMap { summaries ->
                restaurantsRepository.getPhysicalRestaurantDetailsList(
                    PickupRestaurantDetailsRequestDTO(summaries.map { it.physicalRestaurantId })
                ).map { response ->
                    val details = response.dataOrThrow()
                    // The summary rows keep the server's order, and that is the order the view
                    // receives.
                    val entities = summaries.map {
                        RestaurantCollectionEntity(
                            it.virtualRestaurantId, it.physicalRestaurantId, it.physicalRestaurantName, it.distance,
                            it.versionGuid, it.menuId, it.hasConcessionStore
                        )
                    }
                    // Details are built apart from the summaries, so a restaurant whose details
                    // were not returned still appears, with null details.
                    val detailEntities = details.map { d ->
                        RestaurantCollectionDetailsEntity().apply {
                            fill(d.virtualRestaurantId, d.physicalRestaurantId, d.restaurantName, d.isOpen, d.isoCurrency, d.menuUrl)
                            minOrder = d.minimumOrder
                            phoneNumber = d.phoneNumber
                            displayPhoneNumber = d.displayPhoneNumber
                            openTimeHour = d.openingHour
                            openTimeMinute = d.openingMinute
                            acceptCardOrders = d.acceptCardPayments
                            acceptCashOrders = d.acceptCashPayments
                            menuMessage = d.messageForMenu
                            pppImageUrl = d.imageUrl
                            chefNote = d.chefNote
                            allowChefNotes = d.areChefNotesAllowed
                            allowVouchers = d.areVouchersAllowed
                            deliveryType = d.deliveryType
                            fixedVat = d.cardPaymentFixedCustomerFee
                            percentVat = d.cardPaymentCustomerFeePercentage
                            fixedVatCash = d.cashPaymentCustomerFeeFixed
                            percentVatCash = d.cashPaymentCustomerFeePercentage
                            secondsUntilRestaurantOpens = d.timeUntilRestaurantOpensInSeconds
                            secondsUntilRestaurantCloses = d.timeUntilRestaurantClosesInSeconds
                            // Pre-order times are stored as JSON and stay null when there are no
                            // pre-order options. In that case the explicit-select flag is false.
                            preorderTimes = d.preOrderOptions?.let { Gson().toJson(it.preOrderTimes) }
                            preorderTimesRequireExplicitSelect = d.preOrderOptions?.isPreOrderTimesDisplayRequired ?: false
                            latitude = d.latitude
                            longitude = d.longitude
                            physicalAddress = d.restaurantAddress
                            displayTax = d.shouldDisplayTax
                            taxType = d.taxType
                            tipTaxRate = d.tipTaxRate
                            locationServiceFixedFeeCard = d.locationBasedCardPaymentCustomerFeeFixed
                            locationServicePercentFeeCard = d.locationBasedCardPaymentCustomerFeePercentage
                            locationServiceFixedFeeCash = d.locationBasedCashPaymentCustomerFeeFixed
                            locationServicePercentFeeCash = d.locationBasedCashPaymentCustomerFeePercentage
                            timeZoneInfoId = d.timeZoneInfoId
                            // Gson writes a null list as the text null, so this column is never
                            // left as a database null here.
                            pickupLocationTypes = Gson().toJson(d.pickupLocationTypes)
                            allowPreOrdersAndTableService = d.shouldAllowPreOrderAndTableService
                        }
                    }
                    // Both sets are written before the list is returned, so the stored copy
                    // matches what the view is shown.
                    restaurantsRepository.updatePickupRestaurantsSummaryDB(entities)
                    restaurantsRepository.updatePickupRestaurantDetailsDB(detailEntities)
                    entities.map { e ->
                        e.details = detailEntities.firstOrNull { it.physicalRestaurantId == e.physicalRestaurantId }
                        // first cannot throw here, because each entity was built from a summary
                        // with this same physical id.
                        e.toRestaurant().apply { skipToThisPhysicalRestaurant = summaries.first { it.physicalRestaurantId == physicalRestaurantId }.skipToPhysicalRestaurant }
                    }
                }
            }

    /**
     * Follows the same flow as loadCollection but for a delivery location. Summaries and details
     * are keyed by virtual id, and the details request also carries the location id.
     */
    private fun loadDelivery(deliveryLocationId: Int, lat: Double, lng: Double): Observable<List<Restaurant>> =
        restaurantsRepository.deprecatedGetDeliveryRestaurantsSummaries(deliveryLocationId, lat, lng, 0, PAGE_SIZE)
            .map { it.dataOrThrow() }
            .flatMap { summaries ->
                restaurantsRepository.deprecatedGetDeliveryRestaurantsDetails(
                    deliveryLocationId, DeliveryRestaurantDetailsRequestDTO(summaries.map { it.virtualRestaurantId })
                ).map { response ->
                    val details = response.dataOrThrow()
                    val entities = summaries.map {
                        RestaurantDeliveryEntity(
                            it.virtualRestaurantId, it.physicalRestaurantId, it.name, it.distance,
                            it.versionGuid, it.menuId, it.hasConcessionStore
                        )
                    }
                    val detailEntities = details.map { d ->
                        RestaurantDeliveryDetailsEntity().apply {
                            fill(d.virtualRestaurantId, d.physicalRestaurantId, d.restaurantName, d.isOpen, d.isoCurrency, d.menuUrl)
                            minOrder = d.minimumOrder
                            deliveryFee = d.deliveryFee
                            phoneNumber = d.phoneNumber
                            displayPhoneNumber = d.displayPhoneNumber
                            openTimeHour = d.openingHour
                            openTimeMinute = d.openingMinute
                            openTimeMessage = d.openTimeMessage
                            acceptCardOrders = d.acceptCardPayments
                            acceptCashOrders = d.acceptCashPayments
                            menuMessage = d.messageForMenu
                            pppImageUrl = d.imageUrl
                            chefNote = d.chefNote
                            allowChefNotes = d.areChefNotesAllowed
                            allowVouchers = d.areVouchersAllowed
                            deliveryType = d.deliveryType
                            fixedVat = d.cardPaymentFixedCustomerFee
                            percentVat = d.cardPaymentCustomerFeePercentage
                            fixedVatCash = d.cashPaymentCustomerFeeFixed
                            percentVatCash = d.cashPaymentCustomerFeePercentage
                            secondsUntilRestaurantOpens = d.timeUntilRestaurantOpensInSeconds
                            secondsUntilRestaurantCloses = d.timeUntilRestaurantClosesInSeconds
                            preorderTimes = d.preOrderOptions?.let { Gson().toJson(it.preOrderTimes) }
                            preorderTimesRequireExplicitSelect = d.preOrderOptions?.isPreOrderTimesDisplayRequired ?: false
                            latitude = d.latitude
                            longitude = d.longitude
                            physicalAddress = d.physicalRestaurantAddress
                            displayTax = d.shouldDisplayTax
                            taxType = d.taxType
                            // Only delivery rows set the delivery fee, its tax rate and the
                            // opening time message.
                            deliveryFeeTaxAmount = d.deliveryFeeTaxRate
                            tipTaxRate = d.tipTaxRate
                            locationServiceFixedFeeCard = d.locationBasedCardPaymentCustomerFeeFixed
                            locationServicePercentFeeCard = d.locationBasedCardPaymentCustomerFeePercentage
                            locationServiceFixedFeeCash = d.locationBasedCashPaymentCustomerFeeFixed
                            locationServicePercentFeeCash = d.locationBasedCashPaymentCustomerFeePercentage
                            timeZoneInfoId = d.timeZoneInfoId
                            // Only delivery rows record whether the user's address is outside the
                            // restaurant's zone, and they leave the pickup location types null.
                            userOutsideDeliveryZone = d.isUserOutsideDeliveryZone
                        }
                    }
                    restaurantsRepository.updateDeliveryRestaurantsDB(entities)
                    restaurantsRepository.updateDeliveryRestaurantDetailsDB(detailEntities)
                    entities.map { e ->
                        e.details = detailEntities.firstOrNull { it.virtualRestaurantId == e.virtualRestaurantId }
                        // As on the pickup path, first cannot fail, because each entity came from
                        // a summary with this virtual id.
                        e.toRestaurant().apply { skipToThisVirtualRestaurant = summaries.first { it.virtualRestaurantId == virtualRestaurantId }.skipToThisVirtualRestaurant }
                    }
                }
            }

    /** The basket's restaurant has a newer menu than the stored one: fetch it and hand it to the view. */
    private fun checkBasketMenu(restaurants: List<Restaurant>) {
        // There is nothing to check when the basket has no restaurant or its restaurant is not in
        // the loaded list. A match needs both ids to be equal.
        val basketRestaurant = basket.restaurant ?: return
        val current = restaurants.firstOrNull {
            it.virtualRestaurantId == basketRestaurant.virtualRestaurantId && it.physicalRestaurantId == basketRestaurant.physicalRestaurantId
        } ?: return
        // Equal version guids mean the stored menu is current, so no request is made.
        if (current.versionGuid == restaurantsRepository.getMenuVersion(current.menuId)) return
        // The repository fetches and saves the menu. Only when it reports the menu saved is the
        // menu read back from the local store with its relations and handed to the view. Errors
        // are checked only for a 401, so other failures end without any view callback.
        rxExecutor.execute(
            restaurantsRepository.getRestaurantMenuFromServer(current.menuId, current.versionGuid).toObservable(),
            { saved -> if (saved) menuDBService.readWithRelationsByMenuId(current.menuId)?.let { viewState.onLoadMenuSuccess(it) } },
            { error -> isUnauthorized(error) }
        )
    }

    /**
     * Sets the six columns that both detail kinds fill from the same server fields, and the caller
     * fills the rest.
     */
    private fun RestaurantDetailsEntity.fill(
        virtualId: Long, physicalId: Long, restaurantName: String, open: Boolean, currency: String, url: String
    ) {
        virtualRestaurantId = virtualId
        physicalRestaurantId = physicalId
        name = restaurantName
        isOpen = open
        isoCurrency = currency
        menuUrl = url
    }

    /**
     * Returns the payload of a successful response. A failed response, or a successful one with
     * null data, throws with the developer message and ends the Rx chain with an error.
     */
    private fun <T> ie.welvitec.welvitec_android.model.net.ResponseServerModel<T>.dataOrThrow(): T =
        data.takeIf { isSuccess } ?: throw Throwable(developerMessage)

    companion object {
        const val TAG = "restaurant_presenter"
        // Only the first page, of up to 100 restaurants from offset 0, is ever requested.
        private const val PAGE_SIZE = 100
    }
}
