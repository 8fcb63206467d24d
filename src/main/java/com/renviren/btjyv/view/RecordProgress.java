/*
 * Draws a progress bar with an extra vertical marker line. Each measure pass stores the content
 * width, the marker's x position and the view height in fields. Each draw pass paints the normal
 * bar and then a 10 px, round-capped line at that x from the top edge to the bottom.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RecordProgress extends ProgressBar {


    /**
     * All three constructors give this paint the same fixed colour, stroke width, anti-aliasing
     * and round cap.
     */
    public Paint paint;
    public int lineX;
    public int measuredHeight;
    public int contentWidth;

    public RecordProgress(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#D8D8D8"));
//        画笔宽度
        paint.setStrokeWidth(10);
//        抗锯齿
        paint.setAntiAlias(true);
//        设置笔触为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public RecordProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.parseColor("#D8D8D8"));
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    public RecordProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor("#D8D8D8"));
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }


    //    绘制布局
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        在内容宽度三分之二处画一条竖线
        canvas.drawLine(lineX, 0, lineX, measuredHeight, paint);
    }


//    测量
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int i = getPaddingLeft();
        int i1 = getPaddingRight();
        contentWidth = measuredWidth - i - i1;
//        绘制位置保存的是 非float值
        lineX = (int) (contentWidth / 3 * 2 - 1.5);
        measuredHeight = getMeasuredHeight();


    }
}
