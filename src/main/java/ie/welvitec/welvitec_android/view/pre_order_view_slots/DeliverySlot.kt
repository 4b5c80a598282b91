/*
 * One pre-order slot as Gson maps it from the JSON keys Key, Label and IsFull.
 */
package ie.welvitec.welvitec_android.view.pre_order_view_slots

import com.google.gson.annotations.SerializedName

data class DeliverySlot(
    @SerializedName("Key") val key: String,
    @SerializedName("Label") val label: String,
    @SerializedName("IsFull") val isFull: Boolean = false
)
