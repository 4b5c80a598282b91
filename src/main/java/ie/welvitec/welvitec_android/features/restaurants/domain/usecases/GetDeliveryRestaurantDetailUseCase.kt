/*
 * Fetches one restaurant's delivery details for a delivery location and maps them, with the given
 * distance, into a RestaurantKt. It throws a Throwable carrying the developer message when the
 * call reports failure or returns no data.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.usecases

import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.features.restaurants.domain.mappers.DeliveryRestaurantDetailMapper
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt

class GetDeliveryRestaurantDetailUseCase(
    private val restaurantsRepository: RestaurantsRepository,
    private val mapper: DeliveryRestaurantDetailMapper
) {
    suspend operator fun invoke(restaurantId: Long, deliveryLocationId: Int, distance: Double): RestaurantKt {
        // toInt narrows the Long id, so ids above Int.MAX_VALUE wrap to different values.
        val response = restaurantsRepository.getDeliveryRestaurantDetails(restaurantId.toInt(), deliveryLocationId)
        val detail = response.data
        if (!response.isSuccess || detail == null) throw Throwable(response.developerMessage)
        return mapper.map(detail, distance)
    }
}
