/*
 * Gson model of one tip choice, given as a percentage or a flat amount; either may be null.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class TipItemDTO(
    @SerializedName("Percentage") val percentage: Double?,
    @SerializedName("FlatAmount") val flatAmount: Double?,
    @SerializedName("IsDefaultTipAmount") val isDefaultTipAmount: Boolean
)
