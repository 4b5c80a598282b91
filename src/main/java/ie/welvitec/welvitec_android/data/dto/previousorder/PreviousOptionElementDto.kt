/*
 * Holds one menu item option from a past order, with its numeric id, name and price mapped from
 * JSON keys.
 */
package ie.welvitec.welvitec_android.data.dto.previousorder

import com.google.gson.annotations.SerializedName

data class PreviousOptionElementDto(
    @SerializedName("MenuItemOptionId") var menuItemOptionId: Long,
    @SerializedName("Name") var name: String,
    @SerializedName("Price") var price: Double
)
