/*
 * Reads the integer DeliveryLocationId key from a JSON response into one property.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

import com.google.gson.annotations.SerializedName

data class CreateDeliveryLocationFormResponseDTO(
    @SerializedName("DeliveryLocationId")
    val deliveryLocationId: Int
)
