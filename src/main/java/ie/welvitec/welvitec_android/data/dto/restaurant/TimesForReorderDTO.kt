package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

/**
 * A pre-order time: the key sent back with the order and the text shown for it.
 */
data class TimesForReorderDTO(
    @SerializedName("Key") val key: String,
    @SerializedName("Value") val value: String
)
