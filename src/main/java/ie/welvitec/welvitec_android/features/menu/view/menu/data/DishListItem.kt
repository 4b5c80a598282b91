package ie.welvitec.welvitec_android.features.menu.view.menu.data

import ie.welvitec.welvitec_android.dao.model.SectionItem

import java.text.NumberFormat

/**
 * Represents a dish list item.
 *
 * @property sectionItem The [SectionItem] associated with this list item.
 * @property selectedCount The number of times this item has been selected.
 * @property formatPrice The [NumberFormat] used to format the price of the item.
 * @property isLastVisibleItem Whether this item is the last visible item in the list.
 * @property isComplexMenu Whether this item is part of a complex menu.
 * @property concessionStoreId The ID of the concession store associated with this item.
 */
data class DishListItem(
    val sectionItem: SectionItem,
    val selectedCount: Int,
    val formatPrice: NumberFormat?,
    val isLastVisibleItem: Boolean,
    val isComplexMenu: Boolean,
    val concessionStoreId: String?
) : ListItem()
