/*
 * Widens the left padding by the prefix's measured width and draws the prefix into that gap, on
 * the first line's baseline, after the normal text is drawn.
 */
package ie.welvitec.welvitec_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** A text field that shows a fixed prefix (e.g. a currency symbol) before what the user types. */
public class PrefixEditText extends TextInputEditText {

    private String mPrefix = "";
    private int mStartPadding = -1;

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix == null ? "" : prefix;
        // Captured once, so repeated calls replace the prefix width rather than add to it: base 16
        // and a 20-wide prefix give 36; a later 30-wide prefix gives 46.
        if (mStartPadding < 0) mStartPadding = getPaddingLeft();
        setPadding(mStartPadding + (int) getPaint().measureText(mPrefix), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPrefix.isEmpty()) {
            canvas.drawText(mPrefix, mStartPadding + getScrollX(), getLineBounds(0, null), getPaint());
        }
    }
}
