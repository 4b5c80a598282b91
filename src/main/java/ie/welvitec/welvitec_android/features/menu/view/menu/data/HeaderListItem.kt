/*
 * Models a header row for a menu list, pairing a MenuSection with whether it is expanded or
 * collapsed. ExpandState is derived from an adapter SectionState, and only Expanded and Collapsed
 * can be mapped.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.data

import ie.welvitec.welvitec_android.dao.model.MenuSection
import ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu.SectionState

/**
 * Represents a header list item.
 *
 * @property menuSection The [MenuSection] associated with this list item.
 * @property expandState The [ExpandState] of the section.
 */
data class HeaderListItem(
    val menuSection: MenuSection,
    val expandState: ExpandState
) : ListItem() {
    enum class ExpandState {
        Expanded,
        Collapsed;

        companion object {
            /**
             * Expanded and Collapsed map to the same-named values; every other input throws
             * instead of returning.
             */
            fun fromSectionState(sectionState: SectionState?): ExpandState {
                // Hidden is tested first so it gets its own error message.
                if (sectionState == SectionState.Hidden) {
                    throw RuntimeException("Cannot cast to ExpandState from SectionState.Hidden")
                } else if (sectionState == SectionState.Expanded) {
                    return Expanded
                } else if (sectionState == SectionState.Collapsed) {
                    return Collapsed
                } else {
                    // Reached for null or any other SectionState value.
                    throw RuntimeException("Invalid SectionState $sectionState")
                }
            }
        }
    }
}
