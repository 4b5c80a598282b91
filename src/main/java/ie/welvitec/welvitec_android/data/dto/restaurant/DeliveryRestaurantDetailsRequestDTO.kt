/*
 * Holds a list of virtual restaurant ids that Gson writes to or reads from the JSON key
 * VirtualRestaurantIds.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class DeliveryRestaurantDetailsRequestDTO(
    @SerializedName("VirtualRestaurantIds")
    val virtualRestaurantIds: List<Long>
)
