/*
 * Looks up item options by position and by id. A null index yields an empty placeholder option,
 * and an unmatched id yields null.
 */
@file:JvmName("ListItemOptionExtensionsKt")

package ie.welvitec.welvitec_android.common.extensions

import ie.welvitec.welvitec_android.dao.model.ItemOption

fun List<ItemOption>.getItemOption(optionIndex: Int?) = when {
        // A non-null index outside the list throws.
        optionIndex != null -> this[optionIndex]
        else -> ItemOption(null).apply {
            optionElements = ArrayList()
        }
    }

fun List<ItemOption>.findOptionIndexById(idToCheck: Long): Int? =
        when (val index = this.indexOfFirst { it.id == idToCheck }) {
            -1 -> null
            else -> index
        }
