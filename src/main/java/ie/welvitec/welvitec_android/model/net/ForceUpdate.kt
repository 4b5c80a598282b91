package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

/**
 * Lowest app version the server still accepts, and whether an older one must update before it can be used.
 */
data class ForceUpdate(
    @SerializedName("MinimumVersionCode") val minimumVersionCode: Int? = null,
    @SerializedName("IsMandatory") val isMandatory: Boolean = false
)
