/*
 * Converts a server menu DTO into the stored menu entity tree and hands it to MenuDBService in one
 * save. saveServerMenu walks down from the menu through concession stores, sections, section items
 * and item options to option elements. It attaches each child list to its parent before the single
 * save at the end. isTheSameMenu compares a restaurant's text menu id with a numeric id.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.dao.model.ConcessionStore
import ie.welvitec.welvitec_android.dao.model.ItemOption
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.MenuSection
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.menu.MenuDTO
import ie.welvitec.welvitec_android.data.mappers.menu.OptionElementMapper
import ie.welvitec.welvitec_android.data.mappers.menu.SectionItemMapper

object MenuHelper {

    /**
     * The Long is turned into text before comparing, so 42 matches "42"; a null id matches only a
     * restaurant whose menuId is null.
     */
    @JvmStatic
    fun isTheSameMenu(restaurant: Restaurant, menuId: Long?): Boolean = restaurant.menuId == menuId?.toString()

    // Maps the server's menu tree onto the greenDAO entities and stores it
    @JvmStatic
    fun saveServerMenu(dto: MenuDTO, menuDBService: MenuDBService) {
        val menu = Menu(dto.id, dto.versionGuid, dto.isoCurrency, null)
        // orEmpty turns each missing list into an empty one, so absent stores, sections, items,
        // options or elements end up as empty lists.
        menu.concessionStores = dto.concessionStores.orEmpty().map {
            ConcessionStore(it.concessionStoreId, it.name, it.description, it.imageName, it.imageUrl)
        }
        // Sections take dto.id as their parent menu id, and the options below take their item's
        // id, i.id.
        menu.menuSections = dto.menuSections.orEmpty().map { s ->
            MenuSection(
                s.id, dto.id, s.name, s.description, s.displayOrder, s.isDeleted, s.isAvailable, s.isHiddenFromUsers,
                s.concessionStoreId, s.sectionAvailability.availabilityMode, s.sectionAvailability.getAvailableTimes()
            ).apply {
                sectionItems = s.sectionItems.orEmpty().map { i ->
                    SectionItemMapper().map(i).apply {
                        itemOptions = i.itemOptions.orEmpty().map { o ->
                            ItemOption(o.id, i.id, o.name, o.isMasterOptionSet, o.displayOrder, o.minSelectCount,
                                o.maxSelectCount, o.isDeleted, o.minPrice).apply {
                                optionElements = o.optionElements.orEmpty().map { OptionElementMapper().map(it) }
                            }
                        }
                    }
                }
            }
        }
        menuDBService.save(menu)
    }
}
