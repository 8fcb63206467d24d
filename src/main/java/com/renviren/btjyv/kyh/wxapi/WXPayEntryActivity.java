/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass each incoming intent to the WeChat
 * API, which calls back onResp. Pay responses become a toast and an EventBus MessageEvent, and on
 * success the pay flags in UserManager are updated before the activity closes.
 */
package com.renviren.btjyv.kyh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    public IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        //微信支付注册类IWXAPI
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //处理微信传入的回调
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the result now being handled
        // when the activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        //支付回调结果页面
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
        // -2 is a user cancel and -1 a failure; every other errCode, including 0, is handled as
        // success.
        if(resp.errCode==-2){
            //取消支付
            EventBus.getDefault().post(new MessageEvent("pay_cencle","取消支付"));
            ToastUtil.toastShortMessage("取消支付");
        }else if(resp.errCode==-1){
            //支付失败
            EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
            ToastUtil.toastShortMessage("支付失败");

        }else{
            //支付成功
            ToastUtil.toastShortMessage("支付成功");
            EventBus.getDefault().post(new MessageEvent("pay_success","支付成功"));
            // Records in UserManager that the first payment has happened and flags the user as a
            // paying user.
            UserManager.get().setFirstPay(false);
            UserManager.get().setPayUser(1);
        }
        finish();
		}
	}
}
