/*
 * Gson maps the JSON keys PickupLocationOptionId and Value onto an integer id and its string
 * value.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PickupLocationOptionDTO (

    @SerializedName("PickupLocationOptionId")
    val pickupLocationOptionId: Int,

    @SerializedName("Value")
    val value: String
)
