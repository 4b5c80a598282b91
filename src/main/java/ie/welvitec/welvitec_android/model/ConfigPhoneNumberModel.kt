/*
 * Gson-mapped phone number rule from configuration: a prefix and a length, either of which may be
 * absent.
 */
package ie.welvitec.welvitec_android.model

import com.google.gson.annotations.SerializedName

data class ConfigPhoneNumberModel(
    @SerializedName("Prefix") var prefix: String?,
    @SerializedName("Length") var length: Int?
)
