/*
 * Round record button: a quick tap reports a click, while holding past a 500 ms threshold starts a
 * progress ring that fills from 0 to 360 degrees over the maximum duration. onTouchEvent drives
 * the state in pressing, ready and arcVisible. ACTION_DOWN posts a delayed message whose handler
 * starts progress. ACTION_UP either cancels that message and fires the click listener, or decides
 * between a too-short and a finished recording. ACTION_CANCEL resets. The progress animator's
 * update listener feeds sweepAngle, currentPlayTime and RecordListener.onProgress, and onDraw
 * paints two circles plus the arc from those fields. All radii come from the measured width, so
 * drawing depends on onMeasure having run.
 */
package com.renviren.btjyv.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class CircleRecordButton extends View {
  public Context context;
  public Paint bgPaint, centerPaint, progressPaint;
  public Paint textPaint;
  public LinearGradient gradient;
  public long pressStartTime;
  public long pressEndTime;
  /**
   * Milliseconds. The same value serves as the delay of the long-press message and as the
   * tap-versus-hold cutoff in ACTION_UP.
   */
  public long longPressTimeout = 500;
  public boolean pressing, ready, arcVisible;
  public int sweepAngle, progressColor, viewWidth, viewHeight;
  public float outerRadius, innerRadius, baseRadius, ringRadius;
  /**
   * Both durations are in seconds and are replaced by the XML attribute values in initAttributes.
   */
  public int maxDuration = 15; // 最大录制时长
  public int minDuration = 10; // 最短录制时长
  public ValueAnimator progressAnimator;
  public long currentPlayTime;
  public RecordListener longClickListener;
  /**
   * The width actually used for the arc is the one read in initAttributes, which defaults to 12
   * pixels.
   */
  public float strokeWidth = (outerRadius - innerRadius) / 2;
  public static final int MESSAGE_LONG_PRESS = 1;
  public boolean clickEnabled = true;

  /**
   * Receives the delayed message posted on ACTION_DOWN. If it fires before the finger lifts, the
   * press counts as a hold: the listener is told, then the arc is shown and progress starts.
   */
  public final Handler handler =
      new Handler(
          new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
              if (msg.what == MESSAGE_LONG_PRESS) {
                // 触发长按事件
                if (longClickListener != null) {
                  longClickListener.onLongPressStart();
                }
                arcVisible = true;
                startProgress();
              }
              return false;
            }
          });

  public CircleRecordButton(Context context) {
    this(context, null);
  }

  public CircleRecordButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    this.context = context;

    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.CircleRecordButton); // 使用声明的attrs
    // Attributes are read by index from the CircleRecordButton styleable. The defaults equal the
    // field initializers.
    minDuration = typedArray.getInt(1, 10);
    maxDuration = typedArray.getInt(0, 15);
    strokeWidth = typedArray.getDimension(3, 12);
    progressColor = typedArray.getColor(2, Color.parseColor("#38F55A"));

    typedArray.recycle(); // 释放typedArray
    bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bgPaint.setColor(Color.parseColor("#4dffffff"));
    centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 初始化progressPaint
    progressPaint.setColor(progressColor);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(Color.parseColor("#ffffff"));
    textPaint.setTextSize(SmartUtil.dp2px(14.0F));
    // The duration is fixed here from maxDuration. For example, 15 s gives 15000 ms, so the sweep
    // grows about 24 degrees per second.
    progressAnimator = ValueAnimator.ofInt(0, 360);
    progressAnimator.setDuration(maxDuration * 1000);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    // For a width of 200 the outer radius is 100 and the inner radius is 70. Only the width is
    // used, so a non-square view draws a circle sized to its width.
    outerRadius = viewWidth / 2;
    baseRadius = outerRadius;
    innerRadius = outerRadius * 0.7f;
    ringRadius = innerRadius;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Integer division puts the centre on a whole pixel. It is the same centre that
    // drawProgressArc uses.
    canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, bgPaint);
    centerPaint.setColor(Color.parseColor("#FFFFFF"));
    canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, centerPaint);
    if (arcVisible) {
      drawProgressArc(canvas); // 使用 drawProgressArc 方法来绘制圆弧
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // 如果 clickable 为 false，直接返回，不处理触摸事件
    if (!clickEnabled) return clickEnabled;

    int action = event.getAction();
    // Only DOWN, UP and CANCEL change state. Every other action is consumed without effect.
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        pressing = true;
        ready = false;
        pressStartTime = System.currentTimeMillis();
        Message msg = Message.obtain();
        msg.what = MESSAGE_LONG_PRESS;
        // If ACTION_UP arrives first, the message is removed there and never fires.
        handler.sendMessageDelayed(msg, longPressTimeout); // 启动长按检测
        break;

      case MotionEvent.ACTION_UP:
        pressing = false;
        arcVisible = false;
        pressEndTime = System.currentTimeMillis();

        // A press of 300 ms is below the 500 ms threshold, so it is a tap. The pending long-press
        // message is dropped and only the click listener runs.
        if (pressEndTime - pressStartTime < longPressTimeout) {
          // 移除长按回调
          handler.removeMessages(MESSAGE_LONG_PRESS);
          if (clickListener != null) {
            clickListener.onClick();
          }
        } else {
          if (progressAnimator != null) {
            // Whole seconds, truncated. A hold released at 9.8 s of progress gives 9, which is
            // below a minimum of 10, so the recording is reported as too short with the minimum.
            long playTimeInSeconds = progressAnimator.getCurrentPlayTime() / 1000;
            if (playTimeInSeconds < minDuration && !ready) {
              // 没有达到最小录制时长，通知监听并重置状态
              if (longClickListener != null) {
                longClickListener.onRecordTooShort(minDuration);
              }
              progressAnimator.setCurrentPlayTime(0); // 确保进度动画被重置
              progressAnimator.cancel(); // 取消动画
            } else if (longClickListener != null
                && !ready
                && currentPlayTime / 1000 >= minDuration) {
              longClickListener.onRecordFinish(1);
              progressAnimator.cancel();
            }
          }
        }

        break;

      case MotionEvent.ACTION_CANCEL:
        handler.removeMessages(MESSAGE_LONG_PRESS);
        pressing = false;
        // Resetting only when the arc was showing keeps a cancelled tap from reporting progress 0
        // and too-short.
        if (arcVisible) {
          reset();
        }
        break;
    }
    return true;
  }

  private boolean isPressing() {
    return pressing;
  }

  private float setOuterRadius(float newRadius) {
    return outerRadius = newRadius;
  }

  private float setInnerRadius(float newRadius) {
    return innerRadius = newRadius;
  }

  private int setSweepAngle(int angle) {
    return sweepAngle = angle;
  }

  private long getCurrentPlayTime2() {
    return currentPlayTime;
  }

  private long setCurrentPlayTime(long currentTime) {
    return currentPlayTime = currentTime;
  }

  private boolean setArcVisible(boolean visible) {
    return arcVisible = visible;
  }

  private boolean setReady(boolean readyStatus) {
    return ready = readyStatus;
  }

  private boolean setPressing(boolean b) {
    return pressing = b;
  }

  private ValueAnimator getProgressAnimator() {
    return progressAnimator;
  }

  /**
   * Animates both radii over 150 ms. When the inner animation ends and the finger is still down,
   * it shows the arc and starts progress.
   */
  private void startRadiusAnimation(
      final float startOuterRadius,
      final float endOuterRadius,
      final float startInnerRadius,
      final float endInnerRadius) {
    ValueAnimator outerRadiusAnimator = ValueAnimator.ofFloat(startOuterRadius, endOuterRadius);
    outerRadiusAnimator.setDuration(150);
    outerRadiusAnimator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            setOuterRadius(value);
            invalidate();
          }
        });

    ValueAnimator innerRadiusAnimator = ValueAnimator.ofFloat(startInnerRadius, endInnerRadius);
    innerRadiusAnimator.setDuration(150);
    innerRadiusAnimator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            setInnerRadius(value);
            invalidate();
          }
        });

    // 启动动画
    outerRadiusAnimator.start();
    innerRadiusAnimator.start();

    // 在缩小动画结束后开始进度条动画
    innerRadiusAnimator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            arcVisible = false;
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            if (isPressing()) {
              arcVisible = true;
              setReady(false);
              startProgress();
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
  }

  /**
   * Old listeners are removed first so that repeated holds on the shared animator do not stack
   * callbacks. The update listener is attached after start().
   */
  private void startProgress() {
    progressAnimator.removeAllUpdateListeners();
    progressAnimator.removeAllListeners();
    progressAnimator.start();
    progressAnimator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            sweepAngle = (Integer) animation.getAnimatedValue();
            if (longClickListener != null) {
              // currentPlayTime advances only while a RecordListener is set. The finish check in
              // ACTION_UP reads this field.
              setCurrentPlayTime(getProgressAnimator().getCurrentPlayTime());
              longClickListener.onProgress(getCurrentPlayTime2());
            }
            invalidate();
          }
        });
    progressAnimator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            // ACTION_UP and reset set pressing to false before they cancel the animator, and a
            // cancel also ends it. So only a full run while the finger is still down gets past
            // this check.
            if (longClickListener != null && isPressing()) {
              getProgressAnimator().cancel();
              setPressing(false);
              // Setting ready stops the later ACTION_UP from reporting a second result for the
              // same hold.
              setReady(true);
              setSweepAngle(0);
              setArcVisible(false);
              invalidate();
              longClickListener.onRecordFinish(1);
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
  }

  private void drawProgressArc(Canvas canvas) {
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setStyle(Paint.Style.STROKE);
    // The arc circle's radius is the inner radius plus a quarter of the ring width. With radii 100
    // and 70 that is 77.5, so the stroke sits inside the outer ring.
    RectF oval =
        new RectF(
            (viewWidth / 2) - (innerRadius + ((outerRadius - innerRadius) / 4)),
            (viewHeight / 2) - (innerRadius + ((outerRadius - innerRadius) / 4)),
            (viewWidth / 2) + (innerRadius + ((outerRadius - innerRadius) / 4)),
            (viewHeight / 2) + (innerRadius + ((outerRadius - innerRadius) / 4)));
    // -90 starts the sweep at the top, and a positive sweepAngle fills clockwise.
    canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
  }

  /**
   * Only toggles the flag that onTouchEvent checks.
   */
  @Override
  public void setClickable(boolean clickable) {
    // 更新 clickable 状态
    this.clickEnabled = clickable;
  }

  public RecordClickListener clickListener;

  /**
   * This overload takes a RecordClickListener, which is fired from onTouchEvent on a short press,
   * rather than View's own click listener.
   */
  public void setOnClickListener(RecordClickListener listener) {
    this.clickListener = listener;
  }

  public void setOnLongClickListener(RecordListener listener) {
    this.longClickListener = listener;
  }

  /**
   * Reports progress 0 and a too-short status of 0, then sets ready so that a following ACTION_UP
   * reports nothing more.
   */
  public void reset() {
    pressing = false;
    if (progressAnimator != null) {
      progressAnimator.cancel();
    }
    if (longClickListener != null) {
      longClickListener.onProgress(0);
      longClickListener.onRecordTooShort(0);
    }
    pressing = false;
    ready = true;
    sweepAngle = 0;
    arcVisible = false;
    invalidate();
  }

  public interface RecordListener {

    void onLongPressStart();

    void onProgress(long time);

    void onRecordFinish(int result);

    void onRecordTooShort(int status);
  }

  public interface RecordClickListener {
    void onClick();
  }
}
