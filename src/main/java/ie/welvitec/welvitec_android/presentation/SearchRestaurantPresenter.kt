package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao
import ie.welvitec.welvitec_android.model.net.isDeliveryType
import ie.welvitec.welvitec_android.model.net.isPickupType
import ie.welvitec.welvitec_android.presentation.view.SearchRestaurantMvpView
import ie.welvitec.welvitec_android.util.appSettings
import ie.welvitec.welvitec_android.util.toBasketType
import ie.welvitec.welvitec_android.util.toRestaurant
import io.reactivex.Observable
import org.koin.core.component.inject
import timber.log.Timber

@InjectViewState
class SearchRestaurantPresenter(private val deliveryType: Int) : BasePresenter<SearchRestaurantMvpView>() {
    private val mRestaurantDao: RestaurantDao by inject()
    private val menuDBService: MenuDBService by inject()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        generateEmptyRestaurants()
    }

    fun searchRestaurantsByCuisine(cuisineId: Long) {
        rxExecutor.execute(
            createSearchRestaurantsRequest(cuisineId),
            { restaurants -> viewState.onSearchRestaurantsSuccess(restaurants) },
            { error -> Timber.e(error) })
    }

    // Placeholder entries shown while the real list loads
    private fun generateEmptyRestaurants() {
        val restaurants: MutableList<Restaurant?> = mutableListOf()
        (0..19).forEach { _ -> restaurants.add(null) }
        viewState.onSearchRestaurantsSuccess(restaurants)
    }

    private fun createSearchRestaurantsRequest(cuisineId: Long): Observable<List<Restaurant>> {
        val restaurantsObservable = if (deliveryType.isDeliveryType()) getDeliveryRestaurants() else getCollectRestaurants()

        return restaurantsObservable
            .flatMapIterable { it }
            .filter { restaurant -> restaurant.restaurantMatchesCuisine(cuisineId) }
            .toList()
            .toObservable()
            .map { sortRestaurantsByOrder(it) }
    }

    private fun getDeliveryRestaurants(): Observable<List<Restaurant>> =
        mRestaurantDao.deliveryRestaurants
                .toObservable()
                .flatMapIterable { it }
                .map { r -> r.details = mRestaurantDao.getDeliveryDetailsById(r.virtualRestaurantId); r }
                .map { it.toRestaurant() }
                .toList()
                .toObservable()

    private fun getCollectRestaurants(): Observable<List<Restaurant>> =
        mRestaurantDao.collectionRestaurants
                .toObservable()
                .flatMapIterable { it }
                .map { r -> r.details = mRestaurantDao.getCollectionDetailsById(r.physicalRestaurantId, r.virtualRestaurantId); r }
                .map { it.toRestaurant() }
                .toList()
                .toObservable()

    fun reorder(order: PreviousOrderDto) {
        val isPickupType = order.deliveryType.isPickupType()
        val physicalRestaurantId = order.physicalRestaurantId
        val virtualRestaurantId = order.virtualRestaurantId

        val restaurant = if (isPickupType)
            mRestaurantDao.getCollectionRestaurantById(physicalRestaurantId)?.toRestaurant()
        else
            mRestaurantDao.getDeliveryRestaurantById(virtualRestaurantId)?.toRestaurant()

        val restaurantDetails = restaurant?.let { mRestaurantDao.restaurantDetailsByRestaurant(it) }

        if (restaurant != null && restaurantDetails != null) {
            if (restaurant.id == 0L) {
                Timber.e("Got empty physical restaurant id for previous order %s", order.toString())
                restaurant.physicalRestaurantId = physicalRestaurantId.toLong()
                restaurant.virtualRestaurantId = virtualRestaurantId.toLong()
                restaurant.isPickupType = isPickupType
            }

            basket.setRestaurant(restaurant)
            val menu = menuDBService.readWithRelationsByMenuId(restaurant.menuId)
            val selectedSections = menu.menuSections?.let { order.previousOrderItemVms.toBasketType(it) }
            if (selectedSections != null) {

                basket.products.addAll(selectedSections)

                appSettings().deprecatedCurrentAddress = DeliveryAddressDto()
                    .apply { deliveryLocationId = order.deliveryLocationId }

                viewState.onReorder(
                    restaurantDetails.minOrder,
                    order.deliveryAmount,
                    order.isoCurrency,
                    order.tipAmount
                )
            }
        }
    }
}
