/*
 * Holds one menu item as read from JSON by Gson, with each property bound to its PascalCase key
 * through @SerializedName, and its option sets nested as ItemOptionDTO entries.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Price and ActualPrice are kept as separate fields; taxValue is the only nullable number and the
 * only val, so it cannot be reassigned after parsing.
 */
data class SectionItemDTO(
    @SerializedName("MenuItemId") var id: Long,
    @SerializedName("Name") var name: String?,
    @SerializedName("Description") var description: String?,
    @SerializedName("Price") var price: Double,
    @SerializedName("DisplayOrder") var displayOrder: Int,
    @SerializedName("IsDeleted") var isDeleted: Boolean,
    @SerializedName("Alcohol") var isAlcohol: Boolean,
    @SerializedName("CellAspectRatio") var ratio: Double,
    @SerializedName("ImageUrl") var imageUrl: String?,
    @SerializedName("IsAvailable") var isAvailable: Boolean,
    @SerializedName("PriceCanIncrease") var canIncreasePrice: Boolean,
    @SerializedName("TaxValue") val taxValue: Double?,
    @SerializedName("CellLayoutType") var cellLayoutType: Int,
    @SerializedName("ActualPrice") var actualPrice: Double,
    @Expose
    @SerializedName("MenuItemOptionSets")
    var itemOptions: Collection<ItemOptionDTO>
)
