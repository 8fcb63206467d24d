/*
 * Clips an image view, background included, to a rounded rectangle the size of the view and
 * strokes a white border along that outline.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.util.DensityUtil;

/*圆角图片view*/
public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    public int cornerRadius = DensityUtil.dp2px(5);
    public RectF mBounds;
    public Path clipPath;
    public Paint borderPaint;

    /**
     * This attribute-set constructor is the only one, so the view is created from layout XML or
     * with explicit attributes.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mBounds = new RectF();
        clipPath = new Path();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(2));
        borderPaint.setColor(Color.WHITE);
    }


    /**
     * Overrides draw rather than onDraw, so the background is clipped too. The path is rebuilt
     * each frame from the current size, and the border is drawn while the clip is still active, so
     * only the inner half of its stroke shows.
     */
    @Override
    public void draw(Canvas canvas) {
        clipPath.reset();
        mBounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(mBounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.drawRoundRect(mBounds, cornerRadius, cornerRadius, borderPaint);
    }
}
