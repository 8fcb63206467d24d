/*
 * Video player view built on the GSY standard player with its own layout. It keeps its thumbnail
 * layout from ever being hidden through setViewShowState, and hides that layout directly once a
 * render surface updates or becomes available. The start button is always made invisible while
 * preparing and after start. In the playing and buffering states it is made invisible only when
 * startButtonHidden is false, and changeUiToNormal resets that flag. loadThumb needs init to have
 * run first, because init looks up the thumbImage that Glide loads into.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.renviren.btjyv.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 播放器view
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    /**
     * Set by the findViewById call in init and null before that, so loadThumb has no target until
     * init has run.
     */
    public ImageView thumbImage;

    /**
     * When true, the playing and buffering UI changes leave the start button as the superclass set
     * it; changeUiToNormal sets it back to false.
     */
    public boolean startButtonHidden;

    public String thumbUrl;
    public int placeholderRes;

    //这个是继承后需要实现的构造函数
    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    /**
     * Stores the url and placeholder, then has Glide load the frame at one second (frame takes
     * microseconds, so 1000000 is 1 s). The frame is center-cropped into thumbImage, with
     * placeholderRes shown while loading and on error. The application context is used rather than
     * the view's own context.
     */
    public void loadThumb(String url, int placeholderRes) {
        this.thumbUrl = url;
        this.placeholderRes = placeholderRes;

        //第三方图片加载实现
        Glide.with(this.getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000L)
                        .centerCrop()
                        .error(placeholderRes).placeholder(placeholderRes))
                .load(url)
                .into(this.thumbImage);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        this.thumbImage = findViewById(R.id.thumbImage);

        // The thumbnail layout is shown only when the player's current state is -1, 0 or 7.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == 0
                        || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        //不需要暂停的功能
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // Unlike the playing and buffering cases, this hides the start button whatever
        // startButtonHidden is.
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!startButtonHidden) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        if (!startButtonHidden) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Clearing the flag here means each return to the normal state starts again with the
        // default start button handling.
        startButtonHidden = false;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The layout is hidden with setVisibility directly, because setViewShowState below ignores
        // any non-visible state for this layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For render types other than 0, the thumbnail is hidden as soon as the surface appears;
        // for type 0 it stays until onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != 0) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
                mThumbImageViewLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mStartButton, INVISIBLE);
    }

    /**
     * 缩略图布局只允许被设为可见
     *
     * @param view
     * @param visibility
     */
    @Override
    public void setViewShowState(View view, int visibility) {
        // Example: setViewShowState(mThumbImageViewLayout, INVISIBLE) returns without effect,
        // while VISIBLE is passed on; every other view goes to the superclass unchanged.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // The casts require both players to be EmptyControlVideo instances; mShowFullAnimation is
        // copied on top of the base parameters.
        EmptyControlVideo sf = (EmptyControlVideo) from;
        EmptyControlVideo st = (EmptyControlVideo) to;
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }

}
