/*
 * Fetches delivery restaurant summaries for a delivery location and coordinate, then maps them.
 * Failure throws with the developer message, and a successful response with null data maps an
 * empty list.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.DeliveryRestaurantSummaryMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary

class GetDeliveryRestaurantsSummaryUseCase(
    private val restaurantsRepository: RestaurantsRepository,
    private val mapper: DeliveryRestaurantSummaryMapper
) {
    suspend operator fun invoke(deliveryLocationId: Int, lat: Double, lng: Double): List<RestaurantSummary> {
        val response = restaurantsRepository.getDeliveryRestaurantsSummaries(deliveryLocationId, lat, lng)
        if (!response.isSuccess) throw Throwable(response.developerMessage)
        return mapper.map(response.data.orEmpty())
    }
}
