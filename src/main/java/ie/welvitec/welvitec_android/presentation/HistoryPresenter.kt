/*
 * Pages through previous orders and keeps an accumulated list for the view. Each loadHistory call
 * requests count orders starting at mSkip and appends the visible ones, then sends the whole list.
 * reloadOrder swaps an updated order into that list by orderId.
 */
package ie.welvitec.welvitec_android.presentation

import com.arellomobile.mvp.InjectViewState
import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.presentation.view.HistoryMvpView
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

@InjectViewState
class HistoryPresenter : BasePresenter<HistoryMvpView>() {

    /**
     * Counts every order returned, hidden ones included, so the next page starts after them; for
     * example, 10 returned with 2 hidden raises mSkip by 10 while the list grows by 8.
     */
    private var mSkip: Int = 0
    private val mOrderRestService by inject<OrderRestServiceRx>()

    private val historyList = ArrayList<PreviousOrderDto>()

    fun loadHistory(count: Int) {

        rxExecutor.execute(
                mOrderRestService.getOrders(count, mSkip, null).map { it.data ?: emptyList() },
                Consumer { previousOrderDtos ->
                    mSkip += previousOrderDtos.size
                    historyList.addAll(previousOrderDtos.filter { !it.isHiddenFromRecentOrdersList })

                    viewState.onLoadHistorySuccess(historyList)
                },
                Consumer { throwable -> if (!isUnauthorized(throwable)) viewState.onLoadHistoryFailed(throwable) }
        )
    }

    fun reloadOrder(order: PreviousOrderDto?) {
        order?.let {
            val index = historyList.indexOfFirst { o -> o.orderId == it.orderId }
            // An order not already in the list is ignored rather than added.
            if (index == -1) return
            historyList[index] = it
            viewState.onLoadHistorySuccess(historyList)
        }
    }
}
