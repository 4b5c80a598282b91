/*
 * Gson maps a hamburger menu entry from JSON with capitalised keys into nullable fields, since any
 * key may be missing.
 */
package ie.welvitec.welvitec_android.data.dto.app

import com.google.gson.annotations.SerializedName

data class HamburgerMenuItemDto(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Icon")
    val icon: String?,
    @SerializedName("Font")
    val font: Int?,
    @SerializedName("Url")
    val url: String?,
    @SerializedName("HamburgerMenuItemType")
    val hamburgerMenuItemType: Int?
) {
    /**
     * True only when all five fields are non-null, so a single missing or null key makes the item
     * invalid.
     */
    fun isValid() =
        name != null &&
                font != null &&
                icon != null &&
                url != null &&
                hamburgerMenuItemType != null

}
