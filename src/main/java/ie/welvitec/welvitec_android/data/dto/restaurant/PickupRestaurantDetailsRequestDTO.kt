/*
 * Gson writes this as a JSON object holding one PhysicalRestaurantIds array of Long ids.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PickupRestaurantDetailsRequestDTO (

    @SerializedName("PhysicalRestaurantIds")
    val physicalRestaurantIds: List<Long>
)
