/*
 * Holds one cuisine type that Gson maps from JSON, reading the id from CuisineTypeId and the name
 * from Name.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class CuisineTypeDTO(
    @SerializedName("CuisineTypeId")
    val cuisineId: Long,

    @SerializedName("Name")
    val cuisineName: String,
)
