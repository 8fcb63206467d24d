/*
 * Provides a press-and-hold voice recorder widget that records while the start button is held,
 * then lets the same button play and pause the take, with delete and submit actions. Touches on
 * the start button drive recording through the shared AudioPlayer singleton, whose completion
 * callback lands in finishRecording; clicks on the same button then move between paused and
 * playing. The status field is the one state every handler reads, and refreshViews has to be
 * called after changing it because visibility, icons and the wave animation change only there.
 * setType should be called before recording, since it sets the singleton's minimum and maximum
 * lengths that finishRecording checks.
 */
package com.renviren.btjyv.view;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Calendar;

import app.callback.PlaybackCallback;
import app.permission.PermissionUtils;
import app.util2.DateUtils2;
import app.util2.VibrateUtils;
import app.common.util.StringUtils2;

import me.xfans.lib.voicewaveview.VoiceWaveView;

/**
 * Each constructor inflates the layout and wires the listeners at once, so the child view fields
 * are set as soon as the object exists.
 */
public class AudioRecordButton extends FrameLayout implements View.OnTouchListener {

    public AudioRecordButton(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AudioRecordButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AudioRecordButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The numeric order matters: onTouch ignores touches whenever status is above
     * STATUS_RECORDING, so the three post-recording states must keep larger values than IDLE and
     * RECORDING.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_RECORDED = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_PLAYING = 4;
    public static final int ONE_SECOND_MILLIS = 1000;
    public FrameLayout layoutRecord;
    public TextView timeText, recordTimeText;
    public ImageView deleteButton, startButton, updateButton;
    public TextView startLabel;
    public VoiceWaveView waveView;
    public LinearLayout timeLayout, deleteLayout, updateLayout;
    /**
     * Label shown in the idle state; setButtonTexts can replace it, and the change shows on the
     * next refreshViews.
     */
    public String startHintText = "按住说话";
    public String playHintText = "点击播放";
    public RecordListener listener;
    /**
     * Path of the last accepted recording, set in finishRecording and cleared to an empty string
     * on delete or reset, in which case a play click starts the counter but plays nothing.
     */
    public String audioPath;
    public int status = STATUS_IDLE;
    /**
     * 0 selects the stricter limits in setType and the voice-signature message in finishRecording;
     * any other value uses the general ones.
     */
    public int recordType = 0;

    /**
     * Feeds a fixed set of bar heights into the wave view once; refreshViews later starts and
     * stops that animation.
     */
    private void setupWaveView() {
        waveView.setDuration(600);
        int [] rendomNum = {15,35,80,35,15,20,15,35,80,35,15};
        for(int i=0;i<rendomNum.length;i++) {
            waveView.addBody(rendomNum[i]);
        }
    }

    /**
     * Has to run before anything reads the view fields, since each of them is null until the
     * layout is inflated and looked up.
     */
    private void initViews() {

        inflate(getContext(), R.layout.layout_audio_record_button, this);
        layoutRecord = findViewById(R.id.layout_record);
        timeText = findViewById(R.id.tv_time);
        timeLayout = findViewById(R.id.ll_time);
        recordTimeText = findViewById(R.id.tv_record_time);
        deleteButton = findViewById(R.id.iv_del);
        startButton = findViewById(R.id.iv_start);
        updateButton = findViewById(R.id.iv_updata);
        startLabel = findViewById(R.id.tv_start);
        waveView = findViewById(R.id.voiceWaveView);
        deleteLayout = findViewById(R.id.ll_del);
        updateLayout = findViewById(R.id.ll_update);
        setupWaveView();
        initListeners();

    }

    private void initListeners() {
        // The start button carries both a touch listener for recording and a click listener for
        // playback; status decides which of them acts.
        startButton.setOnTouchListener(this);
        // Deleting stops playback first so the shared player does not keep playing a take that is
        // being discarded; both timers go back to 00:00.
        deleteButton.setOnClickListener(v -> {
            if (status == STATUS_PLAYING) {
                AudioPlayer.getInstance().stopPlay();
            }
            status = STATUS_IDLE;
            audioPath = "";
            timeText.setText("00:00");
            recordTimeText.setText("00:00");
            refreshViews();
        });

        // Submits the player's current path and duration rather than the audioPath field, so it
        // reports whatever the singleton last recorded.
        updateButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecordSubmit(AudioPlayer.getInstance().getPath(), AudioPlayer.getInstance().getDuration());
            }
        });
        // Created on the thread that builds the view, so the counter runnable always runs on that
        // thread.
        Handler handler = new Handler();

        // Counts playback time once per second: each run shows elapsedSeconds as milliseconds,
        // then increments and reposts itself, so the first tick a second after start shows 00:01,
        // the next 00:02, until the handler's callbacks are removed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 模拟每秒加1
                timeText.setText(DateUtils2.formatMinutesSeconds(elapsedSeconds * 1000L));
                recordTimeText.setText(DateUtils2.formatMinutesSeconds(elapsedSeconds * 1000L));
                elapsedSeconds++;

                // 再次延迟1秒执行
                handler.postDelayed(this, ONE_SECOND_MILLIS);
            }
        };
        startButton.setOnClickListener(v -> {

            // RECORDED and PAUSED render the same, so this step only changes the state without a
            // refresh; the next click starts playback.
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
                timeText.setText(DateUtils2.formatMinutesSeconds(0));
                recordTimeText.setText(DateUtils2.formatMinutesSeconds(0));
                // The counter's first tick comes one second after playback starts, matching
                // elapsedSeconds beginning at 1.
                handler.postDelayed(runnable, ONE_SECOND_MILLIS);
                if (!StringUtils2.isEmpty(audioPath))
                    AudioPlayer.getInstance().startPlay(audioPath, new PlaybackCallback(AudioRecordButton.this, handler, runnable));
            } else if (status == STATUS_PLAYING) {
                // On pause the labels show the full length of the take rather than the elapsed
                // count.
                timeText.setText(DateUtils2.formatMinutesSeconds(AudioPlayer.getInstance().getDuration()));
                recordTimeText.setText(DateUtils2.formatMinutesSeconds(AudioPlayer.getInstance().getDuration()));
                handler.removeCallbacks(runnable);
                // Passing null clears every callback and message queued on this handler, not only
                // the counter.
                handler.removeCallbacksAndMessages(null);
                elapsedSeconds = 1;  // 重新开始计时
                AudioPlayer.getInstance().stopPlay();
                status = STATUS_PAUSED;
                refreshViews();
            }
        });
    }

    /**
     * Next value the playback counter shows, in seconds; it starts at 1 so the first tick after a
     * one-second delay reads 00:01.
     */
    public int elapsedSeconds = 1;

    /**
     * Runs from the recorder's completion callback. A take whose duration is below getMinTime()
     * times 1000 is thrown away with reset: for type 0 the minimum is 5, so a 3200 duration
     * against 5000 fails and shows the signature message. A long enough, successful take is kept
     * and its length shown; an unsuccessful one returns to idle without clearing audioPath or the
     * labels.
     */
    private void finishRecording(boolean success) {

        if (AudioPlayer.getInstance().getDuration()<AudioPlayer.getInstance().getMinTime()*1000L) {
            reset();
            if(recordType==0){
                ToastUtil.toastShortMessage("请录制5秒以上的语音签名!");
            }else{
                ToastUtil.toastShortMessage("录制时间太短!");
            }

        } else {
            if (success) {
                status = STATUS_RECORDED;
                refreshViews();
                audioPath = AudioPlayer.getInstance().getPath();
                timeText.setText(DateUtils2.formatMinutesSeconds(AudioPlayer.getInstance().getDuration()));
                recordTimeText.setText(DateUtils2.formatMinutesSeconds(AudioPlayer.getInstance().getDuration()));
            } else {
                status = STATUS_IDLE;
                refreshViews();
            }
        }
    }

    /**
     * Turns status into visibility, icons and wave animation; the recording panel is shown only in
     * STATUS_RECORDING.
     */
    private void refreshViews() {
        switch (status) {
            case STATUS_IDLE:
                layoutRecord.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.GONE);
                startButton.setImageResource(R.drawable.icon_audio_record);
                startLabel.setVisibility(VISIBLE);
                startLabel.setText(startHintText);
                break;
            case STATUS_RECORDING:
                waveView.start();
                layoutRecord.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.GONE);
                startButton.setImageResource(R.drawable.icon_audio_recording);
                startLabel.setVisibility(View.INVISIBLE);
                startLabel.setText("录制中");
                break;
            case STATUS_RECORDED:
            case STATUS_PAUSED:
                // Shrinks the start button back if it is still enlarged from a press.
                resetScaleAnimation();
                layoutRecord.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.icon_audio_play);
                startLabel.setVisibility(VISIBLE);
                startLabel.setText(playHintText);
                waveView.stop();
                break;
            case STATUS_PLAYING:
                waveView.start();
                layoutRecord.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.icon_audio_pause);
                startLabel.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the start button to normal size only when its stored scale is exactly 1.3 and does
     * nothing otherwise; it reads and writes the same tag slot as scaleView, so both agree on the
     * current scale.
     */
    private void resetScaleAnimation() {
        if (startButton == null) return;
        AnimatorSet aniSet = new AnimatorSet();
        startButton.setPivotX(startButton.getWidth() >> 1);
        startButton.setPivotY(startButton.getHeight() >> 1);
        float start = 1.0f;
        if (startButton.getTag(Integer.MIN_VALUE) != null) {
            start = (float) startButton.getTag(Integer.MIN_VALUE);
        }
        float end = 1.3f;
        // 只有放大到1.3时才恢复原始大小
        if (end != start) return;
        end = 1.0f;
        aniSet.playTogether(
                ObjectAnimator.ofFloat(startButton, "scaleX", start, end).setDuration(250),
                ObjectAnimator.ofFloat(startButton, "scaleY", start, end).setDuration(250)
        );
        aniSet.start();
        startButton.setTag(Integer.MIN_VALUE, end);
    }

    /**
     * Animates a view's uniform scale to value over 250 ms from the scale stored in its tag at key
     * Integer.MIN_VALUE, or 1.0 if none, pivoting on its center. Example: a press with no tag goes
     * 1.0 to 1.2 and stores 1.2; the release then goes 1.2 to 1.0. If the target equals the stored
     * scale, nothing runs.
     */
    private void scaleView(View view, float value) {
        if (view == null) return;
        AnimatorSet aniSet = new AnimatorSet();
        view.setPivotX(view.getWidth() >> 1);
        view.setPivotY(view.getHeight() >> 1);
        float start = 1.0f;
        if (view.getTag(Integer.MIN_VALUE) != null) {
            start = (float) view.getTag(Integer.MIN_VALUE);
        }
        float end = value;
        if (end == start) return;
        aniSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", start, end).setDuration(250),
                ObjectAnimator.ofFloat(view, "scaleY", start, end).setDuration(250)
        );
        aniSet.start();
        view.setTag(Integer.MIN_VALUE, value);
    }

    /**
     * Length reported by the shared player, not tied to audioPath, so it keeps the player's last
     * value even after delete.
     */
    public int getDuration() {

        return AudioPlayer.getInstance().getDuration();
    }

    public String getPath() {
        return audioPath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The new texts appear only on the next refreshViews.
     */
    public void setButtonTexts(String startHintText, String playHintText) {
        this.startHintText = startHintText;
        this.playHintText = playHintText;
    }

    /**
     * Stops the shared recorder without changing status or the views here.
     */
    public void stopRecording() {
        AudioPlayer.getInstance().stopRecord();
    }

    /**
     * Times of the last press and release in epoch milliseconds; touchEndTime starts at 0, so the
     * first press always passes the one-second gap check.
     */
    public long touchStartTime = 0;
    public long touchEndTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Recording can start only from idle or recording; once a take exists, touches fall
        // through to the click listener for playback.
        if (status > STATUS_RECORDING) return false;
        // The context is cast, so this view must sit inside a FragmentActivity. Without the
        // permission the press is dropped after asking for it, and the user has to press again
        // once it is granted.
        if (!PermissionUtils.hasPermission((FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.requestPermissionsAndNotify((FragmentActivity) getContext(), isAllow -> {
            }, Manifest.permission.RECORD_AUDIO);
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartTime = Calendar.getInstance().getTimeInMillis();
                // Rejects presses less than a second after the previous release: released at 10000
                // and pressed at 10600 gives 600, which is not over 1000, so only the toast shows.
                if (touchStartTime - touchEndTime > 1000) {
                    if (listener != null) {
                        listener.onRecordStart();
                    }
                    status = STATUS_RECORDING;
                    scaleView(v, 1.2f);
                    VibrateUtils.vibrate(getContext(), 50);
                    refreshViews();
                    // The callback reports elapsed time while recording and hands the outcome to
                    // finishRecording.
                    AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            finishRecording(success);
                        }

                        @Override
                        public void onUpdate(double db, long time) {
                            // If status has moved past recording by the time an update arrives,
                            // the update syncs the views and stops the recorder instead of writing
                            // the time.
                            if (status > STATUS_RECORDING) {
                                refreshViews();//刷新状态
                                AudioPlayer.getInstance().stopRecord();//停止录制
                            } else {
                                timeText.setText(DateUtils2.formatMinutesSeconds(time));
                                recordTimeText.setText(DateUtils2.formatMinutesSeconds(time));
                            }
                        }
                    });
                } else {
                    ToastUtil.toastCenterMessage("点击的太快了，休息一下吧");
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel stores its time for the gap check and stops recording, even
                // when the matching press was rejected.
                touchEndTime = Calendar.getInstance().getTimeInMillis();
                if (listener != null) {
                    listener.onRecordStop();
                }
                scaleView(v, 1.0f);
                VibrateUtils.vibrate(getContext(), 50);
                AudioPlayer.getInstance().stopRecord();
                break;
        }
        // Returning false leaves the event to the button itself, so its click listener still
        // fires.
        return false;
    }

    /**
     * Clears the take and both labels; unlike the delete button it makes no call to the player.
     */
    public void reset() {
        timeText.setText("00:00");
        recordTimeText.setText("00:00");
        status = STATUS_IDLE;
        audioPath = "";
        refreshViews();
    }

    /**
     * These static accessors give outside code reach into the labels and the status; setStatus
     * only writes the field, so refreshViewsOf is needed before the views change.
     */
    public static TextView tv(AudioRecordButton button) {
        return button.timeText;
    }

    public static TextView record_tv(AudioRecordButton button) {
        return button.recordTimeText;
    }

    public static void setStatus(AudioRecordButton button, int status) {
        button.status = status;
    }

    public static int readStatus(AudioRecordButton button) {
        return button.status;
    }

    public static void refreshViewsOf(AudioRecordButton button) {
        button.refreshViews();
    }

    public void setSubmitRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    //语音类型 0:语音签名
    public void setType(int recordType) {
        // Writes the limits into the shared AudioPlayer, so they hold for every user of that
        // singleton: type 0 allows 5 to 15, any other type 1 to 20, in the player's units.
        this.recordType = recordType;
        if(recordType==0){
            AudioPlayer.getInstance().setMaxTime(15);
            AudioPlayer.getInstance().setMinTime(5);
        }else{
            AudioPlayer.getInstance().setMaxTime(20);
            AudioPlayer.getInstance().setMinTime(1);
        }
    }

    /**
     * Callbacks from this view: start and stop on an accepted press and on each release, play
     * start on each playback, and submit with the player's path and duration.
     */
    public interface RecordListener {
        void onRecordStart();

        void onRecordStop();

        void onPlayStart();

        void onRecordSubmit(String path, int duration);
    }

}
