/*
 * Fetches collection details for one physical restaurant and maps them, with the given distance,
 * into a RestaurantKt. It throws a Throwable carrying the developer message when the call reports
 * failure or returns no data.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.CollectionRestaurantDetailMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt

class GetCollectionRestaurantDetailUseCase(
    private val restaurantsRepository: RestaurantsRepository,
    private val mapper: CollectionRestaurantDetailMapper
) {
    suspend operator fun invoke(physicalRestaurantId: Long, distance: Double): RestaurantKt {
        // toInt narrows the Long id, so ids above Int.MAX_VALUE wrap to different values.
        val response = restaurantsRepository.getCollectionRestaurantDetails(physicalRestaurantId.toInt())
        val detail = response.data
        if (!response.isSuccess || detail == null) throw Throwable(response.developerMessage)
        return mapper.map(detail, distance)
    }
}
