/*
 * Gson fills this from a menu section's availability JSON, keeping the available times as raw JSON
 * that the getter returns as text.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class MenuSectionAvailabilityDTO(
    @SerializedName("AvailabilityMode") val availabilityMode: Int,
    @SerializedName("AvailableTimes") private val availableTimes: JsonElement?
) {

    fun getAvailableTimes(): String {
        // A missing field and an explicit JSON null both yield an empty JSON array string.
        return if (availableTimes == null || availableTimes.isJsonNull) "[]" else availableTimes.toString()
    }
}
