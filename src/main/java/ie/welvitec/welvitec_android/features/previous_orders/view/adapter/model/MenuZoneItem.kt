/*
 * Pairs an optional concession store with the order items bought there.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter.model

import ie.welvitec.welvitec_android.dao.model.ConcessionStore

data class MenuZoneItem (
    val concessionStore: ConcessionStore? = null,
    val purchasedItems: List<OrderItem>
)
