/*
 * Bottom popup that hosts an AudioRecordButton for recording a short voice greeting and reports
 * the result through RecordCallback. onCreate binds the views, primes the button and registers
 * with EventBus. onDismiss unregisters and drops the callback, so the two must stay paired.
 * Closing goes through the overridden dismiss, which asks for a second confirmation while a
 * recorded path exists: confirming submits the recording, cancelling discards it, and both then
 * close through the base dismiss. An EventBus event with code 11 resets the button and closes the
 * popup.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.EventBusMode;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import app.util2.ClickUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioRecordPopView extends BottomPopupView {


    public View closeView;
    public TextView maxHintView, changeView, charmHintView;
    public AudioRecordButton recordButton;
    public TextView titleView;
    public String title = "添加语音招呼";
    public String hint;
    public RecordCallback callback;
    /**
     * True while a confirmation popup is showing, so repeated close requests don't stack several
     * confirmations. That popup's onDismiss clears it.
     */
    public boolean dismissing;

    /**
     * sayHello becomes the example hint, and title replaces the field's default title text.
     */
    public AudioRecordPopView(@NonNull Context context, String sayHello, String title, RecordCallback callback) {
        super(context);
        hint = sayHello;
        this.callback = callback;
        this.title = title;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_bottom_audio_record;
    }


    @Override
    public void dismiss() {
        // A non-empty getPath() marks a finished recording. Without one the popup closes straight
        // away.
        if (recordButton!=null && !TextUtils.isEmpty(recordButton.getPath())) {
            // 已经录制成功
            if (!dismissing) {
                dismissing = true;
                new XPopup.Builder(getContext())
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .enableDrag(false)
                        .setPopupCallback(new SimpleCallback(){
                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                super.onDismiss(popupView);
                                dismissing = false;
                            }
                        })
                        .asCustom(new SecondConfirmationPopView(getContext(), new SecondConfirmationPopView.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 二次确认
                                if (ClickUtils.isFastClick()) {
                                    return;
                                }
                                if (callback!=null)
                                    callback.onRecordSubmit(recordButton.getPath(), recordButton.getDuration());
                                // Calls the base dismiss directly, because this.dismiss() would
                                // find the path still set and open the confirmation again.
                                AudioRecordPopView.super.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                // Resetting the button discards the recording before the popup
                                // closes.
                                if (recordButton!=null) {
                                    recordButton.reset();
                                }
                                AudioRecordPopView.super.dismiss();
                            }
                        }))
                        .show();
            }
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Matched by unregister in onDismiss, so onUpDegree receives events only between create
        // and dismiss.
        EventBus.getDefault().register(this);
        recordButton = findViewById(R.id.ll_audio_record);
        titleView = findViewById(R.id.tv_title);
        maxHintView = findViewById(R.id.tv_max_hint);
        closeView = findViewById(R.id.view_close);
        charmHintView = findViewById(R.id.tv_incr_charm);
        changeView = findViewById(R.id.img_change);

        titleView.setText(title);
        maxHintView.setText("可以是自我介绍、交友意向等，最多15秒");
        // The button gets type 0 and is reset before any listener is attached to it.
        recordButton.setType(0);
        recordButton.reset(); // 初始化
        // When no hint was given, the example line keeps the layout's own text.
        if (!TextUtils.isEmpty(hint)) {
            charmHintView.setText("例：" + hint);
        }
        bindListeners();
    }

    private void bindListeners() {

        closeView.setOnClickListener(v -> dismiss());

        recordButton.setSubmitRecordListener(new AudioRecordButton.RecordListener() {
            @Override
            public void onRecordStart() {
                if (callback!=null)
                    callback.onRecordStart();
            }

            @Override
            public void onRecordSubmit(String path, int duration) {
                // Returns without submitting when ClickUtils.isFastClick() is true.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // On submit the popup closes only when a callback is set. It uses the base dismiss
                // so that no confirmation is asked for a path that was just delivered.
                if (callback!=null) {
                    callback.onRecordSubmit(path, duration);
                    AudioRecordPopView.super.dismiss();
                }
            }

            @Override
            public void onPlayStart() {
                // Starting playback is reported to the callback as onRecordCancel.
                if (callback!=null)
                    callback.onRecordCancel();
            }

            @Override
            public void onRecordStop() {

            }
        });

        changeView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (recordButton.getStatus() == 1) {
                return;
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
        // After close the callback is cleared, so later button events reach no listener.
        callback = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(EventBusMode eventBusMode) {
        // Only code 11 is handled; any other code is ignored.
        switch (eventBusMode.getCode()){
            case 11:
                if (recordButton!=null) {
                    // reset runs before dismiss, and dismiss asks for confirmation only while
                    // getPath() is non-empty.
                    recordButton.reset();
                }
                dismiss();
                break;
        }
    }

    public interface RecordCallback {
        void onRecordStart();
        void onRecordSubmit(String audioPath, int duration);
        void onRecordCancel();
    }
}
