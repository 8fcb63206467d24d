/*
 * TextView that outlines its text by drawing it twice on each frame: first in strokeColor with a 1
 * px fill-and-stroke paint, then in textColor on top, so only the outer edge of the first pass
 * stays visible. The color is changed through TextView's private mCurTextColor by reflection,
 * because TextView.onDraw sets the paint color from that field and would override a change made
 * only on the paint.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renviren.btjyv.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {


    public TextPaint textPaint;
    public int strokeColor;
    public int textColor;
    /**
     * When false, onDraw skips the outline pass and draws the text once with the paint as it
     * stands.
     */
    public boolean strokeEnabled = true;

    public StrokeTextView(Context context, int strokeColor, int textColor) {
        super(context);
        textPaint = getPaint();
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Attribute index 0 holds the fill color and index 1 the stroke color.
        textColor = ta.getColor(0, 0xffffff);
        strokeColor = ta.getColor(1, 0xffffff);
        ta.recycle();
        textPaint = getPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int strokeColor, int textColor) {
        super(context, attrs, defStyle);
        textPaint = getPaint();
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }

    private void setTextColorUseReflection(int color) {

        Field textColorField;
        try {
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            // If the lookup or write fails, the error is only printed and the paint color below is
            // still set.
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (strokeEnabled){

            setTextColorUseReflection(strokeColor);

            textPaint.setStrokeWidth(1);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);

            setTextColorUseReflection(textColor);

            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }

}
