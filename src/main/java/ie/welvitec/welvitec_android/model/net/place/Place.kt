package ie.welvitec.welvitec_android.model.net.place

import com.google.gson.annotations.SerializedName

/**
 * One prediction of the Google place autocomplete API.
 */
data class Place(
    @SerializedName("place_id") val id: String,
    @SerializedName("description") val description: String
)
