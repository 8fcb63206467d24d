/*
 * Centered popup telling the user that an intimacy level must be reached to unlock a feature, with
 * send-gift and send-message buttons. The message depends on type and, for type 0, on the current
 * user's sex read from UserManager. Each button calls the listener given to setListener and then
 * dismisses, but only when a listener is set; the close icon always dismisses.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;

public class SweetDialogPopup extends CenterPopupView {
    /**
     * 0 selects the video and voice call message; any other value selects the photo message.
     */
    public int type;

    public SweetDialogPopup(@NonNull Context context,int type) {
        super(context);
        this.type=type;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.ic_close).setOnClickListener(v -> dismiss());

        sendGiftView = findViewById(R.id.tv_send_gift);
        contentView = findViewById(R.id.tv_content);
        if (type==0){
            // Sex 0 gets the 0.4 threshold text; every other value gets the 0.2 text.
            if (UserManager.get().getSex()==0){
                contentView.setText("亲密度达到0.4℃才能解锁视频语音通话，文字聊和送礼物可提高亲密度");
            }else {
                contentView.setText("亲密度达到0.2℃才能解锁视频语音通话，文字聊和送礼物可提高亲密度");
            }
        }else {
            contentView.setText("亲密度达到0.2℃才能解锁图片和私照，文字聊和送礼物可提高亲密度");
        }

        sendGiftView.setOnClickListener(v->{
            // With no listener the tap does nothing and the popup stays open; the message button
            // below follows the same rule.
            if (listener != null) {
                listener.onSendGift();
                dismiss();
            }
        });

        sendMsgView = findViewById(R.id.tv_msg);
        sendMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendMessage();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_sweet_layout;
    }

    public TextView contentView;

    public TextView sendGiftView;

    public TextView sendMsgView;

    public GiftMessageListener listener;

    public interface GiftMessageListener {
        void onSendGift();

        void onSendMessage();
    }

    public void setListener(GiftMessageListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }
}
