/*
 * Groups order items into menu zones, one per distinct concession store in the order stores are
 * first seen, or a single zone with no store when no item has a store. Each zone turns its titled
 * items into purchased items with a formatted price. The closing-line flag is cleared on each
 * zone's last item, then set on the last item of the last zone.
 */
package ie.welvitec.welvitec_android.features.submitorder.domain.mapper

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.data.mappers.Mapper
import ie.welvitec.welvitec_android.features.submitorder.domain.model.OrderItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.MenuZoneItem
import ie.welvitec.welvitec_android.features.submitorder.view.model.PurchasedItem
import java.text.NumberFormat

/**
 * The formatter turns each item's price into the string shown for it.
 */
class ListOfElementsMapper(val formatter: NumberFormat) : Mapper<List<OrderItem>, List<MenuZoneItem>> {

    override fun map(input: List<OrderItem>): List<MenuZoneItem> {
        val concessionStores = mutableListOf<ConcessionStore>()
        // Stores are made distinct here with contains, which uses equals, while the grouping below
        // matches items to stores by id.
        input.forEach { orderItem ->
            if (
                orderItem.concessionStore != null &&
                !concessionStores.contains(orderItem.concessionStore)
            )
                concessionStores.add(orderItem.concessionStore)
        }

        val menuZoneItems: MutableList<MenuZoneItem> = mutableListOf()
        if (concessionStores.isEmpty())
            menuZoneItems.add(MenuZoneItem(concessionStore = null, purchasedItems = mapPurchasedItemForConcessionStore(input)))
        else {
            // Zones follow the order in which stores were first seen, and items keep their input
            // order within each zone.
            concessionStores.forEach { concessionStore ->
                val itemsForConcessionStore = mutableListOf<OrderItem>()
                input.forEach { orderItem ->
                    if (orderItem.concessionStore?.id == concessionStore.id) {
                        itemsForConcessionStore.add(orderItem)
                    }
                }
                val purchasedItems = mapPurchasedItemForConcessionStore(itemsForConcessionStore)
                menuZoneItems.add(MenuZoneItem(concessionStore = concessionStore, purchasedItems = purchasedItems))
            }
        }
        // This runs after each zone already set its last item to false, so only the final item of
        // the final zone shows the closing line.
        menuZoneItems.last().purchasedItems.last().isClosingLineVisible = true
        return menuZoneItems
    }

    private fun mapPurchasedItemForConcessionStore(input: List<OrderItem>): List<PurchasedItem> {
        val purchasedItems = mutableListOf<PurchasedItem>()
        input.forEach { orderItem ->
            if (orderItem.title != null) {
                purchasedItems.add(
                    PurchasedItem(
                    name = orderItem.title,
                    ingredients = orderItem.subtitle,
                    formattedPrice = formatter.format(orderItem.price)
                ))
            }
        }
        purchasedItems.last().isClosingLineVisible = false
        return purchasedItems
    }
}
