/*
 * Reports a selected menu item to analytics, turning its description, image URL and options into
 * yes/no flags.
 */
package ie.welvitec.welvitec_android.features.menu.domain.analytics

import ie.welvitec.welvitec_android.dao.model.SectionItem
import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class MenuItemSelectedTrackingEvent(val amplitude: WelvitecAmplitude) {

    operator fun invoke(sectionItem: SectionItem) = amplitude.trackMenuItemSelected(
        hasDescription = isFieldNotNull(sectionItem.description),
        hasPhoto = isFieldNotNull(sectionItem.imageUrl),
        selectedItemWithModifiers = isDishWithExtras(sectionItem) ?: false,
        dishName = sectionItem.name,
        dishPrice = sectionItem.price,
        selectedItemID = sectionItem.id.toString()
    )

    /**
     * Treats an empty string the same as null, so "" counts as no description or photo.
     */
    private fun isFieldNotNull(description: String?) = !description.isNullOrEmpty()

    /**
     * Null itemOptions gives null, which invoke reports as false.
     */
    private fun isDishWithExtras(sectionItem: SectionItem?): Boolean? = sectionItem?.itemOptions?.isNotEmpty()
}
