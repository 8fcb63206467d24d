/*
 * An HTTP string callback that ignores the outcome and the body. On either error or response it
 * calls the activity's onSyncIM with the user and data captured at construction, so the next step
 * runs either way.
 */
package com.renviren.btjyv.login;

import com.renviren.btjyv.base.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SyncImCallback extends StringCallback {


    public RegisterUserInfoActivity outer;
    public CommonResult.SweetData sweetData;
    public User user;

    public SyncImCallback(RegisterUserInfoActivity outer, CommonResult.SweetData sweetData, User user) {
        this.outer = outer;
        this.sweetData = sweetData;
        this.user = user;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        outer.onSyncIM(user, sweetData);
    }

    @Override
    public void onResponse(String response, int id) {
        outer.onSyncIM(user, sweetData);
    }
}
