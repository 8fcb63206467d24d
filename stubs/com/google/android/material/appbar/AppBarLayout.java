// Stand-in for com.google.android.material (AppBarLayout): a vertical LinearLayout that reports its (here fixed) scroll offset to listeners.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here scrolls the bar away, so its offset stays 0 (fully expanded); listeners hear that
 * offset after each layout, as they would from the bar's behavior.
 */
public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private int offset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** How far the bar can scroll up: its children's height above its minimum height. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            range += child.getHeight() + lp.topMargin + lp.bottomMargin;
        }
        return Math.max(0, range - getMinimumHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
