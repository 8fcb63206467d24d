// Stand-in for com.flyco.roundview.RoundViewDelegate: paints a round view's background (fill, pressed fill, corner radius, stroke) as GradientDrawables.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Settings come from the layout's app:rv_backgroundColor, rv_backgroundPressColor,
 * rv_cornerRadius, rv_strokeWidth, rv_strokeColor and rv_isRadiusHalfHeight attributes (when the
 * app declares them) and from the setters, whose sizes are in dp. Once any of these is set, the
 * background is rebuilt on every change and every layout; until then the view keeps its own.
 */
public class RoundViewDelegate {
    private static final int UNSET = Integer.MAX_VALUE;

    private final View view;
    private final Context context;
    private int backgroundColor;
    private int backgroundPressColor = UNSET;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;
    private boolean configured;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        if (attrs != null) {
            backgroundColor = readColor(attrs, "rv_backgroundColor", backgroundColor);
            backgroundPressColor = readColor(attrs, "rv_backgroundPressColor", backgroundPressColor);
            cornerRadius = readSize(attrs, "rv_cornerRadius", cornerRadius);
            strokeWidth = readSize(attrs, "rv_strokeWidth", strokeWidth);
            strokeColor = readColor(attrs, "rv_strokeColor", strokeColor);
            radiusHalfHeight = readBoolean(attrs, "rv_isRadiusHalfHeight", radiusHalfHeight);
        }
        configured = backgroundColor != 0 || backgroundPressColor != UNSET || cornerRadius != 0
                || strokeWidth != 0 || strokeColor != 0 || radiusHalfHeight;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        setBgSelector();
    }

    public void setBackgroundPressColor(int color) {
        backgroundPressColor = color;
        setBgSelector();
    }

    public void setCornerRadius(int radiusDp) {
        cornerRadius = dp2px(radiusDp);
        setBgSelector();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        setBgSelector();
    }

    public void setStrokeWidth(int widthDp) {
        strokeWidth = dp2px(widthDp);
        setBgSelector();
    }

    void onLayout() {
        // The flyco round views replace the background on every layout whatever the settings. This
        // stub does so only once an attribute or setter has configured the delegate.
        if (configured) {
            setBgSelector();
        }
    }

    private void setBgSelector() {
        configured = true;
        StateListDrawable background = new StateListDrawable();
        if (backgroundPressColor != UNSET) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        background.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(background);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    private int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int attr(String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private int readColor(AttributeSet attrs, String name, int fallback) {
        int id = attr(name);
        if (id == 0) {
            return fallback;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return array.getColor(0, fallback);
        } finally {
            array.recycle();
        }
    }

    private int readSize(AttributeSet attrs, String name, int fallback) {
        int id = attr(name);
        if (id == 0) {
            return fallback;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return array.getDimensionPixelSize(0, fallback);
        } finally {
            array.recycle();
        }
    }

    private boolean readBoolean(AttributeSet attrs, String name, boolean fallback) {
        int id = attr(name);
        if (id == 0) {
            return fallback;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return array.getBoolean(0, fallback);
        } finally {
            array.recycle();
        }
    }
}
