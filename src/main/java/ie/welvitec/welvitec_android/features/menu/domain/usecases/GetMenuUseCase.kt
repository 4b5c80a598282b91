package ie.welvitec.welvitec_android.features.menu.domain.usecases

import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.data.repository.MenuRepository

class GetMenuUseCase(
    private val menuDbService: MenuDBService,
    private val menuRepository: MenuRepository,
    private val getLocalMenuUseCase: GetLocalMenuUseCase
) {

    suspend operator fun invoke(
        url: String,
        versionGuid: String,
        menuId: String,
        query: String = "",
        concessionStoreId: String?,
    ): Menu? {
        //We check if the version was changed. if not, the menu is the same so we just use local storage.
        return if (isSameVersionGuidStored(versionGuid, menuId)) {
            menuDbService.searchBySectionNameAndMenuId(
                menuId,
                query,
                concessionStoreId
            )
                ?: menuRepository.getMenuCoroutines(url).run {
                    getLocalMenuUseCase(
                        menuId = menuId,
                        query = query,
                        concessionStoreId = concessionStoreId
                    )
                }
        } else {
            //If the version changed, we fetch the new menu and store it locally
            menuRepository.getMenuCoroutines(url)
            //After getting it, we just use the local storage
            getLocalMenuUseCase(
                menuId = menuId,
                query = query,
                concessionStoreId = concessionStoreId
            )
        }
    }

    private fun isSameVersionGuidStored(versionGuid: String, menuId: String): Boolean =
        menuDbService.getMenuVersion(menuId).equals(versionGuid)

}
