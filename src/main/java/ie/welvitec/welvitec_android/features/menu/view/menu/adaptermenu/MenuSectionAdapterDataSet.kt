/*
 * Turns a list of menu sections into the flat row list a menu screen shows. The rows are an
 * optional search row, then a header for each section that is not hidden, then dish rows for
 * expanded sections, an optional calories row and a closing empty row. Each section id maps to a
 * state, and each dish id maps to a selected count. Every change to state or counts rebuilds the
 * whole row list in remapItems, which then tells the registered observer exactly which positions
 * changed. Section states are computed only after updateRestaurant supplies a time zone.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu

import ie.welvitec.welvitec_android.dao.model.MenuSection
import ie.welvitec.welvitec_android.features.menu.view.menu.data.CaloriesInformationItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.DishListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.EmptyListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.HeaderListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.ListItem
import ie.welvitec.welvitec_android.features.menu.view.menu.data.SearchListItem
import ie.welvitec.welvitec_android.features.restaurants.domain.model.RestaurantKt
import ie.welvitec.welvitec_android.util.CurrencyUtil
import java.text.NumberFormat

open class MenuSectionAdapterDataSet : IMenuSectionsAdapterDataSet {

    /**
     * Raw input; items is always derived from this plus sectionStates and is never edited
     * directly.
     */
    private var sections = emptyList<MenuSection>()
    val items = mutableListOf<ListItem>()
    /**
     * Keyed by section id and replaced wholesale on each state refresh, so ids no longer in
     * sections drop out.
     */
    private var sectionStates: MutableMap<Long, SectionState> = mutableMapOf()
    private var timeZoneCode: String? = null
    /**
     * Non-null only while a time zone is set; dish rows receive it as given, null included.
     */
    private var formatPrice: NumberFormat? = null
    private var query: String? = null
    /**
     * Dish id to count; a dish with no entry counts as zero, and entries are removed rather than
     * left at zero.
     */
    private val selectedMenuItems: MutableMap<Long, Int> = mutableMapOf()
    private var enabledSearch: Boolean = false
    private var shouldDisplayCaloriesInformation: Boolean = false
    private var observer: IMenuSectionsAdapterDataSet.Observer? = null

    init {
        // Runs before any observer exists and with no sections, so items starts as just the
        // EmptyListItem.
        remapItems {}
    }

    /**
     * Sections in display order, only those with a header row, so hidden ones are excluded.
     */
    val sectionList: List<MenuSection>
        get() =
        items
            .filterIsInstance<HeaderListItem>()
            .map { it.menuSection }

    /**
     * States are not refreshed if no time zone is set yet, so items keeps its previous content.
     */
    fun updateSections(sections: List<MenuSection>) {
        this.sections = sections
        updateSectionStates()
    }

    fun setEnabledSearch(enabledSearch: Boolean) {
        this.enabledSearch = enabledSearch
        if (items.isNotEmpty()) updateSectionStates()
    }

    fun setShouldDisplayCaloriesInformation(shouldDisplayCaloriesInformation: Boolean) {
        this.shouldDisplayCaloriesInformation = shouldDisplayCaloriesInformation
        if (items.isNotEmpty()) updateSectionStates()
    }

    /**
     * Sections already known keep their state, and new ones get their state from ExpandLogic using
     * availability and the time zone. A non-empty query overrides both with Expanded. Returns
     * without any change while no time zone is set.
     */
    fun updateSectionStates() {
        val timeZone = timeZoneCode ?: return

        // Held so states can be carried over after the map is replaced below.
        val oldSectionStates = sectionStates

        sectionStates = mutableMapOf()

        sections.forEach { section ->
            val sectionId = section.id

            if (oldSectionStates.contains(sectionId)) {
                val sectionOldState = oldSectionStates[sectionId]!!

                // Example: a section collapsed by the user stays Collapsed, unless a query such as
                // "soup" is set, which expands it.
                sectionStates[sectionId] =
                    if (!query.isNullOrEmpty()) SectionState.Expanded
                    else sectionOldState

            } else {
                sectionStates[sectionId] = ExpandLogic.getState(
                    section.availabilityMode,
                    section.availableTimesParsed,
                    timeZone
                ).let { state ->
                    if (!query.isNullOrEmpty()) SectionState.Expanded
                    else state
                }
            }
        }

        // States may change for any section, so a full dataset change is reported instead of
        // per-row events.
        remapItems { it.onDatasetChanged() }
    }

    fun expandSection(sectionId: Long) {
        checkIfSectionActionValid(sectionId)

        // Avoids a rebuild and duplicate insert events when the section is already expanded.
        if (sectionStates[sectionId] == SectionState.Expanded) return

        sectionStates[sectionId] = SectionState.Expanded

        remapItems { observer ->
            findItemPosition(sectionId).let { positionToFind ->
                if (positionToFind != NOT_FOUND) {
                    observer.onItemChanged(positionToFind)
                    // The count is read after the rebuild, so it matches the dish rows just added
                    // under the header.
                    observer.onItemsInserted(
                        positionToFind + 1,
                        findSectionItemsCountForSection(sectionId)
                    )
                }
            }
        }
    }

    fun collapseSection(sectionId: Long) {
        checkIfSectionActionValid(sectionId)

        if (sectionStates[sectionId] == SectionState.Collapsed) return

        sectionStates[sectionId] = SectionState.Collapsed

        // Must be counted here, while items still holds the old expanded rows; after the rebuild
        // below they are gone.
        val sectionItemsCountForSection = findSectionItemsCountForSection(sectionId)

        remapItems { observer ->
            findItemPosition(sectionId).let { positionToFind ->
                if (positionToFind != NOT_FOUND) {
                    observer.onItemChanged(positionToFind)
                    observer.onItemsRemoved(
                        positionToFind + 1,
                        sectionItemsCountForSection
                    )
                }
            }
        }
    }

    /**
     * Throws for an id with no state, or for a hidden section, which has no header row to act on.
     */
    private fun checkIfSectionActionValid(sectionId: Long) {
        if (!sectionStates.contains(sectionId))
            throw RuntimeException("No section found")

        if (sectionStates[sectionId] == SectionState.Hidden)
            throw RuntimeException("Invalid section action")
    }

    fun updateRestaurant(r: RestaurantKt?) = setRestaurant(r?.isoCurrency, r?.timeZoneCode)

    /**
     * Only stores values; section states are refreshed by a later updateSectionStates call.
     */
    protected fun setRestaurant(isoCurrency: String?, timeZone: String?) {
        timeZoneCode = timeZone
        formatPrice = if (timeZone != null) CurrencyUtil.Formatter.priceForCode(isoCurrency) else null
    }

    fun setQuery(query: String?) {
        // Takes effect on the next updateSectionStates, which expands every section while the
        // query is non-empty.
        this.query = query
    }

    fun addSelectedItem(itemId: Long) {

        // Seeding with 0 makes the first add store 1.
        if (!selectedMenuItems.contains(itemId)) {
            selectedMenuItems[itemId] = 0
        }
        selectedMenuItems[itemId] = selectedMenuItems[itemId]!! + 1

        // Only the dish row changes; nothing is reported if the dish sits in a collapsed or hidden
        // section.
        remapItems { observer ->
            findItemPosition(itemId).let { positionToFind ->
                if (positionToFind != NOT_FOUND) {
                    observer.onItemChanged(positionToFind)
                }
            }
        }
    }

    fun removeSelectedItem(itemId: Long) {

        // Removing an unselected dish is a no-op with no observer call.
        if (!selectedMenuItems.contains(itemId))
            return

        if (selectedMenuItems[itemId] == 1) {
            selectedMenuItems.remove(itemId)
        } else {
            selectedMenuItems[itemId] = selectedMenuItems[itemId]!! - 1
        }

        remapItems { observer ->
            findItemPosition(itemId).let { positionToFind ->
                if (positionToFind != NOT_FOUND) {
                    observer.onItemChanged(positionToFind)
                }
            }
        }
    }

    fun clearSelectedItems() {
        selectedMenuItems.clear()

        remapItems { it.onDatasetChanged() }
    }

    fun updateSelectedItems(selectedMenuItems: Map<Long, Int>?) {
        this.selectedMenuItems.clear()
        // A null argument throws here, after the old counts were already cleared.
        this.selectedMenuItems.putAll(selectedMenuItems!!)

        remapItems { it.onDatasetChanged() }
    }

    private fun remapItems(action: (IMenuSectionsAdapterDataSet.Observer) -> Unit) {
        items.clear()

        if (enabledSearch) {
            items.add(SearchListItem())
        }
        // Headers are added for a null state too; only Hidden is skipped.
        for (sectionPosition in sections.indices) {
            val section = sections[sectionPosition]
            val sectionState = sectionStates[section.id]
            if (sectionState == SectionState.Hidden) {
                continue
            }

            items.add(
                HeaderListItem(
                    menuSection = section,
                    expandState = HeaderListItem.ExpandState.fromSectionState(sectionState)
                )
            )
            // A collapsed or missing state yields a header with no dish rows.
            if (sectionStates[section.id] == SectionState.Expanded) {
                val sectionItems = section.sectionItems
                for (indexSectionItem in sectionItems.indices) {
                    val sectionItem = sectionItems[indexSectionItem]
                    items.add(
                        DishListItem(
                            sectionItem = sectionItem,
                            selectedCount = selectedMenuItems[sectionItem.id] ?: 0,
                            formatPrice = formatPrice,
                            isLastVisibleItem = (sectionPosition == (sections.size - 1)) && (indexSectionItem == (sectionItems.size - 1)),
                            isComplexMenu = sectionItem.itemOptions.size > 0,
                            concessionStoreId = section.concessionStoreId
                        )
                    )
                }
            }
        }


        if (shouldDisplayCaloriesInformation) {
            items.add(CaloriesInformationItem())
        }

        items.add(EmptyListItem())

        // The action runs only after the list is rebuilt, so the positions it reports are against
        // the new items.
        this.observer?.let { action(it) }
    }

    // An unknown id triggers a re-sync of the section states before reporting NOT_FOUND
    private fun findItemPosition(sectionID: Long): Int =
        findItemPositionSafe(sectionID) ?: run {
            updateSectionStates()
            NOT_FOUND
        }

    private fun findSectionItemsCountForSection(sectionId: Long): Int {
        var sectionItemCount = 0
        var nextItemPosition = findItemPosition(sectionId) + 1

        // Dish rows run until the next header, calories or empty row, so this counts exactly one
        // section's dishes.
        while (nextItemPosition < items.size && items[nextItemPosition] is DishListItem) {
            nextItemPosition++
            sectionItemCount++
        }

        return sectionItemCount
    }

    /**
     * Dish and section ids share one lookup, and the first row in list order that matches wins.
     */
    private fun findItemPositionSafe(elementID: Long): Int? {
        items
            .forEachIndexed { index, item ->
                if (isPositionFounded(item, elementID))
                    return index
            }

        return null
    }

    private fun isPositionFounded(item: ListItem, elementID: Long): Boolean {
        // A null id never matches.
        if (item is DishListItem && item.sectionItem.id?.let { elementID == it } == true) {
            return true
        }
        if (item is HeaderListItem && item.menuSection.id?.let { elementID == it } == true) {
            return true
        }

        return false
    }


    override fun getItem(position: Int): Any = items[position]

    override fun getItemCount(): Int = items.size

    override fun setObserver(observer: IMenuSectionsAdapterDataSet.Observer) {
        this.observer = observer
    }

    override val itemsList: List<ListItem>
        get() = items

    companion object {
        /**
         * Sentinel for an id with no row, compared against before any observer call.
         */
        private const val NOT_FOUND = -1
    }
}
