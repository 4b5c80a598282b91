/*
 * Gson model of one concession store, with its name, description and image.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.annotations.SerializedName

/**
 * MenuDTO holds a list of these under the ConcessionStores key.
 */
data class ConcessionStoreDTO(
    @SerializedName("ConcessionStoreId") val concessionStoreId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Description") val description: String,
    @SerializedName("ImageName") val imageName: String,
    @SerializedName("ImageUrl") val imageUrl: String
)
