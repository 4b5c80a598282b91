/*
 * Maps the saved-locations JSON response via Gson: two skip flags and the location list.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

import com.google.gson.annotations.SerializedName

/**
 * Key "DeliveryLocations" fills savedSavedDeliveryLocations, with each element parsed as a
 * SavedDeliveryLocationDto.
 */
data class SavedDeliveryLocationsDto(
    @SerializedName("SkipToDeliveryRestaurantsScreen")
    val shouldSkipToDeliveryRestaurants: Boolean,
    @SerializedName("SkipToPickupRestaurantsScreen")
    val shouldSkipToPickupRestaurants: Boolean,
    @SerializedName("DeliveryLocations")
    val savedSavedDeliveryLocations: List<SavedDeliveryLocationDto>
)
