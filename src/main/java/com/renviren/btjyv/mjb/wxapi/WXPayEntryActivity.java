/*
 * Receives WeChat payment results. The SDK parses the intent this activity is started or resumed
 * with and calls onResp, which turns each payment response into an EventBus MessageEvent and a
 * toast. A success also updates UserManager, and the activity then finishes.
 */
package com.renviren.btjyv.mjb.wxapi;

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
		// handleIntent reads the intent from WeChat and calls back onReq or onResp on this
		// activity.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery when a running instance is
		// reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

		LogUtils.dTag(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Only payment responses are handled; any other type posts nothing and leaves the activity
		// open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Cancel is checked before the general non-OK branch, so a cancel posts pay_cencle
			// rather than pay_fail.
			if (resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){

				EventBus.getDefault().post(new MessageEvent("pay_cencle","取消支付"));
				ToastUtil.toastShortMessage("取消支付");

			}else if (resp.errCode!=BaseResp.ErrCode.ERR_OK){

				EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
				ToastUtil.toastShortMessage("支付失败");

			}else {
				ToastUtil.toastShortMessage("支付成功");
				EventBus.getDefault().post(new MessageEvent("pay_success","支付成功"));
				UserManager.get().setFirstPay(false);
				UserManager.get().setPayUser(1);
			}
			finish();
		}
	}
}
