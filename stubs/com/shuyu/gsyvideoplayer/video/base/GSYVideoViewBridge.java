// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge: the media manager a player view plays through.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    /** The player view this manager plays for, or null. */
    GSYVideoView listener();

    void setListener(GSYVideoView listener);

    String getPlayTag();

    void setPlayTag(String playTag);

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    /** Gets the media at the URL ready and then tells the listener (onPrepared). */
    void prepare(String url, boolean looping);

    void start();

    void pause();

    boolean isPlaying();

    void releaseMediaPlayer();
}
