/*
 * Bundles an order's menu zones and fee lines for OrderListAdapter.populateItems to flatten into
 * rows.
 */
package ie.welvitec.welvitec_android.features.previous_orders.view.adapter

import ie.welvitec.welvitec_android.features.previous_orders.domain.model.FeeItem
import ie.welvitec.welvitec_android.features.previous_orders.view.adapter.model.MenuZoneItem

data class OrderData(val items: List<MenuZoneItem>, val feesItems: List<FeeItem>)
