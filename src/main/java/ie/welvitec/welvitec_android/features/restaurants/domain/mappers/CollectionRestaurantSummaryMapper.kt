/*
 * Converts a list of pickup restaurant summaries into RestaurantSummary domain objects, one per
 * input entry and in the same order. map copies each DTO's fields, rebuilds its cuisine types
 * through mapToCuisineType and serialises its pickup location types to a JSON string with Gson.
 * Delivery-related flags are fixed to false rather than read from the DTO. The mapper holds no
 * state, and an empty input list gives an empty result.
 */
package ie.welvitec.welvitec_android.features.restaurants.domain.mappers

import com.google.gson.Gson

import ie.welvitec.welvitec_android.dao.model.CuisineType
import ie.welvitec.welvitec_android.data.dto.restaurant.CuisineTypeDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantSummary

class CollectionRestaurantSummaryMapper : Mapper<List<PickupRestaurantSummaryDTO>, List<RestaurantSummary>> {

    /**
     * The name comes from physicalRestaurantName and skipToThisRestaurant from
     * skipToPhysicalRestaurant. Distance is read from each DTO here, unlike the detail mapper,
     * where the caller passes it in.
     */
    override fun map(input: List<PickupRestaurantSummaryDTO>): List<RestaurantSummary> {
        val restaurantsList = mutableListOf<RestaurantSummary>()
        input.forEach {
            restaurantsList.add(
                RestaurantSummary(
                    name = it.physicalRestaurantName,
                    virtualRestaurantId = it.virtualRestaurantId,
                    physicalRestaurantId = it.physicalRestaurantId,
                    distance = it.distance,
                    versionGuid = it.versionGuid,
                    menuId = it.menuId,
                    hasConcessionStore = it.hasConcessionStore,
                    skipToThisRestaurant = it.skipToPhysicalRestaurant,
                    isDelivery = false,
                    cuisineTypes = mapToCuisineType(it.cuisineTypes),
                    isOpen = it.isOpen,
                    isFreeDelivery = false,
                    userRating = it.userRating,
                    generalRating = it.generalRating,
                    generalRatingCount = it.generalRatingCount,
                    isUserOutsideDeliveryZone = false,
                    isAcceptPreorderEnabled = it.isAcceptPreorderEnabled,
                    isAllowPreOrdersAndTableServiceEnabled = it.isAllowPreOrdersAndTableServiceEnabled,
                    pickupLocationType = pickupLocationTypesToStringJson(it.pickupLocationTypes),
                    menuUrl = it.menuUrl,
                    timeZoneInfoId = it.timeZoneInfoId,
                    openingHour = it.openingHour,
                    openingMinute = it.openingMinute,
                    timeUntilRestaurantOpensInSeconds = it.timeUntilRestaurantOpensInSeconds
                )
            )
        }
        return restaurantsList
    }

    /**
     * Copies each cuisine's id and name positionally into a CuisineType, keeping the input order;
     * an empty list gives an empty list.
     */
    private fun mapToCuisineType(listCuisineTypeDto: List<CuisineTypeDTO>): List<CuisineType> {
        val listCuisineType = mutableListOf<CuisineType>()
        listCuisineTypeDto.forEach { cuisineType ->
            val mappedCuisineType = CuisineType(cuisineType.cuisineId, cuisineType.cuisineName)
            listCuisineType.add(mappedCuisineType)
        }
        return listCuisineType
    }

    /**
     * Uses the same serialisation as the detail mapper: [2] becomes "[2]", and a null list becomes
     * the string "null".
     */
    private fun pickupLocationTypesToStringJson(pickupLocationTypes: List<Int>?): String {
        return Gson().toJson(pickupLocationTypes)
    }
}
