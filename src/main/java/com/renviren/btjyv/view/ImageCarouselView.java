/*
 * Shows four overlapping images against the end edge plus one hidden slot, and rotates through a
 * drawable list. Each cycle waits 500 ms. Then, over one second, the front image shrinks away, the
 * middle images slide one step toward the end and the hidden slot grows in. When the step ends,
 * the front view is removed and a new hidden view holding the next drawable is inserted at the
 * back. Detaching stops the cycle and reattaching restarts it.
 */
package com.renviren.btjyv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renviren.btjyv.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.blankj.utilcode.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * 轮播部件
 */
public class ImageCarouselView extends FrameLayout {

    public ImageCarouselView(Context context) {
        this(context, null);
    }

    public boolean running = true;

    public ArrayList<Drawable> drawables;
    /**
     * loadDrawables fills this with six images and hands it to setDrawables, which needs at least
     * as many drawables as there are child views (five).
     */
    public final ArrayList<Drawable> drawableList = new ArrayList<>();
    /**
     * Index in drawables of the image on the hidden back view; it advances by one each cycle and
     * wraps to 0.
     */
    public int currentIndex;
    public int imageSize;
    public int spacing;
    public Disposable timerDisposable;
    private ValueAnimator currentAnimator;

    private ImageView getImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Children sit against the end edge, offset by index steps of spacing: with imageSize 28dp and
     * spacing 21dp, slots 0 to 3 sit 0, 21, 42 and 63dp from the edge.
     */
    private LayoutParams layoutParamsFor(int index) {
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, spacing * index, 0);
        return layoutParams;
    }


    public ImageCarouselView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCarouselView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imageSize = SizeUtils.dp2px(28.0F);
        // spacing is smaller than imageSize by SizeUtils.dp2px(7.0F), so neighbors overlap by that amount.
        spacing = imageSize - SizeUtils.dp2px(7.0F);
        // The hidden slot is added first, so it is child 0 and drawn beneath the rest; the loop
        // then adds slots 3 down to 0, leaving the slot-0 view last and on top.
        addPlaceholderView();
        for (int i = 3; i >= 0; i--) {
            LayoutParams layoutParams = layoutParamsFor(i);
            ImageView imageView = getImageView();
            addView(imageView, layoutParams);
        }
        loadDrawables();
    }

    private void loadDrawables() {
        drawableList.add(ContextCompat.getDrawable(getContext(), R.drawable.ic_image_carousel_1));
        drawableList.add(ContextCompat.getDrawable(getContext(), R.drawable.ic_image_carousel_2));
        drawableList.add(ContextCompat.getDrawable(getContext(), R.drawable.ic_image_carousel_3));
        drawableList.add(ContextCompat.getDrawable(getContext(), R.drawable.ic_image_carousel_4));
        drawableList.add(ContextCompat.getDrawable(getContext(), R.drawable.ic_image_carousel_5));
        drawableList.add(ContextCompat.getDrawable(getContext(), R.drawable.ic_image_carousel_6));
        setDrawables(drawableList);
    }

    private void addPlaceholderView() {
        ImageView placeholderView = getImageView();
        placeholderView.setScaleX(0);
        placeholderView.setScaleY(0);
        LayoutParams layoutParams = layoutParamsFor(3);
        addView(placeholderView, layoutParams);
    }

    private void scheduleAnimation() {
        // Observable.timer emits once off the main thread, and observeOn moves animateNext back to
        // the main thread for the view changes.
        timerDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> animateNext());
    }

    public void setDrawables(ArrayList<Drawable> drawables) {
        if (drawables == null || drawables.isEmpty()) {
            return;
        }
        int imageViewCount = getChildCount();
        if (imageViewCount == 0) {
            return;
        }
        if (drawables.size() < imageViewCount) {
            return;
        }

        this.drawables = drawables;
        // With five children and six drawables, drawable 0 goes on the last child (the front) and
        // drawable 4 on the hidden child 0. currentIndex starts at 4, so the first cycle inserts
        // drawable 5 and the next one wraps to 0.
        currentIndex = imageViewCount - 1;
        for (int i = 0; i < imageViewCount; i++) {
            ImageView imageView = (ImageView) getChildAt(imageViewCount - i - 1);
            imageView.setBackground(drawables.get(i));
        }

        scheduleAnimation();

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!running && ImageCarouselView.this.drawables != null) {
                    running = true;
                    scheduleAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // cancel() also reports onAnimationEnd, which rotates the views and schedules a
                // new timer; stop() runs afterwards, so that timer is disposed.
                v.clearAnimation();
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                    currentAnimator = null;
                }
                stop();
            }
        });
    }

    public void animateNext() {
        if (!running) {
            return;
        }
        if (drawables == null || drawables.isEmpty()) {
            running = false;
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        currentAnimator = valueAnimator;
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // value runs from 1 to 0. The last child shrinks and fades out, child 0 grows and
            // fades in, and each middle child's margin drops by one spacing. With last at 4, child
            // 1 moves from 63dp to 42dp.
            int last = getChildCount() - 1;
            float offset1 = spacing * (1 - value);
            for (int i = 0; i < getChildCount(); i++) {
                ImageView imageView = (ImageView) getChildAt(i);
                if (i == last) {
                    imageView.setScaleX(value);
                    imageView.setScaleY(value);
                    imageView.setAlpha(value);
                } else {
                    if (i == 0) {
                        imageView.setScaleX(1 - value);
                        imageView.setScaleY(1 - value);
                        imageView.setAlpha(1 - value);
                    } else {
                        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                        float offset = spacing * (last - i) - offset1;
                        layoutParams.setMargins(0, 0, (int) offset, 0);
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                int last = getChildCount() - 1;
                ImageView last1 = (ImageView) getChildAt(last);
                // With the pivot at the right edge and vertical middle, the front image shrinks
                // toward that point.
                last1.setPivotX(imageSize);
                last1.setPivotY(imageSize / 2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int lastIndex = getChildCount() - 1;
                // After removal, the former hidden child keeps its slot-3 margin and becomes index
                // 1 once the new child is added at 0 with the same slot-3 params.
                removeViewAt(lastIndex);
                currentIndex++;
                if (currentIndex >= drawables.size()) {
                    currentIndex = 0;
                }
                ImageView newImageView = getImageView();
                newImageView.setBackground(drawables.get(currentIndex));
                newImageView.setScaleX(0);
                newImageView.setScaleY(0);
                addView(newImageView, 0, layoutParamsFor(3));
                // Each finished step schedules the next one, so the cycle keeps running until
                // stop() is called.
                scheduleAnimation();
            }
        });
        valueAnimator.start();
    }

    public void stop() {
        running = false;
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
