/*
 * Fetches a menu from the REST service and keeps the copy held by MenuDBService in step with it.
 * getMenuCoroutines suspends on the download, removes any stored menu with the same id, then saves
 * the new one through MenuHelperStaticWrapper and returns it.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.menu.MenuDTO
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper

class MenuRepository(private val restaurantRestService: RestaurantRestServiceRx,
                     private val menuDbService: MenuDBService,
                     private val menuHelperStaticWrapper: MenuHelperStaticWrapper) {

    /**
     * Downloads the menu from [url] and replaces the stored copy of it.
     */
    suspend fun getMenuCoroutines(url: String): MenuDTO {
        val menu = restaurantRestService.getMenuCoroutines(url)

        // Delete runs before save so that the fresh copy is not the one removed. When nothing with
        // this id is stored, the read gives null and the delete is skipped. If the download
        // throws, neither step runs and the stored copy stays.
        menuDbService.readWithRelationsByMenuId(menu.id)?.let { menuDbService.delete(it) }
        menuHelperStaticWrapper.saveServerMenu(menu)

        return menu
    }
}
