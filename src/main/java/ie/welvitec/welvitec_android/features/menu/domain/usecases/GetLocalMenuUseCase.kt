/*
 * Reads a stored menu for a menu id, filtered by a section-name query and an optional concession
 * store id, by passing all three arguments to MenuDBService.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService

class GetLocalMenuUseCase(val menuDBService: MenuDBService) {

    operator fun invoke(
        menuId: String,
        query: String,
        concessionStoreId: String?
    ): Menu? = menuDBService.searchBySectionNameAndMenuId(
        menuId,
        query,
        concessionStoreId
    )
}
