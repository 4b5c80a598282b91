/*
 * Routes a request for a restaurant summary list to the delivery or collection source according to
 * isDelivery, passing the coordinates through as lat and lng.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary

class GetRestaurantsSummaryUseCase(
    private val getCollectionRestaurantsSummaryUseCase: GetCollectionRestaurantsSummaryUseCase,
    private val getDeliveryRestaurantsSummaryUseCase: GetDeliveryRestaurantsSummaryUseCase
) {
    suspend operator fun invoke(
        isDelivery: Boolean,
        latitude: Double,
        longitude: Double,
        deliveryLocationId: Int?
    ): List<RestaurantSummary> {
        return if (isDelivery) {
           getDeliveryRestaurantsSummaryUseCase(
                deliveryLocationId = deliveryLocationId!!,
                lat = latitude,
                lng = longitude
            )
        } else {
            getCollectionRestaurantsSummaryUseCase(
                lat = latitude,
                lng = longitude
            )
        }
    }
}
