/*
 * Holds one choice within a menu item option set, mapped by Gson from JSON keys named in each
 * @SerializedName, with its price, tax, availability, image and layout fields.
 */
package ie.welvitec.welvitec_android.data.dto.menu

import com.google.gson.annotations.SerializedName

/**
 * The id default of 0L applies when Kotlin code calls the constructor without an id; nextOptionSet
 * is nullable, so it may be absent.
 */
data class OptionElementDTO(
    @SerializedName("MenuItemOptionSetItemId")
    val id: Long = 0L,

    @SerializedName("Name")
    val name: String?,

    @SerializedName("Price")
    val price: Double,

    @SerializedName("IsAvailable")
    val isAvailable: Boolean,

    @SerializedName("DisplayOrder")
    val displayOrder: Int,

    @SerializedName("IsDeleted")
    val isDeleted: Boolean,

    @SerializedName("CellAspectRatio")
    val ratio: Double,

    @SerializedName("ImageUrl")
    val imageUrl: String?,

    @SerializedName("NextMenuItemOptionSetId")
    val nextOptionSet: Long?,

    @SerializedName("TaxValue")
    val taxValue: Double,

    @SerializedName("CellLayoutType")
    val cellLayoutType: Int
)
