/*
 * Offers a press-and-hold recorder for voice greetings that records while the start button is
 * held, then lets that button play and pause the take, with delete and submit controls. Touches
 * start and stop recording on the shared AudioPlayer singleton, whose completion callback reaches
 * finishRecording, which keeps takes of at least 2000. Clicks on the same button move between
 * paused and playing, and the status field decides which handler acts. setAdapter has to be called
 * before the first touch, because onTouch reads the adapter's item count to cap greetings at six.
 */
package com.renviren.btjyv.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renviren.btjyv.R;
import com.renviren.btjyv.call.adapter.AudioCallAdapter;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.permission.PermissionUtils;
import app.util2.DateUtils2;
import app.common.util.StringUtils2;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class AudioRecordLayout extends FrameLayout implements View.OnTouchListener {
    public AudioRecordLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AudioRecordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AudioRecordLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * onTouch relies on this order: any status above STATUS_RECORDING means a take exists, and
     * touches are then ignored.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_RECORDED = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_PLAYING = 4;
    public FrameLayout layoutRecord;
    public TextView timeText;
    public ImageView deleteButton, startButton, updateButton;
    public GradientColorTextView startLabel;
    public VoiceWaveView waveView;
    public RecordSubmitListener listener;
    /**
     * Supplies the current list of greetings; onTouch refuses new recordings once it holds six.
     */
    public AudioCallAdapter audioAdapter;
    public String audioPath;
    public int status = STATUS_IDLE;

    /**
     * Loads a fixed header, body and footer of bar heights into the wave view once; refreshViews
     * starts and stops it.
     */
    private void setupWaveView() {
        waveView.setDuration(600);

        waveView.addHeader(5);
        waveView.addBody(15);
        waveView.addBody(25);
        waveView.addBody(50);
        waveView.addBody(15);
        waveView.addBody(30);
        waveView.addBody(60);
        waveView.addBody(40);
        waveView.addBody(70);
        waveView.addBody(85);
        waveView.addBody(70);
        waveView.addBody(40);
        waveView.addBody(60);
        waveView.addBody(30);
        waveView.addBody(15);
        waveView.addBody(50);
        waveView.addBody(25);
        waveView.addBody(15);
        waveView.addFooter(5);

    }

    /**
     * Inflates the layout and wires all listeners; each view field is null until this runs.
     */
    private void initViews() {

        inflate(getContext(), R.layout.layout_audio_record, this);
        layoutRecord = findViewById(R.id.layout_record);
        timeText = findViewById(R.id.tv_time);
        deleteButton = findViewById(R.id.iv_del);
        startButton = findViewById(R.id.iv_start);
        updateButton = findViewById(R.id.iv_updata);
        startLabel = findViewById(R.id.tv_start);
        waveView = findViewById(R.id.voiceWaveView);
        setupWaveView();
        startButton.setOnTouchListener(this);
        // Deleting drops the take and resets the time text; it makes no call to the player.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                status = STATUS_IDLE;
                audioPath = "";
                timeText.setText("00:00");
                refreshViews();
            }
        });

        // Submits what the shared player last recorded, not the audioPath field.
        updateButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecordSubmit(AudioPlayer.getInstance().getPath(), AudioPlayer.getInstance().getDuration());
            }
        });
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // RECORDED and PAUSED look the same, so this only moves the state; the following
                // click starts playback.
                if (status == STATUS_RECORDED) {
                    status = STATUS_PAUSED;
                } else if (status == STATUS_PAUSED) {
                    status = STATUS_PLAYING;
                    refreshViews();

                    // Stops anything still playing on the shared player before this take starts.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    }
                    if (listener != null) {
                        listener.onPlayStart();
                    }
                    if (!StringUtils2.isEmpty(audioPath))
                        AudioPlayer.getInstance().startPlay(audioPath, new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                if(success && status == STATUS_PLAYING){
                                    AudioPlayer.getInstance().stopPlay();
                                    status = STATUS_PAUSED;
                                    refreshViews();
                                }
                            }

                            @Override
                            public void onUpdate(double progress, long date) {
                            }
                        });
                } else if (status == STATUS_PLAYING) {
                    AudioPlayer.getInstance().stopPlay();//停止播放
                    status = STATUS_PAUSED;
                    refreshViews();//刷新状态
                }
            }
        });
    }


    /**
     * Runs from the recorder's completion callback. A take under 2000, for example 1500, returns
     * to idle with a toast; a longer take is kept and its path stored when the recorder reports
     * success, and otherwise also returns to idle. The time text and audioPath are left as they
     * were on rejection.
     */
    private void finishRecording(boolean success) {

        int duration = AudioPlayer.getInstance().getDuration();
        if (duration < 2000) {
            status = STATUS_IDLE;
            refreshViews();
            ToastUtil.toastShortMessage("录制时间太短！");
        } else {
            if (success && duration != 0) {
                status = STATUS_RECORDED;
                refreshViews();
                audioPath = AudioPlayer.getInstance().getPath();
            } else {
                status = STATUS_IDLE;
                refreshViews();
            }
        }
    }

    /**
     * Turns status into visibility, icons and the wave animation; the wave panel is shown both
     * while recording and while playing.
     */
    private void refreshViews() {
        switch (status) {
            case STATUS_IDLE:
                layoutRecord.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                startButton.setImageResource(R.drawable.audio_record_icon);
                startLabel.setVisibility(VISIBLE);
                break;
            case STATUS_RECORDING:
                waveView.start();
                layoutRecord.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                startButton.setImageResource(R.drawable.audio_recording_icon);
                startLabel.setVisibility(View.INVISIBLE);
                break;
            case STATUS_RECORDED:
            case STATUS_PAUSED:
                layoutRecord.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.audio_play1_icon);
                startLabel.setVisibility(View.INVISIBLE);
                waveView.stop();
                break;
            case STATUS_PLAYING:
                waveView.start();
                layoutRecord.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.audio_pause1_icon);
                startLabel.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only returns to idle; audioPath and the time text keep their previous values.
     */
    public void reset() {
        status = STATUS_IDLE;
        refreshViews();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checked before anything else, so the limit message shows even when a take already
        // exists; audioAdapter must already be set.
        if (audioAdapter.getItems().size() >= 6) {
            ToastUtil.toastCenterMessage("最多上传6条语音招呼");
            return false;
        }
        if (status > STATUS_RECORDING) return false;
        // The context is cast, so this view must live in a FragmentActivity; without the
        // permission the press ends once the request is made.
        if (!PermissionUtils.hasPermission((FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.requestPermissionsAndNotify((FragmentActivity) getContext(), isAllow -> {
            }, Manifest.permission.RECORD_AUDIO);
            return false;
        }

        // There is no minimum gap between presses here; each down that passes the checks above
        // starts a new recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onRecordStart();
                }
                status = STATUS_RECORDING;
                refreshViews();
                AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        finishRecording(success);
                    }

                    @Override
                    public void onUpdate(double db, long time) {
                        // Writes each reported elapsed time, formatted as minutes and seconds.
                        timeText.setText(DateUtils2.formatMinutesSeconds(time));
                    }
                });
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Status is left as is here; it changes only in finishRecording.
                AudioPlayer.getInstance().stopRecord();
                break;
        }
        // Returning false lets the button handle the event too, so its click listener still fires.
        return false;
    }

    public void setAdapter(AudioCallAdapter audioAdapter) {
        this.audioAdapter = audioAdapter;
    }

    public void setSubmitRecordListener(RecordSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Start fires on each accepted press, play start on each playback, and submit with the
     * player's path and duration.
     */
    public interface RecordSubmitListener {
        void onRecordStart();

        void onPlayStart();

        void onRecordSubmit(String path, int duration);
    }

}
