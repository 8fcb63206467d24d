/*
 * Banner video player based on StandardGSYVideoPlayer, with its own layout and a cover ImageView
 * loaded by Glide. It mutes playback once prepared. It also turns off double taps and the swipe
 * gestures for seeking, volume and brightness.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.app.LBApplication;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class BannerControlVideo extends StandardGSYVideoPlayer {

    public BannerControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initView();
    }

    public BannerControlVideo(Context context) {
        super(context);
        initView();
    }

    public BannerControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ImageView coverView;

    /**
     * Runs after the base constructor in every constructor, so coverView is found before
     * setConverImg can use it.
     */
    private void initView() {
        coverView = findViewById(R.id.iv_cover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_banner;
    }

    /**
     * The empty body means a double tap runs none of the base class's handling.
     */
    @Override
    public void touchDoubleUp(MotionEvent e) {
    }

    /**
     * 准备完成，开始播放
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        // The mute flag is set on the shared GSYVideoManager instance, not on this view alone.
        GSYVideoManager.instance().setNeedMute(true);
    }

    public void setConverImg(String coverImg) {
        // Loading with the application context ties the request to the app's lifecycle rather than
        // to this view's screen.
        Glide.with(LBApplication.getAppContext()).load(coverImg).into(coverView);
    }


    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // super decides first which gesture applies. The flags are cleared afterwards, so none of
        // those gestures takes effect.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }
}
