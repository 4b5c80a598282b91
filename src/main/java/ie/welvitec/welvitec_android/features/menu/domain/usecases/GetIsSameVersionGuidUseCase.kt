/*
 * Returns true only when the version stored for menuId equals versionGuid. A null stored version
 * never equals the non-null argument.
 */
package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService

class GetIsSameVersionGuidUseCase(private val menuDBService: MenuDBService) {

    operator fun invoke(versionGuid: String, menuId: String): Boolean =
        menuDBService.getMenuVersion(menuId) == versionGuid
}
