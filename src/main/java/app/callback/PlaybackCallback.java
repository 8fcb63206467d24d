/*
 * Connects AudioPlayer playback events to an AudioRecordButton. When playback ends successfully it
 * shows the total duration on both labels, stops the handler's ticking runnable, stops playback
 * and sets the button's status. On each volume update it stops recording once the button's status
 * is above 1.
 */
package app.callback;

import android.os.Handler;
import android.util.Log;

import com.renviren.btjyv.view.AudioRecordButton;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import app.util2.DateUtils2;

public class PlaybackCallback implements AudioPlayer.Callback {

    public final AudioRecordButton button;
    public final Handler handler;
    public final Runnable runnable;

    public PlaybackCallback(AudioRecordButton audioRecordButton, Handler handler, Runnable runnable) {
        this.button = audioRecordButton;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void onCompletion(Boolean success) {

        // A failed completion leaves the labels, timer and status unchanged.
        if (success) {//播放完成

            AudioRecordButton.tv(button).setText(DateUtils2.formatMinutesSeconds(AudioPlayer.getInstance().getDuration()));
            AudioRecordButton.record_tv(button).setText(DateUtils2.formatMinutesSeconds(AudioPlayer.getInstance().getDuration()));
            handler.removeCallbacks(runnable);
            // Clears every pending message on the handler, not only the runnable removed on the
            // line above.
            handler.removeCallbacksAndMessages(null);
            // Puts the elapsed counter back to 1 so the next run counts from there.
            button.elapsedSeconds = 1;
            AudioPlayer.getInstance().stopPlay();
            AudioRecordButton.setStatus(button, 3);
            AudioRecordButton.refreshViewsOf(button);
        }

    }

    @Override
    public void onUpdate(double maxVolume, long volume) {
        Log.e("TAG", "onUpdate: " + volume);
        // Statuses 0 and 1 keep recording. Any higher status refreshes the views and stops the
        // recorder.
        if (AudioRecordButton.readStatus(button) > 1) {//停止
            AudioRecordButton.refreshViewsOf(button);
            AudioPlayer.getInstance().stopRecord();
        }
    }
}
