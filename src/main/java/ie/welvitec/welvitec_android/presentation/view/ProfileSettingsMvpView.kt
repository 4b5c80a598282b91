/*
 * onToggleSmsPromotionFlag uses AddToEndSingleStrategy: only its latest call is kept and replayed
 * to a view that attaches.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface ProfileSettingsMvpView : BaseMvpVeiw {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onToggleSmsPromotionFlag()
}
