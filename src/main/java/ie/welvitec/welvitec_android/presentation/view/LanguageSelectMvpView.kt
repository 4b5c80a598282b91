/*
 * Callback a language selection screen gets with the languages to show.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.data.dto.app.LanguageDTO

interface LanguageSelectMvpView : BaseMvpVeiw {

    /**
     * Only the latest list is kept for replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initLanguageList(languages: List<LanguageDTO>)


}
