/*
 * Watches touches on the wrapped content without consuming them and reports drag start and stop to
 * one optional listener.
 */
package ie.welvitec.welvitec_android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** Wraps a map to tell when the user starts and stops dragging it. */
class TouchWrapperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Null means touches are still dispatched but nobody is told.
     */
    var onDragListener: OnDragListener? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Any first finger down counts as a start, so a simple tap also produces a start and a
            // stop.
            MotionEvent.ACTION_DOWN -> onDragListener?.onDragStarted()
            // Cancel is treated like up, so a gesture taken over by a parent still ends with a
            // stop.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onDragListener?.onDragStopped()
        }
        // The event always goes on to the children, so the wrapped map keeps panning as usual.
        return super.dispatchTouchEvent(event)
    }

    interface OnDragListener {
        fun onDragStarted()
        fun onDragStopped()
    }
}
