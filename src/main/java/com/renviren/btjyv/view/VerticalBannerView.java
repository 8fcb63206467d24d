package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Notice strip on the home screen whose items roll upwards one after another. stop() halts the
 * rolling: the animations of its items end where they are.
 */
public class VerticalBannerView extends FrameLayout {

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.clearAnimation();
        }
    }
}
