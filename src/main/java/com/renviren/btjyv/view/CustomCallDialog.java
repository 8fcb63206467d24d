/*
 * A centered dialog showing how many text and audio greetings the user has, each out of 6, with an
 * upload button for each kind. Each upload button opens TextCallActivity or AudioCallActivity,
 * passing the current list. The dialog registers with EventBus when created and unregisters in
 * both dismiss and destroy. While open, an event with code 3 reloads both lists through
 * CallMessageLoader, refills them in place and redraws the state. updateButtonState drives every
 * visual: the counts, the row colours and icons, the selected state of the buttons, and whether
 * the close button is visible.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.call.ui.AudioCallActivity;
import com.renviren.btjyv.call.ui.TextCallActivity;
import com.flyco.roundview.RoundLinearLayout;
import com.lxj.xpopup.core.CenterPopupView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.List;

import app.util2.CallMessageCallback;
import app.util2.CallMessageLoader;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomCallDialog extends CenterPopupView
        implements View.OnClickListener {
    public ImageView closeButton;
    public RoundLinearLayout textLayout;
    public RoundLinearLayout audioLayout;
    public ImageView textIcon;
    public ImageView audioIcon;
    public TextView textUploadButton;
    public TextView audioUploadButton;
    public TextView textDesc;
    public TextView audioDesc;

    /**
     * Both lists are held by reference and later cleared and refilled in place, so the caller's
     * lists change too. They must not be null.
     */
    public List<CallText> textCalls;
    public List<CallAudio> audioCalls;

    public CustomCallDialog(@NonNull Context context, List<CallText> textCalls, List<CallAudio> audioCalls) {
        super(context);

        this.textCalls = textCalls;
        this.audioCalls = audioCalls;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_call_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering here pairs with the unregister calls in dismiss and destroy, so events only
        // arrive while the dialog is live.
        EventBus.getDefault().register(this);

        closeButton = findViewById(R.id.iv_close);
        textLayout = findViewById(R.id.layout_text);
        audioLayout = findViewById(R.id.layout_audio);
        textIcon = findViewById(R.id.iv_text);
        audioIcon = findViewById(R.id.iv_audio);
        audioUploadButton = findViewById(R.id.tv_audio_upload);
        textUploadButton = findViewById(R.id.tv_text_upload);
        textDesc = findViewById(R.id.tv_text_desc);
        audioDesc = findViewById(R.id.tv_audio_desc);

        textUploadButton.setOnClickListener(this);
        audioUploadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        updateButtonState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMode busMode) {
        // code 3: greeting messages changed, reload them
        if (busMode.getCode() == 3) {
            // The context is cast to RxAppCompatActivity, so the dialog must be shown from such an
            // activity.
            CallMessageLoader.loadCallMessages((RxAppCompatActivity) getContext(),
                    new CallMessageCallback() {
                        @Override
                        public void onMessagesLoaded(List<CallText> texts, List<CallAudio> audios) {
                            // Clearing and refilling, rather than reassigning, keeps the same list
                            // objects that were passed in and that any launched activity received.
                            textCalls.clear();
                            audioCalls.clear();

                            textCalls.addAll(texts);
                            audioCalls.addAll(audios);

                            updateButtonState();
                        }
                    });
        }
    }

    /**
     * For example, with 2 texts and 0 audios, the labels read 2/6 and 0/6, the text row is pink
     * and selected, the audio row is grey, and close stays hidden.
     */
    private void updateButtonState() {
        // The close button shows only when both lists have at least one entry. INVISIBLE keeps its
        // space in the layout.
        if (!textCalls.isEmpty() && !audioCalls.isEmpty()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }

        textDesc.setText("文字打招呼(" + textCalls.size() + "/6)");
        audioDesc.setText("语音打招呼(" + audioCalls.size() + "/6)");

        // An empty list greys its row for both the normal and pressed colours, swaps to the
        // unchecked icon and clears the button's selected state.
        if (textCalls.isEmpty()) {
            textLayout.getDelegate().setBackgroundPressColor(Color.parseColor("#F1F1F1"));
            textLayout.getDelegate().setBackgroundColor(Color.parseColor("#F1F1F1"));
            textIcon.setImageResource(R.drawable.text_call_no_check);
            textUploadButton.setSelected(false);
        } else {
            textLayout.getDelegate().setBackgroundPressColor(Color.parseColor("#FCF2FD"));
            textLayout.getDelegate().setBackgroundColor(Color.parseColor("#FCF2FD"));
            textIcon.setImageResource(R.drawable.text_call_check);
            textUploadButton.setSelected(true);
        }

        if (audioCalls.isEmpty()) {
            audioLayout.getDelegate().setBackgroundPressColor(Color.parseColor("#F1F1F1"));
            audioLayout.getDelegate().setBackgroundColor(Color.parseColor("#F1F1F1"));
            audioIcon.setImageResource(R.drawable.audio_call_nocheck);
            audioUploadButton.setSelected(false);
        } else {
            audioLayout.getDelegate().setBackgroundPressColor(Color.parseColor("#FCF2FD"));
            audioLayout.getDelegate().setBackgroundColor(Color.parseColor("#FCF2FD"));
            audioIcon.setImageResource(R.drawable.audio_call_check);
            audioUploadButton.setSelected(true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Both destroy and dismiss unregister, covering whichever path ends the dialog.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The ids here are the three views given this dialog as their click listener in onCreate.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_text_upload:
                // The cap of 6 matches the "/6" in the label. At 6 or more, the tap does nothing.
                if (textCalls.size() >= 6) {
                    return;
                }

                Intent textCallIntent = new Intent(getContext(), TextCallActivity.class);
                // The list is passed as a Serializable extra, so its concrete type must be
                // serializable.
                textCallIntent.putExtra("data", (Serializable) textCalls);
                getContext().startActivity(textCallIntent);
                break;

            case R.id.tv_audio_upload:
                // The same cap of 6 applies to audio greetings.
                if (audioCalls.size() >= 6) {
                    return;
                }

                Intent intent = new Intent(getContext(), AudioCallActivity.class);
                intent.putExtra("data", (Serializable) audioCalls);
                getContext().startActivity(intent);
                break;
        }
    }
}
