/*
 * Holds one enabled flag, which Gson reads from the JSON key "Enabled".
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class SMSPromotionDTO(
    @SerializedName("Enabled") val isEnabled : Boolean
)
