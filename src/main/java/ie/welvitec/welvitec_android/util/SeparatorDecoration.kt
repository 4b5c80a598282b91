/*
 * Reserves space below each row and paints a horizontal line into it. The thickness comes from the
 * dp height multiplied by the screen density.
 */
package ie.welvitec.welvitec_android.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of [color], [heightDp] high, under every row. */
class SeparatorDecoration(context: Context, color: Int, heightDp: Float) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        // For example, 1 dp at density 2.0 gives a 2 px stroke.
        strokeWidth = heightDp * context.resources.displayMetrics.density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // toInt truncates, so a 1.5 px stroke reserves only 1 px of space.
        outRect.set(0, 0, 0, paint.strokeWidth.toInt())
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A stroke is centred on its path, so shifting it by half its width puts the line's
            // top edge at the row's bottom.
            val y = child.bottom + paint.strokeWidth / 2
            c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
        }
    }
}
