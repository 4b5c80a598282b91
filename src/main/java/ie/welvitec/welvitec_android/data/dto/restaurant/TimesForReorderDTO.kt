/*
 * Gson maps a JSON object with "Key" and "Value" string fields onto this pair.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class TimesForReorderDTO(
    @SerializedName("Key")
    val key: String,

    @SerializedName("Value")
    val value: String
)
