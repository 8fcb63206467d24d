/*
 * Draws its text once, centered in the measured box, with a fixed top-to-bottom two-color
 * gradient; onDraw never calls super, so this replaces the regular TextView drawing.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientColor1TextView extends TextView {
    public Paint paint;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public LinearGradient gradient;
    public Rect textBounds = new Rect();

    public GradientColor1TextView(Context context, AttributeSet mAttrs) {
        super(context, mAttrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        gradient = new LinearGradient(0, 0, 0, viewHeight,
                new int[]{0xFFEE9BF2, 0xFFB36FFD},
                null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // Both coordinates use integer halves: for a 200x60 view and 80x20 text bounds, the text
        // starts at x 60 with its baseline at y 40.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }
}
