/*
 * Can be given to the video player wherever it needs a full callback listener but no reaction is
 * wanted. The class is neither abstract nor final, so a subclass can override just the events it
 * handles and inherit empty bodies for the rest.
 */
package app.callback;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Implements every VideoAllCallBack method with an empty body. Calls through this object have no effect, and
 * the message and arguments are ignored.
 */
public class NoOpLogger implements VideoAllCallBack {
    /**
     * Every method takes the same pair of parameters: a string first, then a variable list of
     * extra objects supplied by the player.
     */
    @Override
    public void onAutoComplete(String s, Object... objects) {

    }

    @Override
    public void onClickBlank(String s, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickResume(String s, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickStartError(String s, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String s, Object... objects) {

    }

    @Override
    public void onClickStop(String s, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String s, Object... objects) {

    }

    @Override
    public void onComplete(String s, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String s, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String s, Object... objects) {

    }

    /**
     * Playback errors are silently dropped here as well, so a subclass must override this method
     * to notice failures.
     */
    @Override
    public void onPlayError(String s, Object... objects) {

    }

    @Override
    public void onPrepared(String s, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onStartPrepared(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String s, Object... objects) {

    }
}
