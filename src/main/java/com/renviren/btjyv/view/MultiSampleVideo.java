/*
 * A GSY video player view whose playback manager is looked up in VideoManager by a per-instance
 * string key, so several players can each keep their own manager. getKey joins TAG, the play
 * position and the play tag. getGSYVideoManager, onPrepared, releaseVideos and backFromFull all go
 * through that key, so mPlayPosition and mPlayTag should be set before playback for the key to
 * tell players apart. It uses its own cover layout, mutes once prepared, ignores double taps and
 * installs an audio focus listener that does nothing.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renviren.btjyv.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.util2.VideoManager;

public class MultiSampleVideo extends StandardGSYVideoPlayer {

    public static final String TAG = "MultiSampleVideo";
    /**
     * Assigned in init, so it is null until init has run; setThumbImageResource depends on that.
     */
    public ImageView thumbImage;

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_call_cover;
    }

    public void setThumbImageResource(int resId) {
        thumbImage.setImageResource(resId);
    }

    @Override
    public int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    public int getSmallId() {
        return R.id.custom_small_id;
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        // 不需要 双击暂停
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);

        // An empty listener, so audio focus changes cause no action in this player.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
    }

    @Override
    public boolean backFromFull(Context context) {
        // Leaving fullscreen is delegated to VideoManager with this instance's key, so the manager
        // belonging to this player handles it.
        return VideoManager.exitFullscreen(context, getKey());
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Mutes the manager keyed to this player each time playback becomes prepared.
        VideoManager.getInstance(getKey()).setNeedMute(true);
    }

    @Override
    public void releaseVideos() {
        VideoManager.release(getKey());
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Gives the keyed manager the application context before handing it back as the bridge the
        // base player uses.
        VideoManager.getInstance(getKey()).initContext(getContext().getApplicationContext());
        return VideoManager.getInstance(getKey());
    }

    public String getKey() {
        // -22 is the value the log treats as "position never set"; the check only logs, and the
        // key is still built.
        if (mPlayPosition == -22) {
            Debuger.printfError(MultiSampleVideo.class.getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(MultiSampleVideo.class.getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        // Example: position 3 and tag "list" give the key "MultiSampleVideo3list".
        return TAG + mPlayPosition + mPlayTag;
    }
}
