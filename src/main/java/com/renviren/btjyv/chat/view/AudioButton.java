/*
 * A hold-to-talk button. Pressing it starts a recording through the shared AudioPlayer and shows a
 * popup with an icon, a status line and the elapsed time; sliding more than 100 pixels up marks
 * the take as canceled, and releasing stops the recording. The touch handler and the recorder's
 * callbacks both write the shared state field and then call updateState, which turns each state
 * into popup text and a timed dismissal. onRecordFinished uses duration, success and canceled to
 * decide whether an audio message goes to the InputAreaListener set through
 * setInputLayoutListener.
 */
package com.renviren.btjyv.chat.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import com.blankj.utilcode.util.LogUtils;
import app.chat.callback.InputAreaListener;
import app.chat.callback.PopupHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.util2.DateUtils2;

public class AudioButton extends Button implements View.OnTouchListener {


    public static final int STATE_START = 1;
    public static final int STATE_SEND = 2;
    public static final int STATE_CANCEL = 3;
    public static final int STATE_TOO_SHORT = 4;
    public static final int STATE_FAILED = 5;

    /**
     * Holds one of the STATE_ constants. It is set just before each updateState call, which reads
     * it instead of taking a parameter.
     */
    public int state;

    public boolean canceled;
    /**
     * Touch Y in this view's coordinates at ACTION_DOWN. Later events compare against it, and a
     * difference below -100 means the finger moved up far enough to cancel.
     */
    public float startY;

    public PopupHelper popup;
    public TextView statusText;
    public TextView timeText;
    public ImageView iconView;

    public InputAreaListener inputListener;

    public AudioButton(Context context) {
        super(context);
        initViews();
    }

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The popup content is inflated once with no parent, so iconView, statusText and timeText
     * belong to the popup, not to this button's hierarchy.
     */
    private void initViews() {
        setOnTouchListener(this);

        View layout = View.inflate(getContext(), R.layout.layout_audio_pop, null);
        iconView = layout.findViewById(R.id.iv_recording_icon);
        statusText = layout.findViewById(R.id.tv_recording_text);
        timeText = layout.findViewById(R.id.tv_recording_time);
        popup = new PopupHelper(getContext(), layout);
    }

    /**
     * Checks run in a fixed order, so a take under 1000 ms is reported as too short even when
     * upComplete is false. A failed 600 ms take, for example, shows the too-short text. Only a
     * take of at least 1000 ms that succeeded and was not canceled sends a message built from the
     * recorder's path and duration.
     */
    private void onRecordFinished(boolean upComplete){
        final int duration = AudioPlayer.getInstance().getDuration();
        if (duration < 1000){
            state = STATE_TOO_SHORT;
            updateState();
            return;
        }

        if (!upComplete || duration == 0){
            state = STATE_FAILED;
            updateState();
            return;
        }

        // A canceled take only changes the popup text; the popup is closed by the STATE_SEND
        // update made on release.
        if (canceled){
            state = STATE_CANCEL;
            updateState();
            return;
        }

        state = STATE_SEND;
        updateState();

        if (inputListener != null && upComplete){
            LogUtils.d(AudioPlayer.getInstance().getPath(), duration);
            inputListener.sendMessage(MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration),false);
        }
    }

    /**
     * FAILED and TOO_SHORT keep their text visible for 1000 ms before closing, and SEND closes
     * after 300 ms. START shows the popup centered over this button, and CANCEL is posted so its
     * icon and text apply after the current event.
     */
    private void updateState(){
        switch (state){
            case STATE_FAILED:
                statusText.setText("录音失败");
                postDelayed(() -> popup.dismiss2(), 1000);
                break;
            case STATE_TOO_SHORT:
                statusText.setText("说话时间太短");
                postDelayed(() -> popup.dismiss2(), 1000);
                break;
            case STATE_SEND:
                postDelayed(() -> popup.dismiss2(), 300);
                break;
            case STATE_START:
                popup.showAtLocation(this, Gravity.CENTER, 0, 0);
                iconView.setImageResource(R.drawable.record_microphone);
                statusText.setText("手指上滑，取消发送");
                break;
            case STATE_CANCEL:
                post(() -> {
                    iconView.setImageResource(R.drawable.ic_volume_cancel);
                    statusText.setText("松开手指，取消发送");
                });
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every branch returns false, so the Button's own touch handling still runs after this
        // listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the microphone permission, a press only starts a request whose result is
                // ignored, and the user must press again once it is granted.
                if (!PermissionUtils.hasPermission((FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO)){
                    PermissionUtils.request((FragmentActivity) getContext(), new PermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                    return false;
                }
                // canceled starts true so that the first move inside the 100 px limit re-applies
                // the START display before the flag is cleared.
                canceled = true;
                startY = event.getY();
                state = STATE_START;
                updateState();

                setText("松开结束");

                AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        onRecordFinished(success);
                    }

                    @Override
                    public void onUpdate(double db, long time) {
                        // Maps the reported level to a drawable level from 3000 upward: db 0 gives
                        // 3000, db 50 gives 6000, db 100 gives 9000.
                        iconView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                        timeText.setText(DateUtils2.formatMinutesSeconds(time));
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                if (!PermissionUtils.hasPermission((FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO)){
                    return false;
                }
                // Example: startY 500 and Y 380 give -120, which is below -100, so the take is
                // canceled; Y 450 gives -50 and keeps it.
                if (event.getY() - startY < -100){
                    canceled = true;
                    state = STATE_CANCEL;
                    updateState();
                }else {
                    if (canceled){
                        state = STATE_START;
                        updateState();
                    }
                    canceled = false;
                }
                setText("松开结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!PermissionUtils.hasPermission((FragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO)){
                    return false;
                }
                // Cancel is decided from the release position alone. STATE_SEND is applied before
                // stopping, so the popup is scheduled to close whatever the outcome.
                canceled = event.getY() - startY < -100;
                state = STATE_SEND;
                updateState();
                AudioPlayer.getInstance().stopRecord();
                setText("按住说话");
                break;
        }
        return false;
    }

    public void setInputLayoutListener(InputAreaListener listener){
        this.inputListener = listener;
    }
}
