/*
 * Declares the callbacks a presenter uses to hand this screen the loaded previous orders or a load
 * error, on top of those in BaseMvpVeiw.
 */
package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto

interface PreviousOrderMvpView : BaseMvpVeiw {
    /**
     * Only the latest order list is kept and replayed to a view that reattaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onLoadPreviousOrdersSuccess(previousOrders: List<PreviousOrderDto>)
    /**
     * Failures are not stored.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onLoadPreviousOrderFailed(throwable: Throwable)
}
