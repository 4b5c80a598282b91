/*
 * Carries a new payment card's details under the JSON keys Gson maps.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class AddNewPaymentCardDTO(
        @SerializedName("CardNumber")
        val cardNumber: String,

        @SerializedName("Cvv")
        val ccv: String,

        @SerializedName("ExpMonth")
        val expMonth: Int,

        @SerializedName("ExpYear")
        val expYear: Int,

        val hasConsentToSaveCard: Boolean
)
