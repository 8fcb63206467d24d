/*
 * Turns a touch sequence into either a click or a drag. A move past the touch slop on either axis
 * starts a drag, which moves the view by the finger's raw offset from the down; the release glides
 * it to the nearer side edge. Both onInterceptTouchEvent and onTouchEvent record the down, so a
 * gesture that starts on a clickable child still has a starting point. Once interception takes a
 * move, later moves arrive in onTouchEvent, which starts the drag.
 */
package com.renviren.btjyv.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.ui.widget.floating.MagnetListener;

/**
 * Floating button that follows the finger and, once let go, glides to the nearer side of its
 * parent ("magnet"), staying inside the parent vertically. The listener hears when a drag takes
 * the view and when the view is let go; a touch that does not move is an ordinary click.
 */
public class FloatingMagnetView extends FrameLayout {
    public static final int MARGIN_EDGE_DP = 13;
    public static final long MOVE_MILLIS = 300L;

    public MagnetListener magnetListener;
    private final int touchSlop;
    /**
     * Screen coordinates of the down, and the view's position at that moment. The drag places the
     * view at start plus the raw offset, because event coordinates relative to the view would
     * shift as the view moves.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes the default onTouchEvent consume the down, so the rest of the
        // gesture, and any drag, reaches this view even with no click listener set.
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetListener magnetListener) {
        this.magnetListener = magnetListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children keep their taps; a drag is taken over by this view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            remember(event);
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && movedBeyondSlop(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                remember(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedBeyondSlop(event)) {
                    dragging = true;
                    // Stops a glide still running from an earlier release, so it does not pull the
                    // view away from the finger.
                    animate().cancel();
                    if (magnetListener != null) {
                        magnetListener.onCaptured(this);
                    }
                }
                if (dragging) {
                    setX(startX + event.getRawX() - downRawX);
                    setY(clampY(startY + event.getRawY() - downRawY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveToEdge();
                    if (magnetListener != null) {
                        magnetListener.onReleased(this);
                    }
                    // Consuming the release keeps the default handling from treating the end of a
                    // drag as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void remember(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        startX = getX();
        startY = getY();
        dragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    private float clampY(float y) {
        if (!(getParent() instanceof View)) {
            return y;
        }
        int parentHeight = ((View) getParent()).getHeight();
        // Keeps the top between 0 and parent height minus view height. With a 1000 px parent and a
        // 100 px view, 950 becomes 900 and -20 becomes 0.
        return Math.max(0, Math.min(y, parentHeight - getHeight()));
    }

    /**
     * Glides to the left or right edge, whichever the view's centre is nearer.
     */
    public void moveToEdge() {
        if (!(getParent() instanceof View)) {
            return;
        }
        int parentWidth = ((View) getParent()).getWidth();
        float margin = MARGIN_EDGE_DP * getResources().getDisplayMetrics().density;
        // Example with density 3 (margin 39 px), a 1080 px parent and a 150 px view. At x 400 the
        // centre is at 475, left of 540, so the target is 39. At x 500 the centre is at 575, so
        // the target is 1080 - 150 - 39 = 891.
        boolean left = getX() + getWidth() / 2f < parentWidth / 2f;
        float targetX = left ? margin : parentWidth - getWidth() - margin;
        animate().x(targetX).y(clampY(getY())).setDuration(MOVE_MILLIS).start();
    }
}
