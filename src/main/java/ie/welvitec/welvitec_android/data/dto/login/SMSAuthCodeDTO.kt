/*
 * Gson request body asking for an SMS code for a phone number.
 */
package ie.welvitec.welvitec_android.data.dto.login

import com.google.gson.annotations.SerializedName

/**
 * Callers may leave out Fallback, which defaults to null.
 */
data class SMSAuthCodeDTO(
    @SerializedName("PhoneNumber") val phoneNumber: String,
    @SerializedName("DeviceName") val deviceName: String,
    @SerializedName("Fallback") val fallback: String? = null

)
