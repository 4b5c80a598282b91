/*
 * Settles which restaurant to show, either the summary passed in or one picked from a freshly
 * fetched summary list, and then loads its full detail from the delivery or collection detail use
 * case according to isDelivery.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary

class GetRestaurantDetailUseCase(
    private val getRestaurantsSummaryUseCase: GetRestaurantsSummaryUseCase,
    private val getCollectionRestaurantDetailUseCase: GetCollectionRestaurantDetailUseCase,
    private val getDeliveryRestaurantDetailUseCase: GetDeliveryRestaurantDetailUseCase
) {
    /**
     * With a null summary, the list fetch must return at least one restaurant, since first()
     * throws NoSuchElementException on an empty list.
     */
    suspend operator fun invoke(
        restaurantSummary: RestaurantSummary?,
        isDelivery: Boolean,
        latitude: Double,
        longitude: Double,
        deliveryLocationId: Int?
    ): RestaurantKt {
        // Without a given summary, prefer the restaurant flagged to skip to, else the first one
        val summary =
            restaurantSummary ?: getRestaurantsSummaryUseCase(
                isDelivery = isDelivery,
                latitude = latitude,
                longitude = longitude,
                deliveryLocationId = deliveryLocationId
            ).let { restaurantList ->
                restaurantList.find { it.skipToThisRestaurant } ?: restaurantList.first()
            }

        return if (isDelivery) {
            // Delivery detail is keyed by the virtual restaurant id, while collection detail uses
            // the physical id; a null deliveryLocationId is sent as 0 here.
            getDeliveryRestaurantDetailUseCase(
                restaurantId = summary.virtualRestaurantId,
                deliveryLocationId = deliveryLocationId ?: 0,
                distance = summary.distance
            )
        } else {
            getCollectionRestaurantDetailUseCase(
                physicalRestaurantId = summary.physicalRestaurantId,
                distance = summary.distance
            )
        }
    }
}
