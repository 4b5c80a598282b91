/*
 * Lists the user's previous orders and asks the presenter for more when the list reaches its
 * bottom. loadNextPage marks a request as in flight and calls loadHistory. onLoadHistorySuccess or
 * onLoadHistoryFailed clears that mark. Each successful result replaces the whole adapter list,
 * and its size is compared with the previous size to decide whether more pages exist. A tapped row
 * opens OrderFragment, and an updated order comes back as a fragment result that goes to the
 * presenter's reloadOrder.
 */
package ie.welvitec.welvitec_android.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.adapter.HistoryAdapter
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.databinding.FragmentHistoryBinding
import ie.welvitec.welvitec_android.presentation.HistoryPresenter
import ie.welvitec.welvitec_android.presentation.view.HistoryMvpView

/** The signed-in user's orders, a page at a time as the list is scrolled to its end. */
class HistoryFragment : BaseFragment(), HistoryMvpView {

    @InjectPresenter
    lateinit var mHistoryPresenter: HistoryPresenter

    private lateinit var binding: FragmentHistoryBinding
    private val adapter = HistoryAdapter { openOrder(it) }
    private var isLoading = false
    private var hasMore = true
    /**
     * Stays -1 until the first success. initActions runs for every new view, so this makes loading
     * start only once per fragment instance.
     */
    private var shownCount = -1

    override fun getLayoutResourceId() = R.layout.fragment_history

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        mToolbar.setTitle(R.string.History)
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding = FragmentHistoryBinding.bind(requireView())
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = adapter
        binding.rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom edge. loadNextPage ignores the
                // repeated calls that arrive while a load is in flight.
                if (!recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
        parentFragmentManager.setFragmentResultListener(OrderFragment.RESULT_ORDER_UPDATED, viewLifecycleOwner) { _, result ->
            mHistoryPresenter.reloadOrder(OrderFragment.orderFrom(result))
        }
        if (shownCount < 0) loadNextPage()
    }

    private fun loadNextPage() {
        if (isLoading || !hasMore) return
        isLoading = true
        binding.progress.visibility = View.VISIBLE
        mHistoryPresenter.loadHistory(PAGE_SIZE)
    }

    private fun openOrder(order: PreviousOrderDto) {
        mNavigationHandler.openFragment(OrderFragment::class.java, OrderFragment.args(order))
    }

    override fun onLoadHistorySuccess(result: List<PreviousOrderDto>) {
        // A success that answers a page request keeps hasMore only if the list grew: from 10 to 20
        // rows it stays true, and from 20 to 20 it turns false. On the first load, -1 is treated
        // as 0, so an empty result ends paging. A result that arrives with no pending request
        // leaves hasMore unchanged.
        if (isLoading) hasMore = result.size > shownCount.coerceAtLeast(0)
        isLoading = false
        shownCount = result.size
        binding.progress.visibility = View.GONE
        binding.emptyListView.isVisible = result.isEmpty()
        adapter.submitList(result.toList())
    }

    override fun onLoadHistoryFailed(throwable: Throwable) {
        isLoading = false
        binding.progress.visibility = View.GONE
        showUserMessage(throwable.message, null, true)
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
