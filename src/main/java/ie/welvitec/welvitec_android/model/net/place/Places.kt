/*
 * Place predictions read from the JSON array under predictions.
 */
package ie.welvitec.welvitec_android.model.net.place

import com.google.gson.annotations.SerializedName

data class Places(
    @SerializedName("predictions") val places: List<Place>
)
