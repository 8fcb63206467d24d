/*
 * Bottom sheet offering a voice call or a video call, each labelled with its per-minute price in
 * gold coins. Tapping either option calls the matching CallTypeCallback method first and closes
 * the sheet afterwards, so the callback runs while the sheet is still showing. Cancel only closes
 * the sheet.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ChatVoicePop extends BottomPopupView {

    public interface CallTypeCallback {
        void onVoiceCall();

        void onVideoCall();
    }

    public CallTypeCallback callback;
    public TextView voiceFeeText;
    public TextView videoFeeText;
    public int videoFee;
    public int voiceFee;

    /**
     * Note the argument order: the voice fee comes before the video fee, although the fields are
     * assigned in the opposite order.
     */
    public ChatVoicePop(@NonNull Context context, CallTypeCallback callback, int voiceFee, int videoFee) {
        super(context);
        this.callback = callback;
        this.videoFee = videoFee;
        this.voiceFee = voiceFee;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_chat_voice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        voiceFeeText = findViewById(R.id.tv_voice_fee);
        videoFeeText = findViewById(R.id.tv_video_fee);
        // A fee of 30 shows as "(1分钟/30金币)". The fees are read only here, so later changes to the
        // fields do not update the labels.
        voiceFeeText.setText("(1分钟/" + voiceFee + "金币)");
        videoFeeText.setText("(1分钟/" + videoFee + "金币)");

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.layout_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onVideoCall();
                dismiss();
            }
        });
        findViewById(R.id.layout_voice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onVoiceCall();
                dismiss();
            }
        });
    }
}
