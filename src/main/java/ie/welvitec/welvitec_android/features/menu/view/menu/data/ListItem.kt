/*
 * Menu list rows get an id from their type. Dish and header rows use their item or section id, or
 * 0 when that id is null. The other row kinds use fixed negative ids.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.data

abstract class ListItem {
    /**
     * EmptyListItem and any other subclass fall to -3, so all such rows share that id.
     */
    val id: Long
        get() = when (this) {
            is DishListItem -> sectionItem.id ?: 0L
            is HeaderListItem -> menuSection.id ?: 0L
            is SearchListItem -> -1L
            is CaloriesInformationItem -> -2L
            else -> -3L
        }
}

class SearchListItem : ListItem() {
    /**
     * Every instance equals every other instance and shares one hash code, and the same holds for
     * the two classes below.
     */
    override fun equals(other: Any?) = other is SearchListItem
    override fun hashCode() = 1
}

class EmptyListItem : ListItem() {
    override fun equals(other: Any?) = other is EmptyListItem
    override fun hashCode() = 2
}

class CaloriesInformationItem : ListItem() {
    override fun equals(other: Any?) = other is CaloriesInformationItem
    override fun hashCode() = 3
}
