/*
 * Two shared flags stop each direction of syncing from echoing back. isSmoothScrolling mutes
 * scroll-driven tab selection while a tab-started scroll runs, and isSelectingFromScroll stops a
 * scroll-driven select from scrolling the list again. list holds, for each tab position, the
 * adapter index of that tab's first row, and the lookup in onScrolled expects these indices in
 * ascending order. Nothing happens until attach adds both listeners; updateMediatorWithNewIndices
 * swaps the indices in place.
 */
package ie.welvitec.welvitec_android.features.menu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Keeps a TabLayout and a RecyclerView in step: a tab tap scrolls to its list index
 * (then [onTabSelected]), and scrolling the list selects the tab of the topmost index reached.
 */
class TabbedListSynchronizer(
    private val recyclerView: RecyclerView,
    private val tabLayout: TabLayout,
    private var list: List<Int>,
    private val useSmoothScroller: Boolean,
    private val onTabSelected: (Int) -> Unit
) {

    private var isSmoothScrolling = false
    private var isSelectingFromScroll = false

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (isSelectingFromScroll) return
            // A tab that has no index in list is ignored.
            val index = list.getOrNull(tab.position) ?: return
            isSmoothScrolling = true
            if (useSmoothScroller) recyclerView.smoothScrollToPosition(index)
            else (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
            onTabSelected(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) isSmoothScrolling = false
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (isSmoothScrolling) {
                // A jump scroll clears the flag at its first onScrolled; a smooth scroll keeps the
                // flag until the list goes idle.
                if (!useSmoothScroller) isSmoothScrolling = false
                return
            }
            val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
            // Example: with list [0, 5, 12] and row 7 first visible, this gives tab 1. A first row
            // before every index gives -1, which is coerced to tab 0.
            val tab = list.indexOfLast { it <= first }.coerceAtLeast(0)
            if (tab < tabLayout.tabCount && tab != tabLayout.selectedTabPosition) {
                isSelectingFromScroll = true
                tabLayout.getTabAt(tab)?.select()
                isSelectingFromScroll = false
            }
        }
    }

    fun attach() {
        tabLayout.addOnTabSelectedListener(tabListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun updateMediatorWithNewIndices(list: List<Int>) {
        this.list = list
    }
}
