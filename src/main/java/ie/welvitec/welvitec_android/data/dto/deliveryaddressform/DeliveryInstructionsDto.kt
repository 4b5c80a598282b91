/*
 * Without SerializedName, Gson keys this field by its Kotlin name.
 */
package ie.welvitec.welvitec_android.data.dto.deliveryaddressform

data class DeliveryInstructionsDto(
    val deliveryInstructions: String
)
