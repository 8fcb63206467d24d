// Stand-in for FaceUnity nama UI module (com.faceunity.nama.button.RecordBtn): the record button. A short tap takes a picture; holding it records until release or until the recorded time (setSecond) reaches the maximum. The ring shows the recorded time against the maximum.
package com.faceunity.nama.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RecordBtn extends View {
    /** How long a press must last to start recording. */
    private static final long HOLD_MILLIS = 200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Runnable startRecording = this::startRecording;

    private OnRecordListener listener;
    private long maxMillis = 10_000L;
    private long recordedMillis;
    private boolean recording;

    public interface OnRecordListener {
        void takePic();

        void startRecord();

        void stopRecord();
    }

    public RecordBtn(Context context) {
        this(context, null);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /** Longest recording, in milliseconds. */
    public void setMax(int maxMillis) {
        this.maxMillis = Math.max(1, maxMillis);
        invalidate();
    }

    /** Recorded time so far, in milliseconds; reaching the maximum stops the recording. */
    public void setSecond(long recordedMillis) {
        this.recordedMillis = Math.max(0, recordedMillis);
        invalidate();
        if (recording && this.recordedMillis >= maxMillis) {
            stopRecording();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(startRecording, HOLD_MILLIS);
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startRecording);
                if (recording) {
                    stopRecording();
                } else if (listener != null) {
                    listener.takePic();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecording);
                if (recording) {
                    stopRecording();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        recording = true;
        recordedMillis = 0;
        invalidate();
        if (listener != null) {
            listener.startRecord();
        }
    }

    private void stopRecording() {
        recording = false;
        invalidate();
        if (listener != null) {
            listener.stopRecord();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startRecording);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, radius - stroke, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.argb(128, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius, paint);

        if (recordedMillis > 0) {
            ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(Color.RED);
            float sweep = 360f * Math.min(1f, recordedMillis / (float) maxMillis);
            canvas.drawArc(ring, -90f, sweep, false, paint);
        }
    }
}
