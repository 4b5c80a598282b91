package ie.welvitec.welvitec_android.features.basket.domain.analytics

import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedSectionItem
import timber.log.Timber

/** Analytics event "Item Added To Basket" (logged; no analytics backend here). */
class ItemAddedToBasketTrackingEvent {
    operator fun invoke(screen: String, item: SelectedSectionItem) {
        Timber.i("%s %s", "Item Added To Basket", listOf(screen, item.sectionItem.name))
    }
}
