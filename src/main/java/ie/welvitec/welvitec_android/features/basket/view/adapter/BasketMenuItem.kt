/*
 * Row for one selected item and its count, with a separator flag the adapter may change.
 */
package ie.welvitec.welvitec_android.features.basket.view.adapter

import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem

class BasketMenuItem(
    val sectionItem: SelectedSectionItem,
    val count: Int,
    var shouldDisplayLine: Boolean = true,
) :
    BasketListItem()
