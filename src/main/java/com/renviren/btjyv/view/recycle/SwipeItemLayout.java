/*
 * Opens a row by scrolling its own content. scrollX 0 is closed and scrollX equal to the menu
 * width is fully open, because the menu children sit past the right edge. A Scroller animates open
 * and close, and computeScroll applies its position each frame. On each down, the nested listener
 * finds the row under the finger and closes an earlier opened row unless the touch is on that
 * row's menu. A mostly horizontal move past the slop is intercepted, fed to dragBy, and ended with
 * settle.
 */
package com.renviren.btjyv.view.recycle;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row that slides left to show menu buttons. The first child is the row's content and fills
 * the row; the other children are the menu, laid out one after another right of the content. The
 * row itself does not track touches: OnSwipeItemTouchListener, added to the RecyclerView, drags
 * the row under the finger and keeps at most one row open.
 */
public class SwipeItemLayout extends ViewGroup {
    private static final int ANIMATION_MILLIS = 250;

    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Total width of the menu children, the farthest the row can slide.
     */
    public int getMenuWidth() {
        // Sums measured widths, so the result is only right after measuring. Menu children of 180
        // and 200 px give 380; GONE children count as 0.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        // Also true while the row is partly open or a close animation is still running.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    public void closeNow() {
        // Aborting first stops computeScroll from moving the row again after it snaps shut.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /**
     * Moves the row by dx pixels (positive slides it left), kept between closed and fully open.
     */
    void dragBy(int dx) {
        scroller.abortAnimation();
        // With a 380 px menu and scrollX 350, dx 60 gives 380 and dx -400 gives 0.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    /**
     * After a drag: a fast fling decides by its direction, otherwise the row opens once it is
     * more than half open.
     */
    void settle(float velocityX, int minFlingVelocity) {
        // Velocity is in px per second and is negative when the finger moves left, the opening
        // direction. With a 380 px menu and a limit of 800, -1200 opens. A velocity of 300 with
        // scrollX 200 opens, since 200 > 190, while scrollX 190 closes.
        if (velocityX < -minFlingVelocity) {
            open();
        } else if (velocityX > minFlingVelocity) {
            close();
        } else if (getScrollX() > getMenuWidth() / 2) {
            open();
        } else {
            close();
        }
    }

    /**
     * Whether the point, in the RecyclerView's coordinates, lies on the part of the content that
     * is showing.
     */
    boolean isOnContent(RecyclerView rv, float x, float y) {
        // In the row's scrolled coordinates the content spans 0 to width and the view shows from
        // scrollX onward. This rect is therefore the visible content without the menu, converted
        // to RecyclerView coordinates so the touch can be tested against it.
        Rect rect = new Rect(getScrollX(), 0, getWidth(), getHeight());
        rv.offsetDescendantRectToMyCoords(this, rect);
        return rect.contains((int) x, (int) y);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        int start = getScrollX();
        if (start == x) {
            return;
        }
        scroller.startScroll(start, 0, x - start, 0, ANIMATION_MILLIS);
        // The redraw leads to computeScroll, which keeps asking for frames until the Scroller is
        // done.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row leaving the window loses its open state and any animation, so it shows closed when
        // attached again.
        closeNow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content always gets exactly the row's width. The row's height follows the
            // content unless the height spec is exact.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                // Each menu child may be up to the row's width and is forced to the row's height,
                // so the buttons fill the row vertically.
                measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from 0, so the content covers the row and the menu starts
            // at its right edge, hidden until scrolled in.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // If the menu shrank, for example because a button became GONE, the scroll is pulled back
        // so the row is at most fully open. scrollX 380 with a new 200 px menu becomes 200.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Added to a RecyclerView whose rows are SwipeItemLayouts: a horizontal drag slides the row
     * under the finger, and touching anywhere but the open row's menu closes the open row first.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private final int minFlingVelocity;
        /**
         * Row released after the last drag. It may have closed since, which the next down checks.
         */
        private SwipeItemLayout openItem;
        /**
         * Row under the current gesture's down; null when there is none.
         */
        private SwipeItemLayout touchedItem;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        /**
         * X of the last handled move, so each dragBy gets only that event's motion.
         */
        private float lastX;
        private boolean dragging;
        /**
         * The gesture started by closing the open row, so it does nothing else.
         */
        private boolean swallowing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            // Four times the platform minimum, so only a firm flick overrides the half-open rule
            // in settle.
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event, the down included, goes to the tracker, so the release velocity covers
            // the whole gesture.
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    swallowing = false;
                    touchedItem = findItem(rv, e.getX(), e.getY());
                    // Forgets a row that has closed, so touching elsewhere is not swallowed for
                    // nothing.
                    if (openItem != null && !openItem.isOpen()) {
                        openItem = null;
                    }
                    // A touch on another row, or on the open row's visible content, closes that
                    // row and takes the gesture. Only touches on the open row's menu pass through
                    // to its buttons.
                    if (openItem != null && (touchedItem != openItem || openItem.isOnContent(rv, e.getX(), e.getY()))) {
                        // Touching elsewhere only closes the open row.
                        openItem.close();
                        openItem = null;
                        swallowing = true;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touchedItem == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // The horizontal motion must both pass the slop and exceed the vertical. With
                    // slop 24, dx 30 and dy 10 drags the row, while dx 30 and dy 40 is left to the
                    // list's own scrolling.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Motion up to this point is not applied, so the row does not jump by the
                        // slop distance when the drag starts.
                        lastX = e.getX();
                        ViewParent parent = rv.getParent();
                        if (parent != null) {
                            // Stops the list's ancestors from intercepting for the rest of the
                            // gesture.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocity();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            // After a row was closed, the rest of the gesture is consumed with no other effect
            // until it ends.
            if (swallowing) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    swallowing = false;
                    recycleVelocity();
                }
                return;
            }
            if (!dragging || touchedItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // lastX minus x is positive when the finger moves left. Moving from 500 to 480
                    // slides the row 20 px further open.
                    touchedItem.dragBy(Math.round(lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float velocityX = 0f;
                    if (velocityTracker != null) {
                        // Units of 1000 give px per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        velocityX = velocityTracker.getXVelocity();
                    }
                    touchedItem.settle(velocityX, minFlingVelocity);
                    openItem = touchedItem;
                    dragging = false;
                    recycleVelocity();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void trackVelocity(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        private void recycleVelocity() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * The row under the point: the RecyclerView's child there, or the first SwipeItemLayout
         * inside it.
         */
        private static SwipeItemLayout findItem(RecyclerView rv, float x, float y) {
            Rect rect = new Rect();
            // Walks from the last child, so the child drawn on top wins where children overlap.
            // Hit rects are in the list's coordinates, like the event.
            for (int i = rv.getChildCount() - 1; i >= 0; i--) {
                View child = rv.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                child.getHitRect(rect);
                if (rect.contains((int) x, (int) y)) {
                    return findSwipeLayout(child);
                }
            }
            return null;
        }

        /**
         * Returns null when the row holds no SwipeItemLayout; that gesture's moves are then
         * ignored.
         */
        private static SwipeItemLayout findSwipeLayout(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeLayout(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
