// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoView: a player view's URL, title, callbacks and play state, driven through its media manager.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * States: -1 before any setUp, then 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused,
 * 6 completed, 7 error. startPlayLogic makes this view the manager's current one and prepares;
 * once the manager reports it prepared, the view plays. No media is decoded and no frames are
 * drawn, so the render-surface hooks are never reached.
 */
public abstract class GSYVideoView extends FrameLayout {
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPAREING = 1;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    protected static final int CURRENT_STATE_PAUSE = 5;
    protected static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    protected static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";
    String mOriginUrl;
    String mUrl;
    String mTitle;
    boolean mCache;
    boolean mLooping;
    boolean mIfCurrentIsFullscreen;
    private boolean mReleaseWhenLossAudio = true;
    private boolean mPauseBeforePrepared;
    VideoAllCallBack mVideoAllCallBack;
    protected AudioManager mAudioManager;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                post(() -> {
                    if (mReleaseWhenLossAudio) {
                        releaseVideos();
                    } else {
                        onVideoPause();
                    }
                });
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onVideoPause();
                break;
            default:
                break;
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    /** The layout inflated into this view; 0 inflates nothing. */
    public abstract int getLayoutId();

    protected abstract void setStateAndUi(int state);

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mCache = cacheWithPlay;
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() != null && getGSYVideoManager().listener() == this;
    }

    /** Stops whatever the manager was playing, makes this view its current one and prepares the URL. */
    protected void prepareVideo() {
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setPlayTag(mPlayTag);
        getGSYVideoManager().setPlayPosition(mPlayPosition);
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        getGSYVideoManager().prepare(mUrl, mLooping);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** Called by the manager when the media is ready. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        startAfterPrepared();
    }

    public void startAfterPrepared() {
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    /** Called by the manager when another view takes over or the media is released. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (isCurrentMediaListener() && getGSYVideoManager().isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            getGSYVideoManager().pause();
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mAudioManager != null && !mReleaseWhenLossAudio) {
                mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }

    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Releases the media if this view is the one the manager is playing. */
    public void release() {
        if (isCurrentMediaListener()) {
            releaseVideos();
        }
    }

    protected abstract void releaseVideos();

    /** Leaves a fullscreen window; this stand-in opens none. */
    protected boolean backFromFull(Context context) {
        return false;
    }

    /** Called when the render surface exists; no surface is made here. */
    public void onSurfaceAvailable(Surface surface) {
    }

    /** Called when a frame reached the render surface; no surface is made here. */
    public void onSurfaceUpdated(Surface surface) {
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }
}
