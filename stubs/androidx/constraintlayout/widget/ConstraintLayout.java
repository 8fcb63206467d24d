// Stand-in for androidx.constraintlayout (ConstraintLayout): constraints are not solved; children are stacked top to bottom.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children follow one another from the top, each at its left margin. A child whose height is
 * match_parent covers the whole area instead, like a background; children with a 0dp ("match
 * constraint") height share what the stack leaves over, and a 0dp width fills the width.
 */
public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean overlays(LayoutParams lp) {
        return lp.height == LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int stacked = 0;
        int maxWidth = 0;
        int fillers = 0;
        // Pass 0 measures each child with a fixed or wrap height and counts the 0dp ones; pass 1
        // splits what is left evenly. With 600 px left and two 0dp children that each have 10 px
        // of vertical margins, each child gets 290 px.
        for (int pass = 0; pass < 2; pass++) {
            int heightLeft = Math.max(0, MeasureSpec.getSize(heightSpec) - padV - stacked);
            int share = fillers == 0 ? 0 : heightLeft / fillers;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                boolean filler = lp.height == 0;
                if (pass == 0 && filler) {
                    fillers++;
                    continue;
                }
                if (pass == 1 && !filler) {
                    continue;
                }
                int hMargins = lp.leftMargin + lp.rightMargin;
                int vMargins = lp.topMargin + lp.bottomMargin;
                int childWidth = getChildMeasureSpec(widthSpec, padH + hMargins,
                        lp.width == 0 ? LayoutParams.MATCH_PARENT : lp.width);
                int childHeight;
                if (filler) {
                    childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, share - vMargins),
                            MeasureSpec.getMode(heightSpec));
                } else {
                    childHeight = getChildMeasureSpec(heightSpec, padV + vMargins, lp.height);
                }
                child.measure(childWidth, childHeight);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + hMargins);
                if (!overlays(lp)) {
                    stacked += child.getMeasuredHeight() + vMargins;
                }
            }
        }
        setMeasuredDimension(resolveSize(Math.max(maxWidth + padH, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(stacked + padV, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Unlike ConstraintLayout, horizontal constraints, bias and centring are ignored; each
            // child sits at its left margin, and its right margin only narrows it.
            int left = getPaddingLeft() + lp.leftMargin;
            int childTop = (overlays(lp) ? getPaddingTop() : top) + lp.topMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            if (!overlays(lp)) {
                top = childTop + child.getMeasuredHeight() + lp.bottomMargin;
            }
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
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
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
        }
    }
}
