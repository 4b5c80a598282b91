/*
 * Presenter for searching one restaurant's menu. searchMenu builds a single Rx chain and runs it
 * through the inherited rxExecutor. The chain refreshes the restaurant record, replaces the stored
 * menu when its version is stale, queries the stored menu within the current concession store, and
 * hands the result to onMenuLoaded. The four services are resolved through Koin. concessionStoreId
 * is the only field that changes after construction; concessionStoreChanged sets it, and both the
 * query and onMenuLoaded read it.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.dao.model.Menu
import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.MenuDBService
import ie.welvitec.welvitec_android.misc.RestaurantInfo
import ie.welvitec.welvitec_android.model.data_base.RestaurantDao
import ie.welvitec.welvitec_android.presentation.view.SearchMenuMvpView
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper
import ie.welvitec.welvitec_android.util.MenuUtils
import ie.welvitec.welvitec_android.util.RestaurantRxUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

@InjectViewState
class SearchMenuPresenter(
    type: Int,
    restaurant: Restaurant?,
    private var concessionStoreId: String?
) : BasePresenter<SearchMenuMvpView>() {

    private val restaurantInfo = RestaurantInfo(type, restaurant)
    /**
     * Koin's inject delegates resolve lazily, so each service is looked up on first use, not when
     * the presenter is constructed.
     */
    private val restaurantDao by inject<RestaurantDao>()
    private val menuDBService by inject<MenuDBService>()
    private val restaurantRestService by inject<RestaurantRestServiceRx>()
    private val menuHelperStaticWrapper by inject<MenuHelperStaticWrapper>()

    // Refreshes the restaurant, downloads the menu when the stored version is not the restaurant's one,
    // then searches the stored menu by section name
    fun searchMenu(query: String) {
        rxExecutor.execute(
            RestaurantRxUtils.updateRestaurantInfo(restaurantInfo, restaurantDao).flatMap { info ->
                val restaurant = info.restaurant!!
                val download = if (menuDBService.getMenuVersion(restaurant.menuId) == restaurant.versionGuid) {
                    Observable.just(Unit)
                } else {
                    // a menu is replaced and read under one lock: two searches (resume, restaurants reloaded) run at once
                    restaurantRestService.getMenu(restaurant.menuUrl).map { menu ->
                        synchronized(menuDBService) {
                            // The stale copy is found by the downloaded menu's id, not
                            // restaurant.menuId; if nothing is stored under that id, nothing is
                            // deleted before the save.
                            menuDBService.readWithRelationsByMenuId(menu.id)?.let { menuDBService.delete(it) }
                            menuHelperStaticWrapper.saveServerMenu(menu)
                        }
                    }
                }
                // The search waits for the download to emit; if the download fails, the search
                // never runs and the error goes straight to the error consumer.
                download.map {
                    // The query takes the same lock as the replacement, so it cannot read a menu
                    // that is halfway between delete and save.
                    MenuUtils.filterMenuWithoutObservables(synchronized(menuDBService) {
                        menuDBService.searchBySectionNameAndMenuId(restaurant.menuId, query, concessionStoreId)
                    })
                }
            },
            Consumer<Menu> { menu -> onMenuLoaded(menu) },
            Consumer { throwable -> if (!isUnauthorized(throwable)) viewState.onSearchMenuFailed(throwable) }
        )
    }

    /**
     * The id is stored before searching, so the new query and onMenuLoaded both use it; a
     * non-empty id also keeps onMenuLoaded from reopening the store picker.
     */
    fun concessionStoreChanged(concessionStoreId: String?) {
        this.concessionStoreId = concessionStoreId
        searchMenu("")
    }

    private fun onMenuLoaded(menu: Menu) {
        val restaurant = restaurantInfo.restaurant
        // Example: with no store id, hasConcessionStore true and a menu listing 2 stores, the
        // picker opens; after concessionStoreChanged("a"), the same menu goes to
        // onSearchMenuSuccess. `== true` also covers a null restaurant.
        if (concessionStoreId.isNullOrEmpty() && restaurant?.hasConcessionStore == true && menu.concessionStores.isNotEmpty()) {
            viewState.openConcessionStores(restaurant.name, menu.concessionStores)
        } else {
            viewState.onSearchMenuSuccess(menu, restaurantInfo)
        }
    }
}
