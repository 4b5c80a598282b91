/*
 * Treats a List<SelectedItem> as a selection path whose last entry is the current step, and works
 * out from it which option id comes next. Every helper reads the list through last(), so calling
 * them on an empty list throws NoSuchElementException.
 */
package ie.welvitec.welvitec_android.features.dish.view.adapter.model.extensions

import ie.welvitec.welvitec_android.common.extensions.getItemOption
import ie.welvitec.welvitec_android.dao.model.ItemOption
import ie.welvitec.welvitec_android.dao.model.OptionElement
import ie.welvitec.welvitec_android.features.dish.view.adapter.model.SelectedItem

fun List<SelectedItem>.getCurrentSelectedItem() = this.last()

fun List<SelectedItem>.getCurrentOptionIndex() = this.getCurrentSelectedItem().optionIndex

/**
 * Matches by id across every step of the path, not only the current one.
 */
fun List<SelectedItem>.isOptionSelected(element: OptionElement): Boolean {
    return this.any { selectedItem ->
        selectedItem.selectedElements.any { it.id == element.id }
    }
}

fun List<SelectedItem>.getCurrentItemOption(data: List<ItemOption>) =
    data.getItemOption(optionIndex = this.getCurrentOptionIndex())

/**
 * For example, if the current step picked [A, B], the result is A.nextOption; if it picked nothing
 * but its item option has elements [C, D], the result is C.nextOption; if it has no item option or
 * no elements, the result is null.
 */
fun List<SelectedItem>.getNextItemId(data: List<ItemOption>): Long? {
    return when {
        this.isAnyItemSelected() -> {
            this.getFirstOption()
        }
        this.isAnyItemsShown(data) -> {
            this.getNextOption(data)
        }
        else -> null
    }
}

private fun List<SelectedItem>.isAnyItemSelected(): Boolean {
    return getCurrentSelectedItem().selectedElements.isNotEmpty()
}

private fun List<SelectedItem>.isAnyItemsShown(data: List<ItemOption>): Boolean {
    // A null item option or a null element list counts as nothing shown, so the result is false.
    return this.getCurrentItemOption(data)?.optionElements?.isNotEmpty() ?: false
}

private fun List<SelectedItem>.getFirstOption(): Long? {
    return this.getCurrentSelectedItem().selectedElements[0].nextOption
}

private fun List<SelectedItem>.getNextOption(data: List<ItemOption>): Long? {
    return this.getCurrentItemOption(data)?.let { itemOption ->
        itemOption.optionElements[0].nextOption
    } ?: kotlin.run { null }
}
