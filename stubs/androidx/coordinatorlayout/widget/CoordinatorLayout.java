// Stand-in for androidx.coordinatorlayout (CoordinatorLayout): children framed by layout_gravity, content placed below an app bar; no behaviors.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Lays children over one another like a frame, each placed by its layout_gravity and margins.
 * A child without gravity that comes after an AppBarLayout starts below it, where the usual
 * scrolling behavior would put it.
 */
public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Top edge for the child at index: below the last app bar before it, when it has no gravity. */
    private int topFor(int index, LayoutParams lp, boolean measured) {
        int top = getPaddingTop();
        if (lp.gravity != Gravity.NO_GRAVITY && lp.gravity != -1) {
            return top;
        }
        // Each visible AppBarLayout overwrites top rather than adding to it, so only the last bar
        // before the child counts.
        for (int i = 0; i < index; i++) {
            View v = getChildAt(i);
            if (v instanceof AppBarLayout && v.getVisibility() != GONE) {
                LayoutParams barLp = (LayoutParams) v.getLayoutParams();
                int height = measured ? v.getMeasuredHeight() : v.getHeight();
                top = getPaddingTop() + barLp.topMargin + height + barLp.bottomMargin;
            }
        }
        return top;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The space above is passed as used height, so with no padding or margins, a child
            // under a 56 px bar in a 640 px parent is offered at most 584 px.
            int above = topFor(i, lp, true) - getPaddingTop();
            measureChildWithMargins(child, widthSpec, 0, heightSpec, above);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, above + child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(
                resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int gravity = lp.gravity == -1 ? Gravity.NO_GRAVITY : lp.gravity;
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int left;
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - w) / 2
                        + lp.leftMargin - lp.rightMargin;
            } else if (horizontal == Gravity.RIGHT) {
                left = width - getPaddingRight() - lp.rightMargin - w;
            } else {
                left = getPaddingLeft() + lp.leftMargin;
            }
            int top;
            if (vertical == Gravity.CENTER_VERTICAL) {
                top = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - h) / 2
                        + lp.topMargin - lp.bottomMargin;
            } else if (vertical == Gravity.BOTTOM) {
                top = height - getPaddingBottom() - lp.bottomMargin - h;
            } else {
                top = topFor(i, lp, true) + lp.topMargin;
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** android:layout_gravity; Gravity.NO_GRAVITY when not set. */
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Only layout_gravity is read; unlike the library, layout_behavior, layout_anchor,
            // layout_anchorGravity and layout_insetEdge are ignored, so an anchored view is placed
            // by gravity alone.
            TypedArray a = c.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }
}
