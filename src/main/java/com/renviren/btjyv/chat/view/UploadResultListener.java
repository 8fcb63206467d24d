/*
 * Receives the outcome of the object-storage upload that sendNormalMessage starts for an image or
 * video, and holds the view, message, offline push info and listener needed to finish it. A
 * failure marks the message failed on the view's UI thread. A success turns the access URL into a
 * /photo/ path and sends it to text review, whose ReviewInterceptListener performs the send.
 */
package com.renviren.btjyv.chat.view;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.MessageActionListener;
import app.moderation.ContentModerator;
import app.util2.AppLogger;
import com.blankj.utilcode.util.LogUtils;

public class UploadResultListener implements CosXmlResultListener {
    public final ChatView chatView;
    public final MessageInfo messageInfo;
    public final V2TIMOfflinePushInfo pushInfo;
    public final MessageActionListener listener;

    public UploadResultListener(ChatView chatView, MessageInfo messageInfo, V2TIMOfflinePushInfo pushInfo, MessageActionListener listener) {
        this.chatView = chatView;
        this.messageInfo = messageInfo;
        this.pushInfo = pushInfo;
        this.listener = listener;
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
        // One of the two exceptions is expected to be non-null. The message is then marked failed
        // and the listener told, on the main thread, as a failed send is.
        if (exception != null) {
            exception.printStackTrace();
        } else {
            serviceException.printStackTrace();
        }
        // View.post runs the listener call, status change and refresh on the UI thread;
        // onSpanClick gets -1 and the exception message.
        chatView.post(() -> {
            if (listener != null) {
                listener.onSpanClick(-1, String.valueOf(exception != null ? exception.getMessage() : serviceException.getMessage()));
            }
            messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            chatView.adapter.notifyItemChanged(chatView.adapter.getItemPosition(messageInfo));
        });
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
        AppLogger.e("upload", uploadResult.toString());
        // substring drops the final slash. An accessUrl ending in /photo/a.jpg therefore gives
        // /photo/a.jpg.
        int index = uploadResult.accessUrl.lastIndexOf("/");
        String url = "/photo/" + uploadResult.accessUrl.substring(index + 1);
        LogUtils.d(url);
        // The review gets the built path rather than the file, and this listener is handed on so
        // that the result reaches the same message and view.
        ContentModerator.reviewText(url, 203, new ReviewInterceptListener(this));
    }
}
