/*
 * Reads a start color, an end color and a direction from layout attributes, falling back to color
 * resources and 0. It then draws its text centered with a linear gradient shader. Direction 0 runs
 * the gradient left to right across the width, and any other value runs it top to bottom. onDraw
 * never calls super, so this drawing replaces the regular TextView drawing.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renviren.btjyv.R;

public class GradientColorTextView extends TextView {
    public Paint paint;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public LinearGradient gradient;
    public Rect textBounds = new Rect();
    public int startColor;
    public int endColor;
    public int direction;

    public GradientColorTextView(Context context, AttributeSet mAttrs) {
        super(context, mAttrs);
        final TypedArray a = context.obtainStyledAttributes(mAttrs,
                R.styleable.GradientTextView, 0, 0);
        // Indexes 2, 0 and 1 are positions in the R.styleable.GradientTextView array, so they must
        // match that array's attribute order.
        startColor = a.getColor(2,
                ContextCompat.getColor(context, R.color.color_FFEE9BF2));
        endColor = a.getColor(0,
                ContextCompat.getColor(context, R.color.color_FFB36FFD));
        direction = a.getInt(1, 0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        if (direction == 0) {
            gradient = new LinearGradient(0, 0, viewWidth, 0,
                    new int[]{startColor, endColor},
                    null, Shader.TileMode.REPEAT);
        } else {
            gradient = new LinearGradient(0, 0, 0, viewHeight,
                    new int[]{startColor, endColor},
                    null, Shader.TileMode.REPEAT);
        }

        // The shader is set on the TextView's own paint, so it stays in place for later draws
        // until it is replaced.
        paint.setShader(gradient);
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }

}
