// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.component.AudioPlayer): records voice to a file with MediaRecorder and plays files/URLs with MediaPlayer.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final long UPDATE_INTERVAL_MS = 100;
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private Callback recordCallback;
    private String recordPath;
    private long recordStart;
    private int duration;
    private int maxTime = 60;
    private int minTime = 1;

    private MediaPlayer player;
    private Callback playCallback;
    private boolean playing;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - recordStart;
            if (elapsed >= maxTime * 1000L) {
                stopRecord();
                return;
            }
            double db = 0;
            try {
                int amplitude = recorder.getMaxAmplitude();
                db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            } catch (RuntimeException e) {
                TUIKitLog.w(TAG, "getMaxAmplitude: " + e);
            }
            if (recordCallback != null) {
                recordCallback.onUpdate(db, elapsed);
            }
            handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public interface Callback {
        void onCompletion(Boolean success);

        /** While recording: the level in dB and the time recorded so far in ms. */
        void onUpdate(double db, long time);
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Longest recording in seconds; recording stops by itself when it is reached. */
    public void setMaxTime(int seconds) {
        maxTime = seconds;
    }

    /** Shortest useful recording in seconds (the callers check it). */
    public void setMinTime(int seconds) {
        minTime = seconds;
    }

    public int getMinTime() {
        return minTime;
    }

    public void startRecord(Callback callback) {
        if (recorder != null) {
            stopRecord();
        }
        recordCallback = callback;
        duration = 0;
        File dir = new File(TUIKitConstants.RECORD_DIR);
        dir.mkdirs();
        recordPath = new File(dir, "auto_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "startRecord failed: " + e);
            mediaRecorder.release();
            recordCallback = null;
            handler.post(() -> callback.onCompletion(false));
            return;
        }
        recorder = mediaRecorder;
        recordStart = SystemClock.uptimeMillis();
        handler.postDelayed(recordTick, UPDATE_INTERVAL_MS);
    }

    /** Stops recording and reports the result; the length is then in getDuration(). */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(recordTick);
        duration = (int) (SystemClock.uptimeMillis() - recordStart);
        boolean success = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            TUIKitLog.e(TAG, "stopRecord failed: " + e);
            success = false;
        }
        recorder.release();
        recorder = null;
        Callback callback = recordCallback;
        recordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /** Plays a file path or URL; the callback gets true at the end, false when stopped or failed. */
    public void startPlay(String path, Callback callback) {
        stopPlay();
        playCallback = callback;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playing = true;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> finishPlay(mediaPlayer, true));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finishPlay(mediaPlayer, false);
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "startPlay failed: " + e);
            handler.post(() -> finishPlay(mediaPlayer, false));
        }
    }

    public void stopPlay() {
        if (player != null) {
            finishPlay(player, false);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Path of the last recording. */
    public String getPath() {
        return recordPath;
    }

    /** Length of the last recording in ms. */
    public int getDuration() {
        return duration;
    }

    private void finishPlay(MediaPlayer mediaPlayer, boolean success) {
        if (mediaPlayer != player) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (RuntimeException e) {
            // not started or already stopped
        }
        mediaPlayer.release();
        player = null;
        playing = false;
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }
}
