/*
 * Video player view in which each instance plays through its own VideoManager, chosen by a key
 * built from the play position and tag, so several players can run side by side. Manager lookup,
 * fullscreen exit and release all go through getKey(), so mPlayPosition and mPlayTag should be set
 * before any of them run. Once prepared, the player is muted. Double taps do nothing, and swipes
 * on the surface neither seek nor change volume or brightness.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renviren.btjyv.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.util2.VideoManager;

public class CallCoverControlVideo extends StandardGSYVideoPlayer {

    public static final String KEY_PREFIX = "MultiSampleVideo";

    /**
     * Initializes the manager for this key with the application context on every call, then
     * returns that same keyed instance.
     */
    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        VideoManager.getInstance(getKey()).initContext(getContext().getApplicationContext());
        return VideoManager.getInstance(getKey());
    }

    @Override
    public boolean backFromFull(Context context) {
        return VideoManager.exitFullscreen(context, getKey());
    }

    @Override
    public void releaseVideos() {
        VideoManager.release(getKey());
    }

    @Override
    public int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_call_cover;
    }

    /**
     * Mute is applied only after the base preparation has finished.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        VideoManager.getInstance(getKey()).setNeedMute(true);
    }

    /**
     * Left empty so a double tap never reaches the base player's handling.
     */
    @Override
    public void touchDoubleUp(MotionEvent e) {
    }

    @Override
    public int getSmallId() {
        return R.id.custom_small_id;
    }

    public CallCoverControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallCoverControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CallCoverControlVideo(Context context) {
        super(context);
    }

    /**
     * Builds the manager key by plain concatenation: position 3 and tag "list" give
     * "MultiSampleVideo3list". A position of -22 or an empty tag is only logged and the key is
     * still returned, so such players can end up sharing one key.
     */
    public String getKey() {
        if (mPlayPosition == -22) {
            Debuger.printfError(CallCoverControlVideo.class.getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(CallCoverControlVideo.class.getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        return KEY_PREFIX + mPlayPosition + mPlayTag;
    }



    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base handling runs first and the three flags are cleared afterwards, so whatever the
        // base code set is overridden.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给手势滑动快进
        mChangePosition = false;
        //不给声音滑动变化
        mChangeVolume = false;
        //不给亮度滑动变化
        mBrightness = false;
    }
}
