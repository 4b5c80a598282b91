/*
 * Static helpers that refresh and pick restaurants for the Rx pipelines. They mutate the
 * restaurants and RestaurantInfo passed in rather than copying them. The Observable-returning
 * methods wrap already-computed or lazily computed values: the ones built on map only touch the
 * RestaurantDao once subscribed, on the subscribing thread. setupDefaultRestaurantInfo is used
 * directly and through updateRestaurantDetailsInfo.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.features.deliveryaddress.domain.model.DeliveryAddressDto
import ie.welvitec.welvitec_android.misc.RestaurantInfo
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.LocationSingleton
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao
import io.reactivex.Observable
import java.util.Collections
import java.util.concurrent.TimeUnit

class RestaurantRxUtils {

    companion object {

        /**
         * Only restaurants with open == false get details; open or null ones are left as they are.
         * Matching needs both ids equal, and a later matching details entry overwrites an earlier
         * one. The same list instance is emitted.
         */
        fun mergeWithRestaurantDetails(restaurants: List<Restaurant>, restaurantDetails: List<RestaurantDetails>): Observable<List<Restaurant>> {
            for (restaurant in restaurants) {
                if (restaurant.open != null && !restaurant.open) {
                    for (details in restaurantDetails) {
                        if (restaurant.virtualRestaurantId == details.virtualRestaurantId && restaurant.physicalRestaurantId == details.physicalRestaurantId) {
                            restaurant.details = details
                        }
                    }
                }
            }
            return Observable.just(restaurants)
        }

        fun hasCurrentCuisine(restaurant: Restaurant, cuisine: Long): Boolean {
            // The all-cuisines id matches every restaurant, even one with no cuisine types.
            if (cuisine == Constants.CUISINE_ID_ALL) {
                return true
            }

            for (type in restaurant.cuisineTypes) {
                if (type.id != null && type.id == cuisine) {
                    return true
                }
            }
            return false
        }

        fun sortRestaurantsByOrder(restaurants: List<Restaurant>): List<Restaurant> {
            // open restaurants first
            Collections.sort(restaurants) { first, second -> compareValues(second.open, first.open) }
            return restaurants
        }

        /**
         * Returns the smallest positive-marked refresh period in milliseconds, capped at
         * INTERVAL_FOR_RESEARCH_RESTAURANTS. Example: periods -1, 30 and 10 seconds give 10, then
         * 10000 ms, unless the cap is lower.
         */
        fun getMinPeriodMilisecondsForUpdate(restaurantDetailses: List<RestaurantDetails>): Long {
            // -1 marks "nothing found yet"; entries of -1 are skipped. If every entry is -1 or the
            // list is empty, this stays -1 and converts to -1000 ms, which is below the cap and is
            // returned.
            var minTime: Long = -1
            for (details in restaurantDetailses) {
                if (details.minTimeForUpdate != -1L) {
                    if (minTime == -1L) {
                        minTime = details.minTimeForUpdate
                    } else {
                        minTime = Math.min(minTime, details.minTimeForUpdate)
                    }
                }
            }

            minTime = TimeUnit.SECONDS.toMillis(minTime)

            return if (minTime > Constants.INTERVAL_FOR_RESEARCH_RESTAURANTS) Constants.INTERVAL_FOR_RESEARCH_RESTAURANTS else minTime
        }

        fun updateRestaurantInfo(restaurantInfo: RestaurantInfo, restaurantDao: RestaurantDao): Observable<RestaurantInfo> {
            return Observable
                    .just(restaurantInfo.restaurant)
                    .map { restaurant ->
                        // refresh the selected restaurant from the stored ones
                        val storedRestaurants = if (restaurantInfo.type == 1)
                            restaurantDao.collectionRestaurantsSync.map { it.details = restaurantDao.getCollectionDetailsById(it.physicalRestaurantId, it.virtualRestaurantId); it.toRestaurant() }
                        else
                            restaurantDao.deliveryRestaurantsSync.map { it.details = restaurantDao.getDeliveryDetailsById(it.virtualRestaurantId); it.toRestaurant() }
                        // Every stored restaurant with both ids matching is applied, so the last
                        // match wins. With no match, restaurantInfo is emitted unchanged.
                        for (storedRestaurant in storedRestaurants) {
                            if (storedRestaurant.virtualRestaurantId == restaurant.virtualRestaurantId
                                    && storedRestaurant.physicalRestaurantId == restaurant.physicalRestaurantId) {
                                restaurantInfo.updateRestaurant(storedRestaurant)
                            }
                        }
                        restaurantInfo
                    }
        }

        fun updateRestaurantDetailsInfo(
            restaurantInfo: RestaurantInfo,
            restaurantDao: RestaurantDao
        ): Observable<RestaurantInfo> {
            // The DAO work runs inside map, so it happens on each subscription rather than when
            // this method is called.
            return Observable.just(restaurantInfo)
                    .map {
                        setupDefaultRestaurantInfo(restaurantInfo, restaurantDao)
                        restaurantInfo
                    }
        }

        fun setupDefaultRestaurantInfo(
            restaurantInfo: RestaurantInfo,
            restaurantDao: RestaurantDao
        ): RestaurantInfo {
            var listOfRestaurant: List<Restaurant>? = null
            // Only types 1 and 2 load a list; for other types restaurantInfo is returned
            // untouched. Unlike updateRestaurantInfo, no details are attached to these
            // restaurants.
            when (restaurantInfo.type) {
                // collection
                1 -> listOfRestaurant =
                        restaurantDao.collectionRestaurantsSync.map { it.toRestaurant() }
                // delivery
                2 -> listOfRestaurant =
                        restaurantDao.deliveryRestaurantsSync.map { it.toRestaurant() }
                else -> {
                }
            }

            var restaurant: Restaurant? = null
            if (null != listOfRestaurant && listOfRestaurant.isNotEmpty()) {
                restaurant = listOfRestaurant[0] //default first one
                // The first restaurant flagged for the current type replaces the default and ends
                // the scan: the physical flag applies to collection, the virtual flag to delivery.
                for (restaurantItem in listOfRestaurant) {
                    if (restaurantInfo.type == 1
                            && null != restaurantItem.skipToThisPhysicalRestaurant
                            && restaurantItem.skipToThisPhysicalRestaurant!!) {
                        restaurant = restaurantItem
                        break
                    }
                    if (restaurantInfo.type == 2
                            && null != restaurantItem.skipToThisVirtualRestaurant
                            && restaurantItem.skipToThisVirtualRestaurant!!) {
                        restaurant = restaurantItem
                        break
                    }
                }
            }
            if (restaurant != null) {
                restaurantInfo.updateRestaurant(restaurant)
            }
            return restaurantInfo
        }

        fun makeFakeEmptyDeliveryAddress(): DeliveryAddressDto {
            val deliveryAddress = DeliveryAddressDto()
            // Starts from the last saved location so coordinates are always set, even without GPS.
            deliveryAddress.setCoordinates(AppSettings.getInstance().lastLocation.latitude, AppSettings.getInstance().lastLocation.longitude)
            // prefer the GPS location when it exists and is within the app boundary
            if (LocationSingleton.getInstance().isGPSLocationExist &&
                    AppSettings.IsWithinAppBoundary(LocationSingleton.getInstance().locationInLatLng)) {
                deliveryAddress.setCoordinates(LocationSingleton.getInstance().location.latitude, LocationSingleton.getInstance().location.longitude)
            }

            return deliveryAddress
        }
    }
}
