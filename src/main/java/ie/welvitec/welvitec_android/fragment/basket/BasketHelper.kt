/*
 * Checks the items in the Basket singleton against the menu stored in the local database and marks
 * each item with a change type. The given items are changed in place, and the same list is
 * returned. If neither restaurant reference has a menu id, or the stored menu is missing, the
 * items come back unmarked.
 */
package ie.welvitec.welvitec_android.fragment.basket

import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.features.basket.domain.model.ItemChangeType
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import ie.welvitec.welvitec_android.model.Basket

/** Compares the basket with the stored menu and marks what changed: availability, price, name, unavailable options. */
class BasketHelper(private val menuDBService: MenuDBService) {

    fun checkUpdates(items: List<SelectedSectionItem>): List<SelectedSectionItem> {
        val basket = Basket.getInstance()
        val menuId = basket.restaurantKt?.menuId ?: basket.restaurant?.menuId ?: return items
        val menuItems = menuDBService.readWithRelationsByMenuId(menuId)?.menuSections
            ?.flatMap { it.sectionItems }?.associateBy { it.id } ?: return items
        for (selected in items) {
            val current = menuItems[selected.sectionItem.id]
            // The checks run in order and the first match wins, so an item whose price and name
            // both changed is marked PRICE. A null available counts as available.
            selected.changeType = when {
                current == null || current.available == false || current.deleted == true -> ItemChangeType.ITEM_AVAILABILITY
                current.price != selected.sectionItem.price -> ItemChangeType.PRICE
                current.name != selected.sectionItem.name -> ItemChangeType.NAME
                else -> ItemChangeType.NONE
            }
            if (selected.changeType == ItemChangeType.ITEM_AVAILABILITY) continue
            // Items still on the menu take its current data, so later reads see the new price and
            // options.
            selected.sectionItem = current!!
            for (option in selected.selectedItemOptions) {
                val currentOption = current.itemOptions.find { it.id == option.itemOption.id } ?: continue
                val chosen = currentOption.optionElements.filter { it.id in option.optionElementIds }
                chosen.filter { !it.isAvailable }.forEach { option.addElementUpdated(it, ItemChangeType.ITEM_OPTION_AVAILABILITY) }
                // A required option is flagged only when every chosen element still on the menu is
                // unavailable. With a minimum of 1 and elements A and B chosen, both unavailable
                // flags the option, while one available does not.
                if ((currentOption.minSelectCount ?: 0) > 0 && chosen.isNotEmpty() && chosen.none { it.isAvailable }) {
                    option.changeType = ItemChangeType.OPTION_ELEMENT_AVAILABILITY_REQUIRED
                }
                option.itemOption = currentOption
            }
        }
        return items
    }
}
