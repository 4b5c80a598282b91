/*
 * Pairs an optional ConcessionStore with a mutable map from each SelectedSectionItem to an Int.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

import ie.welvitec.welvitec_android.dao.model.ConcessionStore

data class MenuZoneItem(
    var concessionStore: ConcessionStore?,
    var selectedSectionItems: MutableMap<SelectedSectionItem, Int>
)
