package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

/**
 * One unit of a menu item in an order, with the option set items chosen for it.
 */
data class OrderItemDmServerModel(
    @SerializedName("MenuItemId") val menuItemId: Long,
    @SerializedName("MenuItemOptionSetItemIds") val menuItemOptionSetItemIds: List<Long> = emptyList(),
    @SerializedName("ConcessionStoreId") val concessionStoreId: String? = null
)
