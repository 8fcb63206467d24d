package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Paints the text with a vertical gradient clamped to the view height. Both colors default to the
 * pair the other gradient views use.
 */
public class GradientTextView extends AppCompatTextView {
    public int startColor = Color.parseColor("#EE9BF2");
    public int endColor = Color.parseColor("#B36FFD");

    public GradientTextView(@NonNull Context context) {
        super(context);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the shader for the current height with the new colors, then redraws. onLayout
     * rebuilds it again when the bounds change.
     */
    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(),
                startColor, endColor,
                Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when layout reports a change. A same-size relayout keeps the
        // current shader.
        if (changed) {
            Shader textShader = new LinearGradient(0, 0, 0, getHeight(),
                    startColor, endColor,
                    Shader.TileMode.CLAMP);
            getPaint().setShader(textShader);
        }
    }
}
