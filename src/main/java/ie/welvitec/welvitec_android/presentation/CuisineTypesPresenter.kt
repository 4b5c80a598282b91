/*
 * Supplies cuisine types to the view, using the local database first and the REST service as a
 * fallback. getCuisineTypes reads the database and calls loadCuisineTypes only when it gets null
 * or an empty list. loadCuisineTypes converts each fetched item, replaces the stored table with
 * the new list and then passes that list to the view.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.data.db.greendao.CuisineTypeDBService
import ie.welvitec.welvitec_android.presentation.view.CuisineTypesMvpView
import ie.welvitec.welvitec_android.util.convertToCuisineType
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

@InjectViewState
class CuisineTypesPresenter : BasePresenter<CuisineTypesMvpView>() {

    private val mRestaurantRestService by inject<RestaurantRestServiceRx>()
    private val mCuisineTypeDBService by inject<CuisineTypeDBService>()

    companion object {
        const val TAG = "cuisine_types_presenter"
    }

    fun loadCuisineTypes() {

        // Errors only go to isUnauthorized, so a failed fetch sends nothing to the view.
        rxExecutor.execute(
                mRestaurantRestService
                        .cuisineTypes
                        .flatMapIterable { it.data }
                        .map { convertToCuisineType(it) }
                        .toList()
                        .toObservable()
                        .map { it ->
                            mCuisineTypeDBService.deleteAll()
                            // Clearing before saving means only the latest fetched set stays
                            // stored, and the list is then returned unchanged so the view gets the
                            // same list.
                            mCuisineTypeDBService.saveAll(it)
                            it
                        },
                Consumer { cuisineTypes ->
                    viewState.onLoadCuisineTypes(cuisineTypes)
                },
                Consumer<Throwable> { isUnauthorized(it) }
        )
    }

    fun getCuisineTypes() {
        val cuisineTypesFromDB = mCuisineTypeDBService.readAll()

        if (cuisineTypesFromDB.isNullOrEmpty())
            loadCuisineTypes()
        else
            viewState.onLoadCuisineTypes(cuisineTypesFromDB)
    }
}
