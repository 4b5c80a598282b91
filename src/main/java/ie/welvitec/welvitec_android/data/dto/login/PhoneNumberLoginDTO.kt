/*
 * Holds a phone-number login request body, which Gson maps to JSON keys.
 */
package ie.welvitec.welvitec_android.data.dto.login

import com.google.gson.annotations.SerializedName

/**
 * apnToken has no SerializedName, so Gson uses its field name as the key.
 */
data class PhoneNumberLoginDTO(
    @SerializedName("PhoneNumber") val phoneNumber: String,
    @SerializedName("SmsCode") val smsCode: String,
    @SerializedName("selectedDeviceDeliveryLocationId") val deviceDeliveryLocationId: Int,
    var apnToken: String? = ""
)
