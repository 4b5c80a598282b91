/*
 * Lets a list row be slid left to reveal a delete button while still letting the list scroll
 * vertically. A touch-down records the start point and asks the listener to stop list scrolling,
 * and later moves are classified once as vertical or horizontal. A vertical gesture hands
 * scrolling back to the list, while a horizontal one shifts the background view. On release, the
 * background snaps either closed at 0 or open at minus the delete button's width.
 */
package ie.welvitec.welvitec_android.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.features.basket.view.adapter.BasketAdapter;

import java.lang.ref.WeakReference;

public class SlideTouchListener implements View.OnTouchListener {

    private static final int UNKNOWN_MOVEMENT = 0;
    private static final int HORIZONTAL_MOVEMENT = 1;
    private static final int VERTICAL_MOVEMENT = 2;
    int mPosition;
    /**
     * Start point used to measure each move; set on ACTION_DOWN and reset after any move that does
     * not shift the background.
     */
    float startFingerPointX = 0;
    float startFingerPointY = 0;
    BasketAdapter.BasketAdapterListener listener;
    WeakReference<Context> mContext;
    View mDeleteButton;
    /**
     * Holds the classification for the current gesture; once vertical or horizontal it stays so
     * until release resets it.
     */
    int mCurrentMovement = UNKNOWN_MOVEMENT;
    public View mBackground;

    public SlideTouchListener(int position, View background, View deleteButton, Context context, BasketAdapter.BasketAdapterListener listener) {
        mBackground = background;
        mPosition = position;
        mDeleteButton = deleteButton;
        mContext = new WeakReference<>(context);
        this.listener = listener;

    }

    private void setScrollEnabled(boolean scrollEnabled) {
        listener.canScroll(scrollEnabled);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean backgroundMoved = false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startFingerPointX = motionEvent.getX();
                startFingerPointY = motionEvent.getY();
                // Scrolling is blocked from the first touch so the list does not take the gesture
                // before it is classified.
                setScrollEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (mCurrentMovement == HORIZONTAL_MOVEMENT) {
                    // Snaps by the touched view's x. With a 200px button, x = -150 stays above
                    // -200 and snaps closed to 0, while x = -250 snaps open to -200.
                    if (view.getX() >= -mDeleteButton.getWidth()) {
                        mBackground.setX(0);
                    } else {
                        mBackground.setX(-mDeleteButton.getWidth());
                    }
                }
                // Reset so the next gesture is classified from scratch.
                mCurrentMovement = UNKNOWN_MOVEMENT;
                setScrollEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once vertical, later moves return false and are left to the list.
                if (VERTICAL_MOVEMENT == mCurrentMovement) {
                    //do not handle if it's vertical scroll
                    return false;
                }

                // A positive xDiff means the finger moved left of the start point.
                float xDiff = startFingerPointX - motionEvent.getX();
                float yDiff = startFingerPointY - motionEvent.getY();

                switch (mCurrentMovement) {
                    case UNKNOWN_MOVEMENT:
                        // Both deltas must be under the wallet_Slide_Min_Delta dimension to stay
                        // unclassified. With a 10px delta, moves of 4px and 3px decide nothing,
                        // and the start point is refreshed below.
                        if (Math.abs(xDiff) < mContext.get().getResources().getDimension(R.dimen.wallet_Slide_Min_Delta) && Math.abs(yDiff) < mContext.get().getResources().getDimension(R.dimen.wallet_Slide_Min_Delta)) {
                            //It's Neither
                            break;
                        }

                        // Equal deltas fall through to horizontal.
                        if (Math.abs(yDiff) > Math.abs(xDiff)) {
                            //Vertical
                            mCurrentMovement = VERTICAL_MOVEMENT;
                            // A vertical gesture gives scrolling back to the list for the rest of
                            // the touch.
                            setScrollEnabled(true);
                        } else {
                            //Horizontal
                            mCurrentMovement = HORIZONTAL_MOVEMENT;

                            if (Math.abs(xDiff) > mContext.get().getResources().getDimension(R.dimen.wallet_Slide_Min_Delta)) {
                                // The background is placed relative to the touched view, offset by
                                // the finger's travel.
                                mBackground.setX(view.getX() - xDiff);
                                backgroundMoved = true;
                            }
                        }
                        break;
                    case HORIZONTAL_MOVEMENT:
                        if (Math.abs(xDiff) > mContext.get().getResources().getDimension(R.dimen.wallet_Slide_Min_Delta)) {
                            mBackground.setX(view.getX() - xDiff);
                            backgroundMoved = true;
                        }
                        break;
                }

                // Refreshing only on unmoved events keeps small jitters from building up into one
                // large jump.
                if (!backgroundMoved) {
                    //Update the coords so we don't shift the next movement
                    startFingerPointX = motionEvent.getX();
                    startFingerPointY = motionEvent.getY();
                }
        }

        // Every event other than a vertical move is consumed here.
        return true;
    }

}
