/*
 * Views receiving loaded cuisine types; the class-level AddToEndSingleStrategy makes only the
 * newest list replay to a reattached view.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.dao.model.CuisineType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CuisineTypesMvpView : BaseMvpVeiw {
    fun onLoadCuisineTypes(cuisineTypes: List<CuisineType>)
}
