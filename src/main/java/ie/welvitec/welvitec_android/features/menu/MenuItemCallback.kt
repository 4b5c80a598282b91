/*
 * Lets menu list rows report dish and section-header taps to the screen that hosts the list,
 * without the rows knowing that screen.
 */
package ie.welvitec.welvitec_android.features.menu

import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem

interface MenuItemCallback {
    fun onAddDishClicked(data: SectionItem, storeId: String?)
    fun onRemoveDishClicked(data: SectionItem)
    fun onDishClicked(data: SectionItem, index: Int, isLast: Boolean, count: Int, storeId: String?)
    fun headerClicked(sectionId: Long?, state: HeaderListItem.ExpandState)
}
