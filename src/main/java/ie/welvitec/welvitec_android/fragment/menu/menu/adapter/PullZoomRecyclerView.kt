/*
 * Wraps a RecyclerView in a FrameLayout and adds a pull-to-zoom effect. onInterceptTouchEvent
 * watches each gesture and takes it over once the finger moves down while the list is at its top.
 * From then on, onTouchEvent scales the zoom view by the pull distance and animates it back to
 * normal size on release. The zoom view and its header container are set from outside; with no
 * zoom view, zooming never starts.
 */
package ie.welvitec.welvitec_android.fragment.menu.menu.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView wrapper: pulling down while the list is at its top scales up the zoom view
 * (the restaurant logo), which springs back on release.
 */
class PullZoomRecyclerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Created here and added to fill the frame; callers can reach it directly or through the two
     * setters.
     */
    val recyclerView = RecyclerView(context)
    private var zoomView: View? = null
    private var headerContainer: ViewGroup? = null
    private var isZoomEnable = true
    private var startY = 0f
    /**
     * Stays true from the move that starts a zoom until that gesture's up or cancel.
     */
    private var isZooming = false

    init {
        recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(recyclerView)
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    fun setZoomView(view: View) {
        zoomView = view
    }

    fun setHeaderContainer(container: ViewGroup) {
        headerContainer = container
    }

    fun setIsZoomEnable(enable: Boolean) {
        isZoomEnable = enable
    }

    /**
     * Records where each gesture starts. A later downward move takes the gesture over when zooming
     * is enabled, a zoom view exists and the list cannot scroll further up.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startY = ev.y
            MotionEvent.ACTION_MOVE -> if (isZoomEnable && zoomView != null && ev.y > startY &&
                !recyclerView.canScrollVertically(-1)) isZooming = true
        }
        return isZooming
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isZooming) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Uses the header container's height, or this view's own height, and at least 1 so
                // the division cannot be by zero. With a 400 px header, a 200 px pull gives 1 +
                // 200 / 400 / 2 = 1.25; moving above the start point keeps the scale at 1.
                val height = (headerContainer?.height ?: height).coerceAtLeast(1)
                val scale = 1f + (ev.y - startY).coerceAtLeast(0f) / height / 2
                zoomView?.scaleX = scale
                zoomView?.scaleY = scale
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ends the zoom on release, so the next gesture starts unclaimed, and springs the
                // view back to scale 1 over 200 ms.
                isZooming = false
                zoomView?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(200)?.start()
            }
        }
        return true
    }
}
