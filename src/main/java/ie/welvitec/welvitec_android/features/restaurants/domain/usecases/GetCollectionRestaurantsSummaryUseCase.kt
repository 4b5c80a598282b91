/*
 * Fetches collection restaurant summaries near a coordinate and maps them. A failed response
 * throws with the developer message, while a successful response with null data maps an empty
 * list.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.CollectionRestaurantSummaryMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary

class GetCollectionRestaurantsSummaryUseCase(
    private val restaurantsRepository: RestaurantsRepository,
    private val mapper: CollectionRestaurantSummaryMapper
) {
    suspend operator fun invoke(lat: Double, lng: Double): List<RestaurantSummary> {
        val response = restaurantsRepository.getCollectionRestaurantsSummaries(lat, lng)
        if (!response.isSuccess) throw Throwable(response.developerMessage)
        return mapper.map(response.data.orEmpty())
    }
}
