// Stand-in for SmartRefreshLayout 2.x (footer.BallPulseFooter): a load-more footer drawing three dots that pulse while loading.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Pulses the three dots by redrawing on every animation frame and working out each dot's scale
 * from the elapsed time, where the library footer runs animators. A single paint colour serves
 * both the idle and the loading dots.
 */
public class BallPulseFooter extends View implements RefreshFooter {

    private static final long PULSE_PERIOD_MS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean animating;
    private long animationStart;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 4 * density;
        float gap = 6 * density;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        long elapsed = SystemClock.uptimeMillis() - animationStart;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (animating) {
                // Each dot shrinks and grows in turn, a third of a period after the previous one.
                double phase = ((elapsed + i * PULSE_PERIOD_MS / 3) % PULSE_PERIOD_MS)
                        / (double) PULSE_PERIOD_MS;
                scale = (float) (0.5 + 0.5 * Math.abs(Math.cos(Math.PI * phase)));
            }
            float x = centerX + (i - 1) * (2 * radius + gap);
            canvas.drawCircle(x, centerY, radius * scale, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * Uses the first colour for the dots.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animating = true;
        animationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animating = false;
        invalidate();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
            @NonNull RefreshState newState) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * The dots look the same with or without more data, so the state is not shown.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
