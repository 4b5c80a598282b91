/*
 * Gson maps one line of a previous order into this class, filling from the JSON field names. It
 * has helpers that use the menu item id to tell product lines from other lines, and that join the
 * chosen option names into one display string.
 */
package ie.welvitec.welvitec_android.data.dto.previousorder

import com.google.gson.annotations.SerializedName

data class PreviousOrderItemDto(
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Price")
    var price: Double = 0.0,
    @SerializedName("MenuItemId")
    var menuItemId: Long = 0L,
    @SerializedName("PriceIncludingOptionSetItems")
    var priceIncludingExtras: Double? = null,
    @SerializedName("PreviousOrderItemOptionVms")
    val previousOrderItemOptionVms: List<PreviousOptionElementDto>? = null,
    @SerializedName("IsAvailable")
    var isAvailable: Boolean = false,
    @SerializedName("ConcessionStore")
    var concessionStore: ConcessionStoreDto? = null,
) {

    companion object {
        /**
         * A menuItemId of 0 marks a line that is not a product. 0 is also the default when the
         * JSON has no "MenuItemId".
         */
        const val NOT_A_PRODUCT_MENU_ITEM_ID = 0L
    }

    fun isProductItem(): Boolean {
        return menuItemId != NOT_A_PRODUCT_MENU_ITEM_ID
    }

    // Comma-separated option names, or null when the item has no options
    fun extraIngredients(): String? {
        var extraIngredientsString: String? = null
        if (previousOrderItemOptionVms?.isNotEmpty() == true) {
            extraIngredientsString = ""
            // For options A, B and C, the result goes "A", then "A, B", then "A, B, C". Index 0
            // replaces the empty start instead of appending to it, so the result has no leading
            // comma.
            previousOrderItemOptionVms.forEachIndexed { index, item ->
                extraIngredientsString =
                    if (index == 0) item.name else "$extraIngredientsString, ${item.name}"
            }
        }
        return extraIngredientsString
    }
}
