// Stand-in for XPopup (com.lxj.xpopup.widget.VerticalRecyclerView): a RecyclerView that can draw a thin divider under each row.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {

    private final Paint dividerPaint = new Paint();
    private boolean showDivider;

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows row dividers, dark-coloured for a dark theme or light-coloured for a light one. */
    public void setupDivider(Boolean isDark) {
        showDivider = true;
        dividerPaint.setColor(Boolean.TRUE.equals(isDark) ? Color.parseColor("#444444") : Color.parseColor("#EEEEEE"));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showDivider) {
            return;
        }
        float height = Math.max(1f, getResources().getDisplayMetrics().density * 0.5f);
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom() - height, child.getRight(), child.getBottom(), dividerPaint);
        }
    }
}
