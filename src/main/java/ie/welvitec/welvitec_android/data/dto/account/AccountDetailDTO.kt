/*
 * Holds account details that Gson reads from JSON. Each @SerializedName gives the exact key a
 * property binds to, so a Kotlin name such as isPushPromotionsEnabled can differ from its key.
 * Nested objects are parsed into their own DTO types.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

/**
 * Only customerName, emailAddress and isSmsPromotionsEnabled are var, so they can change after
 * parsing. Gson fills fields by reflection, so a missing key can leave a non-null type null.
 */
data class AccountDetailDTO(

        @SerializedName("UserId")
        val userId: Int,

        @SerializedName("PhoneNumber")
        val phoneNumber: String,

        @SerializedName("CustomerName")
        var customerName: String?,

        @SerializedName("EmailAddress")
        var emailAddress: String?,

        @SerializedName("PushNotificationsPromotionsEnabled")
        val isPushPromotionsEnabled: Boolean,

        @SerializedName("SmsPromotionsEnabled")
        var isSmsPromotionsEnabled: Boolean,

        @SerializedName("DefaultTipPercentage")
        val defaultTipPercentage: Int,

        @SerializedName("ShareMessages")
        val shareMessages: ShareMessagesDTO,

        @SerializedName("ConsentRequest")
        val consentRequest: ConsentRequestDTO,

        @SerializedName("MustShowWelvitecDataSharingMessage")
        val showWelvitecDataSharingMessage: Boolean,

        @SerializedName("Language")
        val language: String,

        @SerializedName("EmailRequestMode")
        val emailRequestMode: Int,

        @SerializedName("RequireAgeConfirmationForAlcoholOrdersData")
        val requireAgeConfirmationForAlcoholDTO: RequireAgeConfirmationForAlcoholOrdersDTO?
)
