// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager: the shared media manager; keeps the current player view, its tag and position, and the play state (no media is decoded here).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private GSYVideoView listener;
    private String playTag = "";
    private int playPosition = -22;
    private boolean playing;
    private boolean needMute;
    private int prepareToken;

    protected GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops the current player (it returns to its normal state) and releases the media. */
    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    /** Whether the activity shows a player in a fullscreen window; this stand-in opens none. */
    public static boolean isFullState(Activity activity) {
        return false;
    }

    public void setNeedMute(boolean needMute) {
        // Only stored here; the library passes it on to the player engine to mute playback.
        this.needMute = needMute;
    }

    @Override
    public GSYVideoView listener() {
        return listener;
    }

    @Override
    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public void prepare(String url, boolean looping) {
        final int token = ++prepareToken;
        playing = false;
        // onPrepared comes on the next main-loop turn with nothing loaded; the library reports it
        // once its engine has prepared the source.
        main.post(() -> {
            if (token == prepareToken && listener != null) {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void releaseMediaPlayer() {
        prepareToken++;
        playing = false;
        playTag = "";
        playPosition = -22;
    }
}
