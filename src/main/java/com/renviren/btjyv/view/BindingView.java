/*
 * Centre popup that asks the user to confirm binding an invite code and sends the binding request
 * when they agree. It reuses the pop_speed_dating_rule1 layout, replacing its title, body and
 * button text in onCreate. The confirm button posts the current user's id and the code as a JSON
 * body to doInvite. Success closes the popup, while an error shows a toast and leaves it open.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 邀请码绑定弹窗
 */
public class BindingView extends CenterPopupView {
    public BindingView(@NonNull Context context, String inviteCode) {
        super(context);
        this.inviteCode = inviteCode;
    }

    public String inviteCode;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_speed_dating_rule1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText("绑定提示");
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("%s\n是否进行绑定?", inviteCode));
        TextView confirmTv = findViewById(R.id.tv_ok);
        confirmTv.setText("立即绑定");
        confirmTv.setOnClickListener(v -> {
            submitInvite();
        });
    }

    /**
     * 绑定邀请码
     */
    private void submitInvite() {
        JSONObject object = new JSONObject();
        // The user id is read from UserManager at click time, not when the popup is built.
        object.put("userId", UserManager.get().getId());
        object.put("inviteCode", inviteCode);
        RetrofitHelper
                .getApiService()
                .doInvite(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onSuccess(String workOrderNo, Object o) {
                       // Only a successful response closes the popup.
                       dismiss();
                    }
                });
    }
}
