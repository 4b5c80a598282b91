package ie.welvitec.welvitec_android.model.net.place

import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.model.net.geo.GeoAddress

/**
 * Response of the Google place details API.
 */
data class PlaceDetails(
    @SerializedName("result") val result: GeoAddress
)
