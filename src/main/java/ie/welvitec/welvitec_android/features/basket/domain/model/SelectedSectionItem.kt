/*
 * Holds a SectionItem with its selected options, two flags that default to true, a change type
 * starting at NONE and an optional ConcessionStore.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.SectionItem

/**
 * As a data class, equals and hashCode use all six mutable properties, so changing one after
 * putting an instance in a hashed set or map can make it unfindable there.
 */
data class SelectedSectionItem (
    var sectionItem: SectionItem,
    var selectedItemOptions: MutableList<SelectedItemOption> = mutableListOf(),
    var canRemoveFromBasket: Boolean = true,
    var isSimplifyToFree: Boolean = true,
    var changeType: ItemChangeType = ItemChangeType.NONE,
    var concessionStore: ConcessionStore? = null
)
