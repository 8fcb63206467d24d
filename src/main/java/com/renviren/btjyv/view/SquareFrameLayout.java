/*
 * FrameLayout that measures itself as a square. If either incoming size is nonzero, the side is
 * the smaller of two nonzero sizes or the single nonzero one, and both axes get an EXACTLY spec of
 * that side. Only when both sizes are 0 does it measure normally and then shrink to its smaller
 * measured dimension.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth;
        int realMeasureSpec;
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            realWidth = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            this.setMeasuredDimension(realWidth, realWidth);
        } else {
            int realWidth2;
            if (width != 0 && height != 0) {
                realWidth2 = Math.min(width, height);
            } else {
                // One size is 0 here, so max picks the other: 0 by 300 gives a 300 by 300 square.
                // The spec mode is not checked, so an AT_MOST limit is treated as an exact size.
                realWidth2 = Math.max(width, height);
            }

            realMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth2, MeasureSpec.EXACTLY);
            super.onMeasure(realMeasureSpec, realMeasureSpec);
        }

    }
}
