/*
 * Draws the heart on every frame from a cubic path sized to the view and multiplied by scale. It
 * is filled in CHECKED_COLOR when checked and outlined in NORMAL_COLOR otherwise. The pop is a
 * ValueAnimator that drives scale from 0.6 to 1 and redraws on each update.
 * setCheckedWithoutAnimator and detaching cancel it and put scale back to 1.
 */
package com.renviren.btjyv.view.likeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Heart for liking a dynamic: an outlined grey heart, or a filled red one when checked. Checking
 * with setChecked or toggle pops the heart; setCheckedWithoutAnimator only shows the state, as a
 * list row being bound needs.
 */
public class LikeView extends View {
    public static final int CHECKED_COLOR = 0xFFFF4D6A;
    public static final int NORMAL_COLOR = 0xFF999999;
    public static final long ANIMATION_MILLIS = 300L;

    public boolean checked;
    /**
     * Size of the heart relative to the view, animated on checking.
     */
    public float scale = 1f;
    /**
     * Paint and path are reused across draws; the path is rebuilt in each onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private ValueAnimator animator;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 1.5 dp stroke width only shows in the outlined, unchecked style.
        paint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        // Only a change from unchecked to checked pops. Unchecking, or setting the same value
        // again, just redraws.
        if (changed && checked) {
            pop();
        } else {
            invalidate();
        }
    }

    public void setCheckedWithoutAnimator(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        // Resetting scale keeps a rebound list row from keeping the half-grown heart of a
        // cancelled pop.
        scale = 1f;
        invalidate();
    }

    public void toggle() {
        setChecked(!checked);
    }

    private void pop() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0.6f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        // An overshoot tension of 3 carries scale past 1 before it settles there, so the heart
        // briefly grows beyond its resting size.
        animator.setInterpolator(new OvershootInterpolator(3f));
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            scale = 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The heart takes 90% of the smaller inner side, times scale. A 40 × 30 inner area gives
        // 27 px at scale 1 and 16.2 px at the start of a pop.
        float size = Math.min(width, height) * 0.9f * scale;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float left = cx - size / 2;
        float top = cy - size / 2;
        heart.reset();
        // From the bottom tip at 95% of the size, the left lobe curves up to the dip at top
        // centre, 28% down, and the right lobe mirrors it back to the tip. The control points
        // reach 5% beyond the square's sides.
        heart.moveTo(cx, top + size * 0.95f);
        heart.cubicTo(left - size * 0.05f, top + size * 0.55f, left + size * 0.05f, top, cx, top + size * 0.28f);
        heart.cubicTo(left + size * 0.95f, top, left + size * 1.05f, top + size * 0.55f, cx, top + size * 0.95f);
        heart.close();
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(NORMAL_COLOR);
        }
        canvas.drawPath(heart, paint);
    }
}
