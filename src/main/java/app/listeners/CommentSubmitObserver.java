/*
 * Only onNext and onError do anything. The success toast text is a constructor argument, so one
 * set of handling serves replies (the one-argument constructor) and comments (the subclass's
 * text). A rejected response and a network error both end in onFailed, which only shows a toast
 * and can be overridden.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.renviren.btjyv.activity.DynamicDetailsActivity;
import com.renviren.btjyv.net.BaseResponse;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The answer to a reply posted on a dynamic's details screen. Once saved, the comment box is
 * emptied and leaves reply mode, the keyboard closes and the comment list reloads; otherwise the
 * reason is shown and the typed text stays.
 */
public class CommentSubmitObserver implements Observer<BaseResponse> {
    public final DynamicDetailsActivity activity;
    public final String successText;

    public CommentSubmitObserver(DynamicDetailsActivity activity) {
        this(activity, "回复成功");
    }

    public CommentSubmitObserver(DynamicDetailsActivity activity, String successText) {
        this.activity = activity;
        this.successText = successText;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse response) {
        // A null response or a false isSuccess counts as failure. The server's message is shown
        // when it is non-empty; otherwise a generic retry text is shown.
        if (response == null || !response.isSuccess()) {
            String message = response == null ? null : response.getMessage();
            onFailed(message == null || message.isEmpty() ? "发送失败，请重试" : message);
            return;
        }
        // When the screen is closing, none of its views or fields are touched.
        if (activity.isFinishing()) {
            return;
        }
        // Clears the reply target; with the hint reset below, the box goes back to plain comment
        // mode.
        activity.replyId = -1;
        activity.isReplying = false;
        if (activity.editComment != null) {
            // The mention ranges are cleared before the text, so no range is left pointing into
            // the emptied box.
            activity.editComment.mentionRanges.clear();
            activity.editComment.setText("");
            activity.editComment.setHint("请输入100字以内评论字数…");
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.editComment.getWindowToken(), 0);
            }
        }
        // Reloads the list so the comment just saved appears.
        activity.loadComments();
        ToastUtil.toastShortMessage(successText);
    }

    @Override
    public void onError(Throwable e) {
        // A transport failure gets a network-specific text instead of the server's message.
        onFailed("发送失败，请检查网络后重试");
    }

    @Override
    public void onComplete() {
    }

    public void onFailed(String message) {
        ToastUtil.toastShortMessage(message);
    }
}
