/*
 * A FrameLayout holding a tip layout that can be dragged inside its parent using raw touch
 * coordinates, clamped to the parent's measured size. ACTION_DOWN records the start point and
 * caches the parent's size and window top. ACTION_MOVE shifts the view by the finger's delta and
 * marks a drag once a step covers at least 2 pixels. ACTION_UP then either bounces the view to the
 * right edge or reports a click to the listener stored by setOnClickListener. Two styleable flags
 * turn dragging and the release handling on or off.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.renviren.btjyv.R;

public class SweetView extends FrameLayout {
    /**
     * Raw screen coordinates of the last handled touch point; each MOVE measures its delta from
     * here.
     */
    public float lastX;
    public float lastY;
    /**
     * Reset on every DOWN; decides on UP whether to snap or report a click.
     */
    public boolean dragging = false;
    public boolean snapEnabled;
    public boolean dragEnabled;
    /**
     * Cached on DOWN from the parent; they stay 0 until a DOWN arrives while the view has a
     * parent.
     */
    public int parentWidth = 0;
    public int parentHeight = 0;
    public int parentTop = 0;
    /**
     * Kept here instead of being passed to View, so the only place that calls it is the ACTION_UP
     * branch.
     */
    public OnClickListener clickListener;

    public SweetView(Context context) {
        this(context, null);
    }

    public SweetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes super.onTouchEvent return true for DOWN, so the rest of the
        // gesture keeps reaching this view.
        setClickable(true);
        readAttributes(context, attrs);
        inflateLayout();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragView);
        // Indexes 0 and 1 of the DragView styleable; both default to true when the attribute is
        // not set.
        snapEnabled = a.getBoolean(0, true);
        dragEnabled = a.getBoolean(1, true);
        a.recycle();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.layout_sweet_tip, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims every touch this view receives, even when neither a child nor
        // onTouchEvent used it.
        super.dispatchTouchEvent(ev);
        // Always consume the event
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (dragEnabled) {
            final float x = event.getRawX();
            final float y = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    lastX = x;
                    lastY = y;
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (viewGroup != null) {
                        int[] locationOnScreen = new int[2];
                        // The parent's top in window coordinates bounds the raw Y values checked
                        // in ACTION_MOVE.
                        viewGroup.getLocationInWindow(locationOnScreen);
                        parentHeight = viewGroup.getMeasuredHeight();
                        parentWidth = viewGroup.getMeasuredWidth();
                        parentTop = locationOnScreen[1];
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Ignore outside events
                    if (x < 0 || x > parentWidth || y < this.parentTop || y > (parentHeight + this.parentTop)) {
                        // Out-of-range points leave lastX and lastY unchanged, so the next
                        // in-range point's delta also covers the skipped distance.
                        break;
                    }

                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    if (!dragging) {
                        // Calculate distance moved
                        double distance = Math.sqrt((dx * dx) + (dy * dy));
                        // Example: a step of (1, 1) gives about 1.41 and is not a drag; a step of
                        // (2, 1) gives about 2.24 and starts one. The view moves by the delta in
                        // both cases.
                        if (distance < 2) {
                            this.dragging = false;
                        } else {
                            dragging = true;
                        }
                    }

                    // Calculate new position
                    float newX = getX() + dx;
                    float newY = getY() + dy;

                    // Ensure view is not outside the bounds
                    float maxX = parentWidth - getWidth();
                    float maxY = parentHeight - getHeight();
                    // Example: with parentWidth 1080 and a width of 200, maxX is 880, so newX 950
                    // becomes 880 and -10 becomes 0.
                    if (newX < 0) {
                        newX = 0;
                    } else if (newX > maxX) {
                        newX = maxX;
                    }
                    if (newY < 0) {
                        newY = 0;
                    } else if (newY > maxY) {
                        newY = maxY;
                    }

                    setX(newX);
                    setY(newY);

                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    if (snapEnabled) {
                        if (this.dragging) {
                            // Snap to the right edge
                            int centerOfScreen = parentWidth / 2;
                            // Moves the view to x = parentWidth - width with a bounce over 400 ms;
                            // Y is left where the drag ended.
                            animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(400)
                                    .x(parentWidth - getWidth())
                                    .start();
                        } else {
                            // Click
                            if (clickListener != null) {
                                // Clicks are reported only when snapping is enabled; with it off,
                                // a release neither snaps nor clicks.
                                clickListener.onClick(this);
                            }
                        }
                    }
                    break;
            }
        }

        // During a drag the event is consumed here so the default handling does not treat the
        // release as a press; otherwise the default handling runs.
        return !dragging ? super.onTouchEvent(event) : true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }
}
