/*
 * Centered popup that plays a gif resource in a Sketch image view and closes itself dismissDelay
 * milliseconds after the image has been displayed. showText decides whether the title and
 * description views are shown: 0 hides both, and any other value shows both. Load errors and
 * cancellations do nothing, so in those cases the popup stays open until it is dismissed some
 * other way.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.display.FadeInImageDisplayer;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;

/**
 * gif动画弹窗
 */
public class GifDialog extends CenterPopupView {

    public int gifRes;
    /**
     * Counted in milliseconds from when the gif finishes displaying, not from when the popup is
     * shown.
     */
    public long dismissDelay;
    public TextView titleView;
    public TextView descView;
    public int showText;

    public GifDialog(@NonNull Context context, int gifRes, long dismissDelay, int showText) {
        super(context);
        this.gifRes = gifRes;
        this.dismissDelay = dismissDelay;
        this.showText = showText;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_strike_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SketchImageView gifImage = findViewById(R.id.iv_gif);
        titleView = findViewById(R.id.tv_content);
        descView = findViewById(R.id.tv_desc);
        if (showText == 0) {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
        }

        gifImage.setDisplayListener(new DisplayListener() {
            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs loadRequest) {
                // The delay is posted on the image view from onCompleted, so the countdown to
                // dismissal starts only once the gif has been displayed.
                gifImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, dismissDelay);
            }

            @Override
            public void onCanceled(@NonNull CancelCause cause) {
            }

            @Override
            public void onError(@NonNull ErrorCause errorCause) {
            }

            @Override
            public void onStarted() {

            }
        });

        // The view's current options are changed and set back, so gif decoding and the fade-in
        // displayer are in place before displayResourceImage starts the load.
        DisplayOptions options = gifImage.getOptions();
        options.setDecodeGifImage(true);
        options.setDisplayer(new FadeInImageDisplayer());
        gifImage.setOptions(options);

        // The load starts last, which ensures the listener and options above apply to this
        // request.
        gifImage.displayResourceImage(gifRes);
    }
}
