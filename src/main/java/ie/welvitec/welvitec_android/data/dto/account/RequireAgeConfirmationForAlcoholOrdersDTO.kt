/*
 * Describes an age-confirmation prompt: a show flag, a message and two button labels; the keys
 * "MessageText" and "ConfirmationButtonText" fill properties with different names.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class RequireAgeConfirmationForAlcoholOrdersDTO(
    @SerializedName("DisplayConfirmationPrompt") val displayConfirmationPrompt: Boolean,
    @SerializedName("MessageText") val message: String,
    @SerializedName("ConfirmationButtonText") val okButtonText: String,
    @SerializedName("DenyButtonText") val denyButtonText: String,
)
