/*
 * A GSY video player for banners that uses a custom layout with a cover ImageView filled through
 * Glide. It turns off drag gestures for seeking, volume and brightness, and turns off double-tap
 * handling.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renviren.btjyv.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.bumptech.glide.Glide;

public class VideoBannerControlVideo extends StandardGSYVideoPlayer {

    public ImageView coverImage;

    public VideoBannerControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews();
    }

    private void initViews() {
        // Every constructor calls this after super, once the layout from getLayoutId is in place.
        // If that layout has no iv_cover, coverImage is null.
        coverImage = (ImageView) findViewById(R.id.iv_cover);
    }

    public VideoBannerControlVideo(Context context) {
        super(context);
        initViews();
    }

    public VideoBannerControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setConverImg(String coverImg) {

        // Glide is bound to this view, so the load follows the view's lifecycle.
        Glide.with(this).load(coverImg)
                .into(coverImage);
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The flags are cleared after super has set them, so a drag on the surface never seeks or
        // changes volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_image_banner;
    }

    /**
     * The empty body replaces the inherited double-tap action, so a double tap does nothing.
     */
    @Override
    public void touchDoubleUp(MotionEvent e) {
        //不需要双击暂停
    }


}
