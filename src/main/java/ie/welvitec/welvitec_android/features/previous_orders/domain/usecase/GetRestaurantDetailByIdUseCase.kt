/*
 * Loads one restaurant's full detail by first fetching nearby restaurant summaries for the
 * location and mode, then picking the summary with the requested id. That summary's id and
 * distance go to either the delivery or the collection detail use case, so a restaurant missing
 * from the summaries can't be loaded.
 */
package ie.welvitec.welvitec_android.features.previous_orders.domain.usecase

import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetCollectionRestaurantDetailUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetDeliveryRestaurantDetailUseCase
import ie.welvitec.welvitec_android.features.restaurants.domain.usecases.GetRestaurantsSummaryUseCase
import ie.welvitec.welvitec_android.model.AppSettings

class GetRestaurantDetailByIdUseCase(
    private val getRestaurantsSummaryUseCase: GetRestaurantsSummaryUseCase,
    private val getCollectionRestaurantDetailUseCase: GetCollectionRestaurantDetailUseCase,
    private val getDeliveryRestaurantDetailUseCase: GetDeliveryRestaurantDetailUseCase,
    private val appSettings: AppSettings
) {
    suspend operator fun invoke(
        isDelivery: Boolean,
        latitude: Double?,
        longitude: Double?,
        deliveryLocationId: Int?,
        physicalRestaurantId: Int,
        virtualRestaurantId: Int
    ): RestaurantKt {

        // Coordinates are used only as a pair: given (53.3, null), both values come from the last
        // saved location instead.
        val lat = if (latitude != null && longitude != null) latitude
        else appSettings.lastLocation.latitude

        val long = if (latitude != null && longitude != null) longitude
        else appSettings.lastLocation.longitude

        // restaurants nearby
        val restaurantSummaries = getRestaurantsSummaryUseCase.invoke(
            isDelivery,
            lat,
            long,
            deliveryLocationId
        )

        // Delivery matches on the virtual id and collection on the physical id, so the other id is
        // ignored; among duplicates the first match wins.
        val matchingRestaurantSummary =
            if (isDelivery) restaurantSummaries.firstOrNull { it.virtualRestaurantId == virtualRestaurantId.toLong() }
            else restaurantSummaries.firstOrNull { it.physicalRestaurantId == physicalRestaurantId.toLong() }

        val restaurant = matchingRestaurantSummary
            ?: throw NoSuchElementException("No restaurant $physicalRestaurantId/$virtualRestaurantId near the location")

        return if (isDelivery) {
            // Delivery mode needs a non-null deliveryLocationId, and a null one throws here.
            getDeliveryRestaurantDetailUseCase.invoke(
                restaurant.virtualRestaurantId,
                deliveryLocationId!!,
                restaurant.distance
            )
        } else {
            getCollectionRestaurantDetailUseCase.invoke(
                restaurant.physicalRestaurantId,
                restaurant.distance
            )
        }
    }
}
