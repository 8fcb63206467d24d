/*
 * Finishes an image or video send once the uploaded path has been reviewed, using the view,
 * message, push info and listener held by the UploadResultListener that created it. A passing
 * review sends the message and stores the returned ID. A failing one shows a toast unless the
 * Activity is finishing, and inserts the message locally as ACTION_SENSITIVE.
 */
package com.renviren.btjyv.chat.view;

import android.app.Activity;

import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.Review;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.moderation.ReviewCallback;

public class ReviewInterceptListener implements ReviewCallback {
    public final UploadResultListener uploadListener;

    public ReviewInterceptListener(UploadResultListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onIntercept(Review review, String message) {
        // Nothing is sent or stored while the view has no chatInfo.
        if (ChatView.getChatInfo(uploadListener.chatView) == null) {
            return;
        }
        if (review.isInspectResult()) {
            uploadListener.messageInfo.setId(ChatView.sendMessageForView(uploadListener.chatView, uploadListener.messageInfo, ChatView.getChatInfo(uploadListener.chatView).getId(), uploadListener.pushInfo, uploadListener.listener));
        } else {
            if (!((Activity) uploadListener.chatView.getContext()).isFinishing()) {
                ToastUtil.toastCenterMessage("该消息涉及敏感信息，请重新编辑发送");
            }
            ChatView.insertMessageForView(uploadListener.chatView, uploadListener.messageInfo, ChatView.getChatInfo(uploadListener.chatView).getId(), UserManager.get().getId() + "", uploadListener.listener, ChatView.ACTION_SENSITIVE);
        }
    }
}
