package com.renviren.btjyv.view;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.SettingActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Account deletion (注销) from the settings screen. Confirm asks the server to close the account
 * (login/loginout); once it agrees, the settings screen logs out of IM and tears the session down
 * as its own logout does. A refusal shows its message and leaves the user logged in.
 */
public class ZhuXiaoPopView extends CenterPopupView {
    public final SettingActivity activity;
    /**
     * Set while the request runs, so repeated taps send it once.
     */
    public boolean requesting;

    public ZhuXiaoPopView(@NonNull SettingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_zhuxiao;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> closeAccount());
    }

    private void closeAccount() {
        if (requesting) {
            return;
        }
        requesting = true;
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onLogout(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(activity, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        requesting = false;
                        ToastUtil.toastShortMessage(activity.getString(R.string.zhuxiao_success));
                        dismiss();
                        SettingActivity.requestImLogout(activity);
                    }

                    @Override
                    public void onError(String msg) {
                        requesting = false;
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
