// Stand-in for me.xfans.lib.voicewaveview.VoiceWaveView: a row of bars (header, body, footer, heights in percent of the view) whose body bars wave while started.
package me.xfans.lib.voicewaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out header, body and footer bars in that order in equal slots of the padded width. Each bar
 * is a round-capped line half a slot thick (200 px and 10 bars give a slot of 20 and a stroke of
 * 10), centred vertically, with a length of its percent of the padded height less the stroke.
 * While started, body bars swing between half and full length as phase loops from 0 to 1; stop()
 * or detaching restores them.
 */
public class VoiceWaveView extends View {
    private final List<Integer> header = new ArrayList<>();
    private final List<Integer> body = new ArrayList<>();
    private final List<Integer> footer = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 200;
    private ValueAnimator animator;
    private float phase;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF6E7EFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The time, in milliseconds, of one wave through the body bars. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addHeader(int percent) {
        header.add(percent);
        invalidate();
    }

    public void addBody(int percent) {
        body.add(percent);
        invalidate();
    }

    public void addFooter(int percent) {
        footer.add(percent);
        invalidate();
    }

    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(1, duration));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = header.size() + body.size() + footer.size();
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float lineWidth = slot / 2f;
        paint.setStrokeWidth(lineWidth);
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - lineWidth;
        float centerY = getPaddingTop() + lineWidth / 2f + height / 2f;
        int index = 0;
        for (int percent : header) {
            drawBar(canvas, index++, slot, centerY, height * percent / 100f);
        }
        for (int i = 0; i < body.size(); i++) {
            float scale = 1f;
            if (animator != null) {
                // Each bar rises and falls once per wave, one after another.
                scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * (phase + i / (float) body.size())));
            }
            drawBar(canvas, index++, slot, centerY, height * body.get(i) / 100f * scale);
        }
        for (int percent : footer) {
            drawBar(canvas, index++, slot, centerY, height * percent / 100f);
        }
    }

    private void drawBar(Canvas canvas, int index, float slot, float centerY, float barHeight) {
        float x = getPaddingLeft() + slot * index + slot / 2f;
        canvas.drawLine(x, centerY - barHeight / 2f, x, centerY + barHeight / 2f, paint);
    }
}
