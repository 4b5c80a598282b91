/*
 * Groups previously ordered item DTOs into menu zones, one per distinct concession store, each
 * holding display rows priced in the given currency. map collects the stores, filters the items
 * for each one and passes them to mapPurchasedItemForConcessionStore. That helper clears the
 * closing line on each group's last row, and map then turns it on for the last row of the whole
 * result.
 */
package ie.welvitec.welvitec_android.features.previous_orders.domain.mapper

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.data.dto.previousorder.ConcessionStoreDto
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderItemDto
import ie.welvitec.welvitec_android.features.previous_orders.view.adapter.model.MenuZoneItem
import ie.welvitec.welvitec_android.features.previous_orders.view.adapter.model.OrderItem
import ie.welvitec.welvitec_android.util.CurrencyUtil

class MenuZoneItemsMapper {

    fun map(
        input: List<PreviousOrderItemDto>,
        isoCurrencyCode: String
    ): List<MenuZoneItem> {

        // collects the unique concession stores
        val concessionStores = mutableListOf<ConcessionStoreDto>().apply {
            input.forEach {
                it.concessionStore?.apply {
                    // Duplicates are detected with contains, so two stores count as the same only
                    // when their equals says so; first-seen order is kept and becomes the zone
                    // order.
                    if (!contains(this)) {
                        add(this)
                    }
                }
            }
        }

        // if no item has a concession store, all items map into a single `MenuZoneItem` without a header
        val menuZoneItems = mutableListOf<MenuZoneItem>()
        if (concessionStores.isEmpty()) {
            // Every input item goes into the one header-less zone here.
            val purchasedItems = mapPurchasedItemForConcessionStore(input, isoCurrencyCode)
            menuZoneItems.add(
                MenuZoneItem(
                    concessionStore = null,
                    purchasedItems = purchasedItems
                )
            )
        } else {
            concessionStores.forEach { concessionStore ->
                val mappedConcessionStore = mapConcessionStore(concessionStore)
                // Items are assigned to a zone by store id, not by equality.
                val purchasedItems = input.filter { it.concessionStore?.id == concessionStore.id }
                menuZoneItems.add(
                    MenuZoneItem(
                        concessionStore = mappedConcessionStore,
                        purchasedItems = mapPurchasedItemForConcessionStore(
                            purchasedItems,
                            isoCurrencyCode
                        )
                    )
                )
            }
        }

        // Both branches add at least one zone, so last() cannot throw here. If that zone has no
        // rows, no closing line is shown.
        menuZoneItems.last().purchasedItems.lastOrNull()?.isClosingLineVisible = true
        return menuZoneItems
    }

    private fun mapConcessionStore(concessionStoreDto: ConcessionStoreDto): ConcessionStore {
        return ConcessionStore(
            concessionStoreDto.id,
            concessionStoreDto.name,
            concessionStoreDto.storeDescription,
            "",
            concessionStoreDto.imageUrl,
        )
    }

    private fun mapPurchasedItemForConcessionStore(
        input: List<PreviousOrderItemDto>,
        isoCurrencyCode: String
    ): List<OrderItem> {
        val formatter = CurrencyUtil.Formatter.priceForCode(isoCurrencyCode)

        return mutableListOf<OrderItem>().apply {
            input.forEach {
                // An item with a null name produces no row.
                it.name?.let { name ->

                    var price: Double = it.price

                    // A row's price is the base price plus every option price, e.g. 4.50 with
                    // options 0.50 and 1.00 gives 6.00 before formatting.
                    it.previousOrderItemOptionVms?.apply {
                        forEach { option ->
                            price += option.price
                        }
                    }
                    add(
                        OrderItem(
                            name,
                            formatter.format(price)
                        )
                    )
                }
            }

        }.also {
            // Cleared for every group; map later sets it back only on the final zone's last row.
            it.lastOrNull()?.isClosingLineVisible = false
        }
    }

}
