/*
 * Converts a list of delivery restaurant summary DTOs into RestaurantSummary objects, one per
 * element and in the same order, as an implementation of the shared Mapper interface. Each
 * element's fields are copied, and its cuisine types are converted through mapToCuisineType.
 * isDelivery is fixed to true. No state is kept between calls.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.mappers

import ie.welvitec.welvitec_android.dao.model.CuisineType
import ie.welvitec.welvitec_android.data.dto.restaurant.CuisineTypeDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary

class DeliveryRestaurantSummaryMapper : Mapper<List<DeliveryRestaurantSummaryDTO>, List<RestaurantSummary>> {
    /**
     * An empty input list yields an empty result.
     */
    override fun map(input: List<DeliveryRestaurantSummaryDTO>): List<RestaurantSummary> =
        input.map { restaurant ->

        val name = restaurant.name
        val virtualRestaurantId = restaurant.virtualRestaurantId
        val physicalRestaurantId = restaurant.physicalRestaurantId

        val distance = restaurant.distance
        val versionGuid = restaurant.versionGuid
        val menuId = restaurant.menuId

        val hasConcessionStore = restaurant.hasConcessionStore
        val skipToThisVirtualRestaurant = restaurant.skipToThisVirtualRestaurant
        val cuisineTypes: List<CuisineType> = restaurant.cuisineTypes.mapToCuisineType()
        val isOpen = restaurant.isOpen
        val isFreeDelivery = restaurant.isFreeDelivery
        val userRating = restaurant.userRating
        val generalRating = restaurant.generalRating
        val generalRatingCount = restaurant.generalRatingCount
        val isUserOutsideDeliveryZone = restaurant.isUserOutsideDeliveryZone
        val acceptPreorderEnabled = restaurant.isAcceptPreorderEnabled

        val menuUrl = restaurant.menuUrl

        val timeZone = restaurant.timeZoneInfoId
        val openingHour = restaurant.openingHour
        val openingMinute = restaurant.openingMinute
        // let { it } returns the value unchanged, so a null stays null.
        val timeUntilRestaurantOpensInSeconds = restaurant.timeUntilRestaurantOpensInSeconds?.let { it }

        // Inside with, the locals declared above take precedence over the DTO's members of the
        // same name, so the arguments are the local copies.
        with(restaurant) {
            // The bare false after acceptPreorderEnabled fills the next parameter in
            // RestaurantSummary's positional order.
            RestaurantSummary(name, virtualRestaurantId, physicalRestaurantId,
                distance,
                versionGuid,
                menuId,
                hasConcessionStore,
                skipToThisVirtualRestaurant,
                isDelivery = true,
                cuisineTypes,
                isOpen,
                isFreeDelivery,
                userRating,
                generalRating,
                generalRatingCount,
                isUserOutsideDeliveryZone,
                acceptPreorderEnabled,
                false,
                menuUrl = menuUrl,
                timeZoneInfoId = timeZone,
                openingHour = openingHour,
                openingMinute = openingMinute,
                timeUntilRestaurantOpensInSeconds = timeUntilRestaurantOpensInSeconds
            )
        }
    }
    /**
     * Maps cuisineId to id and cuisineName to name, keeping the order; an empty list gives an
     * empty list.
     */
    private fun List<CuisineTypeDTO>.mapToCuisineType(): List<CuisineType> =
        this.map {
            CuisineType(
                id = it.cuisineId,
                name = it.cuisineName
            )
        }


}
