/*
 * Holds the menu zone items and fee items that make up a basket's contents.
 */
package ie.welvitec.welvitec_android.features.basket.view.model

import ie.welvitec.welvitec_android.features.basket.domain.model.FeeItem
import ie.welvitec.welvitec_android.features.basket.domain.model.MenuZoneItem

data class BasketData(
    val menuZoneItems: List<MenuZoneItem>,
    val feesItems: List<FeeItem>,
)
