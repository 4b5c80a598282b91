/*
 * Converts one step of a dish option selection, an optional index into the item options plus the
 * elements picked there, into a basket option.
 */
package ie.welvitec.welvitec_android.features.dish.view.adapter.model

import ie.welvitec.welvitec_android.dao.model.ItemOption
import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.features.basket.domain.model.SelectedItemOption

data class SelectedItem(
    val optionIndex: Int?,
    val selectedElements: List<OptionElement>
) {

    fun toBasketItem(data: List<ItemOption>): SelectedItemOption? {
        return optionIndex?.let { index ->
            SelectedItemOption(itemOption = data[index]).also {
                // A LinkedHashSet keeps the picking order and keeps a repeated element id only
                // once; a non-null index outside data makes data[index] throw.
                it.optionElementIds = selectedElements
                    .map { selectedElement ->
                        selectedElement.id
                    }.toCollection(LinkedHashSet())
            }
        }
    }

}
