/*
 * Gson model of tip settings: whether tips and custom tips are allowed, and the preset tip
 * choices.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class TipsConfigDTO(
    @SerializedName("TipsEnabled") val tipsEnabled: Boolean,
    @SerializedName("AllowCustomTip") val allowCustomTip: Boolean,
    @SerializedName("Items") val items: List<TipItemDTO>?
)
