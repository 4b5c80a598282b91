/*
 * Request body for a token update; Gson writes currentFCMToken under the JSON key "id".
 */
package ie.welvitec.welvitec_android.data.dto.app

import com.google.gson.annotations.SerializedName

data class UpdateFCMTokenDTO(
    val wlid: Int,
    @SerializedName("id")
    val currentFCMToken: String,
    val deviceId: String
)
