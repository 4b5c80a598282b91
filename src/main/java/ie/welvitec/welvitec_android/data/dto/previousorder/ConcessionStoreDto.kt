/*
 * Carries a concession store's id, name and optional image URL and description, bound to JSON keys
 * via @SerializedName.
 */
package ie.welvitec.welvitec_android.data.dto.previousorder

import com.google.gson.annotations.SerializedName

data class ConcessionStoreDto(
    @SerializedName("ConcessionStoreId")
    var id: String,

    @SerializedName("Name")
    var name: String,

    @SerializedName("ImageUrl")
    var imageUrl: String? = null,

    @SerializedName("StoreDescription")
    var storeDescription: String? = null,
)
