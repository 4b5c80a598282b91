/*
 * Callbacks a history screen gets when previous orders load or fail to load.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto

interface HistoryMvpView : BaseMvpVeiw {
    /**
     * Only the newest list is kept, and it is replayed to a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onLoadHistorySuccess(result: List<PreviousOrderDto>)

    /**
     * Never stored, so only views attached right now see it.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onLoadHistoryFailed(throwable: Throwable)
}
