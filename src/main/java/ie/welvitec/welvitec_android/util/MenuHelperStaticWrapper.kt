/*
 * Binds one MenuDBService to MenuHelper.saveServerMenu so callers can hold an injectable instance
 * instead of making the static call.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.dto.menu.MenuDTO

class MenuHelperStaticWrapper(private val menuDBService: MenuDBService) {

    fun saveServerMenu(menu: MenuDTO) = MenuHelper.saveServerMenu(menu, menuDBService)
}
