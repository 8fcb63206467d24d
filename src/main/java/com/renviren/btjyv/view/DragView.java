/*
 * On touch down it stores the offset between the finger and the view's position. On each move it
 * places the view at the finger minus that offset, clamped to the parent. Other events go to
 * FrameLayout.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A floating view on the main screen that the user can drag anywhere within its parent.
 */
public class DragView extends FrameLayout {
    /**
     * Raw screen coordinates minus the current position, so the grabbed point stays under the
     * finger.
     */
    public float downX, downY;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getX();
                downY = event.getRawY() - getY();
                // Returning true on down is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - downX;
                float y = event.getRawY() - downY;
                View parent = (View) getParent();
                // Parent 1080 px wide, view 200 px: x stays within 0 to 880; a view wider than its
                // parent is pinned at 0.
                x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                setX(x);
                setY(y);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
