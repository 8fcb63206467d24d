/*
 * Banner video player on the GSY standard player that uses its own layout and a cover image loaded
 * with Glide from a url. Each constructor looks up the cover view after the superclass constructor
 * has run. Double taps do nothing, and full-screen swipes never change position, volume or
 * brightness.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renviren.btjyv.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.bumptech.glide.Glide;

/**
 * 全屏Banner视频播放器
 */
public class FullScreenBannerVideoPlayer extends StandardGSYVideoPlayer {

    public ImageView coverImage;

    public FullScreenBannerVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews();
    }

    public FullScreenBannerVideoPlayer(Context context) {
        super(context);
        initViews();
    }

    public FullScreenBannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The flags are cleared after the superclass call, which overrides whichever gesture the
        // superclass picked from the deltas.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    private void initViews() {
        // Runs after the superclass constructor, so iv_cover must exist in the layout returned by
        // getLayoutId.
        coverImage = findViewById(R.id.iv_cover);
    }

    public void setConverImg(String url) {
        Glide.with(this)
                .load(url)
                .into(coverImage);
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        //不需要双击暂停
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_full_screen_banner_video;
    }
}
