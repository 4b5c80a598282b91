/*
 * Holds the chosen element ids for one item option, plus a map of per-element change types.
 * Callers record changes, prune selected ids whose recorded change is ITEM_OPTION_AVAILABILITY,
 * then clear the map; pruning must come first, because clearing discards the changes it reads.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

import ie.welvitec.welvitec_android.dao.model.ItemOption
import ie.welvitec.welvitec_android.dao.model.OptionElement

data class SelectedItemOption (
    var itemOption: ItemOption,
    var optionElementIds: MutableSet<Long> = mutableSetOf(),

    var changeType: ItemChangeType = ItemChangeType.NONE,
    var elementsUpdated: HashMap<OptionElement, ItemChangeType> = HashMap()
) {

    /**
     * Returns null when no element of itemOption has this id.
     */
    fun getById(elementId: Long) = itemOption.optionElements.find { it.id == elementId }

    fun addElementUpdated(element: OptionElement, type: ItemChangeType) {
        elementsUpdated[element] = type
    }

    fun removedOptionsElementIdsNotAvailable() {
        if (elementsUpdated.size > 0) {
            for (e in elementsUpdated) {
                if (isOptionNotAvailable(e, optionElementIds)) {
                    // An element with a null id is skipped.
                    optionElementIds.remove(e.key.id ?: continue)
                }
            }
        }
    }

    private fun isOptionNotAvailable(
        e: Map.Entry<OptionElement, ItemChangeType>,
        ids: MutableSet<Long>,
    ): Boolean {
        // For example, id 7 is dropped only if it is selected and its change type is
        // ITEM_OPTION_AVAILABILITY.
        return (e.key.id in ids) && (e.value == ItemChangeType.ITEM_OPTION_AVAILABILITY)
    }

    fun clearOptionUpdatesIfNeeded() {
        if (elementsUpdated.size > 0) {
            elementsUpdated.clear()
        }
    }
}
