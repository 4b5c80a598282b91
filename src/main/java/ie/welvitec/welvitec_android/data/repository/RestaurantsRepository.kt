/*
 * Gathers restaurant and menu data from the REST services, the local restaurant DAO and the menu
 * database. Network calls come in two styles: Rx Observables or Singles, which do nothing until
 * subscribed, and suspend functions for the newer summary and detail endpoints. Downloaded menus
 * go through getRestaurantMenuFromServer into saveMenu, which replaces any stored copy under a
 * lock. The update methods write lists straight into the DAO. No method here switches threads, so
 * database calls run on whatever thread calls them or subscribes.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.menu.MenuDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeprecatedDeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeprecatedPickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.fragment.menu.CurrentMenuVersion
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.model.data_base.RestaurantCollectionDetailsEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantCollectionEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao
import ie.welvitec.welvitec_android.model.data_base.RestaurantDeliveryDetailsEntity
import ie.welvitec.welvitec_android.model.data_base.RestaurantDeliveryEntity
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot

import io.reactivex.Observable
import io.reactivex.Single

class RestaurantsRepository(private val orderRestServiceRx: OrderRestServiceRx,
                            private val restaurantRestService: RestaurantRestServiceRx,
                            private val restaurantDao: RestaurantDao,
                            private val menuDbService: MenuDBService,
                            private val menuHelperStaticWrapper: MenuHelperStaticWrapper) {


    /**
     * The return type is nullable, so callers must handle a null Single as well as server errors.
     */
    fun getCurrentMenuVersionGuid(
        physicalRestaurantId: Long
    ): Single<ResponseServerModel<CurrentMenuVersion>>?
            = orderRestServiceRx.getCurrentMenuVersionGuid(physicalRestaurantId)

    /**
     * A synchronous read from the menu database on the calling thread.
     */
    fun getMenuVersion(menuId: String): String
            = menuDbService.getMenuVersion(menuId)

    fun getMenu(menuUrl: String): Observable<MenuDTO> {
        return restaurantRestService.getMenu(menuUrl)
    }

    fun getRestaurantMenuFromServer(menuId: String, versionGuid: String): Single<Boolean> {
        // Saving happens inside map, so the database write runs on the thread the Single delivers
        // on. A successful response is saved and emits true. An unsuccessful one emits false and
        // saves nothing. A transport error is not turned into false; it reaches the subscriber as
        // an error.
        return restaurantRestService.getMenuSingle(menuId, versionGuid).map {
            if (it.isSuccess) {
                saveMenu(it.data)
                true
            } else false
        }
    }

    fun getCurrentRestaurantDetails(): RestaurantDetails? {
        // Reads whichever restaurant the Basket singleton currently holds, so the result follows
        // the basket. The result may be null.
        return restaurantDao.restaurantDetailsByRestaurant(Basket.getInstance().restaurant)
    }

    /**
     * Locks on menuDbService so that two saveMenu calls cannot interleave their delete and save
     * steps. Any stored menu with the same id, read with its relations, is deleted before the
     * server menu is saved. If none exists, only the save runs.
     */
    fun saveMenu(menu: MenuDTO) = synchronized(menuDbService) {
        val deletedMenu = menuDbService.readWithRelationsByMenuId(menu.id)
        deletedMenu?.let { menuDbService.delete(deletedMenu) }

        menuHelperStaticWrapper.saveServerMenu(menu)
    }

    fun getPreOrderTimeSlots(physicalRestaurantId: Long, deliveryType: Int): Single<ResponseServerModel<List<DeliverySlot>?>> {
        // deliveryType is passed through as an Int without any check.
        return restaurantRestService.requestPreOrderSlots(physicalRestaurantId, deliveryType)
    }


    @Deprecated(message = "Use getCollectionRestaurantsSummaries")
    fun deprecatedGetPhysicalPickupRestaurantsSummaries(lat: Double, lng: Double, skip: Int, count: Int): Observable<ResponseServerModel<List<DeprecatedPickupRestaurantSummaryDTO>>> {
        return restaurantRestService.deprecatedGetPhysicalRestaurantSummaries(lat, lng, skip, count)
    }

    suspend fun getCollectionRestaurantsSummaries(lat: Double, lng: Double): ResponseServerModel<List<PickupRestaurantSummaryDTO>?> {
        // The two trailing arguments are fixed at 0 and 200 here, whereas the deprecated call lets
        // the caller pass skip and count.
        return restaurantRestService.getCollectionRestaurantSummaries(lat, lng, 0, 200)
    }

    fun getPhysicalRestaurantDetailsList(pickupRestaurantDetails: PickupRestaurantDetailsRequestDTO): Observable<ResponseServerModel<List<PickupRestaurantDetailsResponseDTO>>> {
        return restaurantRestService.getPickupRestaurantDetailDTOList(pickupRestaurantDetails)
    }

    suspend fun getDeliveryRestaurantDetails(virtualRestaurantId: Int, deliveryLocationId: Int) : ResponseServerModel<DeliveryRestaurantDetailsDTO> {
        return restaurantRestService.getDeliveryRestaurantDetail(virtualRestaurantId, deliveryLocationId)
    }

    suspend fun getCollectionRestaurantDetails(physicalRestaurantId: Int) : ResponseServerModel<PickupRestaurantDetailsResponseDTO?> {
        return restaurantRestService.getCollectionRestaurantDetail(physicalRestaurantId)
    }

    @Deprecated(message = "Use getDeliveryRestaurantsSummaries")
    fun deprecatedGetDeliveryRestaurantsSummaries(deliveryLocationId: Int, lat: Double, lng: Double, skip: Int, count: Int):
             Observable<ResponseServerModel<List<DeprecatedDeliveryRestaurantSummaryDTO>>> {
        return restaurantRestService.deprecatedGetDeliveryRestaurantSummaries(deliveryLocationId, lat, lng, skip, count)
    }

    suspend fun getDeliveryRestaurantsSummaries(deliveryLocationId: Int,
                                                       lat: Double,
                                                       lng: Double): ResponseServerModel<List<DeliveryRestaurantSummaryDTO>> {
        // Suspend replacement for the deprecated Observable call; it takes no skip or count.
        return restaurantRestService.getDeliveryRestaurantSummaries(deliveryLocationId, lat, lng)
    }

    fun deprecatedGetDeliveryRestaurantsDetails(deliveryLocationId: Int, virtualRestaurantIdListRequest: DeliveryRestaurantDetailsRequestDTO): Observable<ResponseServerModel<List<DeliveryRestaurantDetailsDTO>>> {
        // Sends the whole request object in one call, together with the delivery location id.
        return restaurantRestService.getDeliveryRestaurantDetailsList(deliveryLocationId, virtualRestaurantIdListRequest)
    }

    fun updatePickupRestaurantsSummaryDB(pickupRestaurants: List<RestaurantCollectionEntity>) {
        // Runs the insert on the calling thread, as do the three update methods below. How
        // existing rows are handled is up to the DAO.
        restaurantDao.insertCollectionRestaurants(pickupRestaurants)
    }

    fun updatePickupRestaurantDetailsDB(pickupRestaurants: List<RestaurantCollectionDetailsEntity>) {
        restaurantDao.insertCollectionRestaurantDetails(pickupRestaurants)
    }

    fun updateDeliveryRestaurantsDB(deliveryRestaurantEntities: List<RestaurantDeliveryEntity>) {
        restaurantDao.insertDeliveryRestaurants(deliveryRestaurantEntities)
    }

    fun updateDeliveryRestaurantDetailsDB(deliveryRestaurantDetailEntities: List<RestaurantDeliveryDetailsEntity>) {
        restaurantDao.insertDeliveryRestaurantDetails(deliveryRestaurantDetailEntities)
    }
}
