// Stand-in for com.opensource.svgaplayer.SVGAImageView: keeps a movie and steps through its frames at the movie's rate, repeating until stopped, telling its SVGACallback (sprites are not drawn).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::nextFrame;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private boolean animating;
    private int frame;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Plays the movie from its first frame; without a movie nothing plays. */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(step);
        animating = true;
        frame = 0;
        handler.post(step);
    }

    /** Stops a playing movie and tells the callback it finished. */
    public void stopAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        handler.removeCallbacks(step);
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void nextFrame() {
        if (!animating) {
            return;
        }
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
        }
        frame++;
        if (frame >= videoItem.frames) {
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
            if (!animating) {
                return;
            }
        }
        handler.postDelayed(step, 1000L / Math.max(1, videoItem.fps));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
