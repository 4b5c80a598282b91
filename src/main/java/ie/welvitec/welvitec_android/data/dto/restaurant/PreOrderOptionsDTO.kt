/*
 * Gson model of pre-order options: the times offered, and whether they must be displayed.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PreOrderOptionsDTO(
    @SerializedName("PreOrderTimes") val preOrderTimes: List<TimesForReorderDTO>,
    @SerializedName("PreOrderTimesDisplayRequired") val isPreOrderTimesDisplayRequired: Boolean
)
