package ie.welvitec.welvitec_android.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list whose scrolling can be turned off (while a basket row is swiped). */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    var canScroll = true

    override fun canScrollVertically() = canScroll && super.canScrollVertically()
}
