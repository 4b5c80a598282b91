/*
 * Reports a chosen modifier option to analytics, converting its price to Double and its id to
 * text, with flags for a following option and a non-empty image URL.
 */
package ie.welvitec.welvitec_android.features.menu.domain.analytics

import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.data.analytics.WelvitecAmplitude

class ModifierSelectedTrackingEvent constructor(private val amplitude: WelvitecAmplitude) {

    operator fun invoke(optionElement: OptionElement) {
        // isItemAddedToCheckout is always sent as false from here.
        amplitude.trackModifierSelected(
            modifierPrice = optionElement.price.toDouble(),
            modifierText = optionElement.name,
            modifierId = optionElement.itemOptionId.toString(),
            hasSubOption = optionElement.nextOption != null,
            hasPhoto = !optionElement.imageurl.isNullOrEmpty(),
            isItemAddedToCheckout = false
        )
    }
}
