/*
 * Extension functions that look up menu entities by id and rebuild a basket from a previous order.
 * toBasketType resolves each previous order item against the current menu sections with
 * findSectionItem, then resolves each of its option entries through findOptionElement and
 * findItemOptions. The result is a list of SelectedSectionItem objects with their
 * SelectedItemOption lists. A lookup that fails ends the whole conversion with null rather than
 * returning a partial basket.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.ItemOption
import ie.welvitec.welvitec_android.dao.model.MenuSection
import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderItemDto
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem

/**
 * Linear search over every section's items; returns the first item with a matching id in section
 * order, or null when nothing matches.
 */
fun List<MenuSection>.findSectionItem(sectionItemId: Long?): SectionItem? {
    this.forEach { section ->
        section.sectionItems.forEach {
            if (it.id == sectionItemId) {
                return it
            }
        }
    }
    return null
}

/**
 * Searches the options of every item in every section; options with a null id are skipped, and the
 * first match in section order wins.
 */
fun List<MenuSection>.findItemOptions(itemOptionId: Long): ItemOption? {
    this.forEach { section ->
        section.sectionItems.forEach {
            it.itemOptions.forEach {
                if (it.id != null && it.id == itemOptionId) {
                    return it
                }
            }
        }
    }
    return null
}


/**
 * Searches only this item's own options, so an element id that belongs to another menu item is not
 * found here.
 */
fun SectionItem.findOptionElement(optionElementId: Long): OptionElement? {
    this.itemOptions.forEach {
        it.optionElements.forEach {
            if (it.id != null && it.id == optionElementId) {
                return it
            }
        }
    }
    return null
}

/**
 * Items flagged unavailable are dropped, but any other lookup failure returns null for the whole
 * list; an empty input gives an empty list.
 */
fun List<PreviousOrderItemDto>.toBasketType(menuSections: List<MenuSection>): List<SelectedSectionItem>? {
    val selectedSectionItems = ArrayList<SelectedSectionItem>()
    this.forEach { previousOrderItemDto ->
        // Unavailable items are skipped
        if (!previousOrderItemDto.isAvailable) {
            return@forEach
        }
        val sectionItem = menuSections.findSectionItem(previousOrderItemDto.menuItemId)
        if (sectionItem != null) {
            val selectedSectionItem = SelectedSectionItem(sectionItem)

            // Copies the order's concession store into a menu ConcessionStore, passing an empty
            // string as the fourth constructor argument.
            previousOrderItemDto.concessionStore?.let {
                selectedSectionItem.concessionStore =
                    ConcessionStore(
                        it.id,
                        it.name,
                        it.storeDescription,
                        "",
                        it.imageUrl
                    )
            }

            val selectedProductOptions = ArrayList<SelectedItemOption>()
            // Each previous option entry becomes its own SelectedItemOption holding one element
            // id, so two elements chosen from the same option give two SelectedItemOption entries
            // rather than one entry with two ids.
            previousOrderItemDto?.previousOrderItemOptionVms?.forEach { previousOptionElementDto ->
                val productOptionValueId: ArrayList<Long> = ArrayList()
                productOptionValueId.add(previousOptionElementDto.menuItemOptionId)
                val optionElement = sectionItem.findOptionElement(previousOptionElementDto.menuItemOptionId)
                optionElement?.let {
                    val itemOptionId = it.itemOptionId
                    // The element's itemOptionId is looked up across the whole menu, not just
                    // within sectionItem.
                    val menuItemOption = menuSections.findItemOptions(itemOptionId)
                    if (menuItemOption != null) {
                        val selectedProductOption = SelectedItemOption(menuItemOption)
                        selectedProductOption.optionElementIds.addAll(productOptionValueId)
                        selectedProductOptions.add(selectedProductOption)
                    } else {
                        // This return leaves toBasketType itself, because forEach and let are
                        // inline, discarding items already converted.
                        return null
                    }
                } ?: return null
            }

            selectedSectionItem.selectedItemOptions = selectedProductOptions
            selectedSectionItems.add(selectedSectionItem)
        } else {
            // An available previous item that no longer exists in the current menu also makes the
            // whole result null.
            return null
        }
    }
    return selectedSectionItems
}
