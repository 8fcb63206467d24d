package com.renviren.btjyv.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Confirms deleting the profile video. Delete clears the user's short video on the server (the
 * same call that uploads it, with an empty video); only once that succeeds does the popup close
 * and the listener reset the screen. A failure shows its message and keeps the popup open.
 */
public class DeleteVideoPopView extends CenterPopupView {
    public DeleteListener listener;
    /**
     * Set while the request runs, so repeated taps send it once.
     */
    public boolean deleting;

    public DeleteVideoPopView(@NonNull Context context, DeleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_delete_video;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> deleteVideo());
    }

    private void deleteVideo() {
        if (deleting) {
            return;
        }
        deleting = true;
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        json.put("shortVideo", "");
        RetrofitHelper.getApiService().upLoadVideo(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        deleting = false;
                        ToastUtil.toastShortMessage(getContext().getString(R.string.delete_success));
                        dismiss();
                        if (listener != null) {
                            listener.onDeleted();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        deleting = false;
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    public interface DeleteListener {
        void onDeleted();
    }
}
