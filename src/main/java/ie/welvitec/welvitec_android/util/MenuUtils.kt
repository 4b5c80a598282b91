/*
 * Prunes a stored menu in place and returns the same instance, so every holder of that Menu sees
 * the shortened lists. A null menu throws IllegalArgumentException.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.dao.model.Menu

object MenuUtils {

    // Leaves out deleted, unavailable and hidden sections, items and option elements
    @JvmStatic
    fun filterMenuWithoutObservables(menu: Menu?): Menu {
        requireNotNull(menu) { "Menu is not stored" }
        // Comparing with true and false, rather than testing the flag directly, keeps a section or
        // item whose flag is null.
        menu.menuSections = menu.menuSections.filter { it.deleted != true && it.available != false && it.hiddenFromUsers != true }
        for (section in menu.menuSections) {
            section.sectionItems = section.sectionItems.filter { it.deleted != true && it.available != false }
            for (item in section.sectionItems) {
                for (option in item.itemOptions) {
                    option.optionElements = option.optionElements.filter { it.deleted != true && it.isAvailable }
                }
            }
        }
        return menu
    }
}
