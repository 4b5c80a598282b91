/*
 * Draws a divider drawable under each attached RecyclerView child, on top of the items. Each
 * divider is inset by the configured left and right margins. It also follows the child's
 * translation, so it moves with rows that are slid or animated.
 */
package ie.welvitec.welvitec_android.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ie.welvitec.welvitec_android.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * Index among attached child views, not an adapter position; it is never changed from 0, so
     * every attached child gets a divider.
     */
    private int mStartPosition = 0;
    private int mLeftMargin;
    private int mRightMargin;

    public DividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.recycle_divider,
                context.getTheme());
    }

    /**
     * Both margins are in pixels and default to 0 until this is called.
     */
    public void setMargins(int leftMargin, int rightMargin) {
        mLeftMargin = leftMargin;
        mRightMargin = rightMargin;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();
        for (int i = mStartPosition; i < childCount; i++) {

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Adding translationY keeps the divider under a row while it is animating vertically.
            final int top = child.getBottom() + params.bottomMargin +
                    (int) child.getTranslationY();
            final int bottom = top + mDivider.getIntrinsicHeight();
            final int xTranslation = (int) child.getTranslationX();

            // Example: with margins 16 and 16, width 1080 and translationX -200, bounds run from x
            // = -184 to 664.
            mDivider.setBounds(xTranslation + mLeftMargin, top,
                    parent.getWidth() - mRightMargin + xTranslation, bottom);

            mDivider.draw(c);
        }
    }
}
