/*
 * Feeds pay outcomes into the app from outside and checks that PayManager's listener, the toasts
 * and UserManager follow. WeChat answers reach the WXPayEntryActivity screens either as launch
 * extras or through onResp. The ipaynow path is reached either by an order answer carrying a
 * nowpay field or by handing a paid message straight to PayResultHandler. Results collect in
 * payResults in arrival order.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.google.gson.JsonParser;
import com.ipaynow.plugin.presenter.PayMethodActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.activity.VipCenterActivity;
import com.renviren.btjyv.host.AppHost;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay.PayManager;
import k.u.a.flow.PayResultHandler;

/** WeChat Pay's answer and the ipaynow pay flow reach PayManager and its screens. */
public class PayCallbackTest extends MoneyTest {

    /** WeChat's answer to a pay request, as WeChat hands it to the entry activity. */
    static BaseResp payResp(int errCode) {
        // BaseResp needs a getType; reporting COMMAND_PAY_BY_WX makes the entry screen treat the
        // object as a pay answer.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void weChatCancelIsToldAndSuccessMarksTheUserAsPaying() {
        storedUser(1);
        // WeChat starts the entry screen with its answer in the extras.
        Activity kyh = host.launch(screen(com.renviren.btjyv.kyh.wxapi.WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL));
        // Settling lets the entry screen handle its answer, show the toast and notify PayManager.
        AppHost.settle(50);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(false), payResults);
        // The entry screen finishes itself once it has handled the answer.
        assertTrue(kyh.isFinishing());

        // Only this test's own answer can be a success; no stand-in pays.
        Activity mjb = host.launch(screen(com.renviren.btjyv.mjb.wxapi.WXPayEntryActivity.class));
        ((IWXAPIEventHandler) mjb).onResp(payResp(BaseResp.ErrCode.ERR_OK));
        AppHost.settle(50);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Both answers reach the same listener, so the cancel's false comes before the success's
        // true.
        assertEquals(List.of(false, true), payResults);
        // A success also clears the first-pay flag and marks the user as paying.
        assertFalse(UserManager.get().isFirstPay());
        assertEquals(1, UserManager.get().isPayUser());
    }

    @Test
    public void aWeChatFailureCountsAsNotPaid() {
        storedUser(1);
        Activity entry = host.launch(screen(com.renviren.btjyv.mjb.wxapi.WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_wxapi_baseresp_errcode", -1));
        AppHost.settle(50);
        // errCode -1 is neither success nor user cancel, so it gets the general failure toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(false), payResults);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void anIpaynowOrderEndsCancelledThroughThePlugin() {
        storedUser(1);
        // An order answer with a nowpay field takes the ipaynow plugin route, which here ends with
        // a cancelled status that is toasted and reported as false.
        backend.envelope.put("pay/getWXAPPOrder", JsonParser.parseString("{\"nowpay\":\"np-order-1\"}"));
        Activity coins = host.launch(screen(MyCoinActivity.class));
        clickItem(coins, "300金币");
        coins.findViewById(com.renviren.btjyv.R.id.ll_wx).performClick();
        click(coins, "立即支付");
        assertToast("交易状态：取消");
        waitUntil(() -> !payResults.isEmpty());
        assertEquals(Collections.singletonList(false), payResults);
    }

    @Test
    public void aPaidAnswerFromTheFlowReachesPayManagerOverEventBus() throws Exception {
        storedUser(1);
        Activity screen = host.launch(screen(VipCenterActivity.class));
        // An order whose WeChat step can't run; PayManager still listens to the ipaynow plugin.
        PayManager.getInstance().payWithType(screen, PayManager.WX_PAY_TYPE, 102, 30.0, "300金币");
        assertToast("请先安装微信客户端");
        // PayResultHandler needs the plugin's pay screen, so one is built and set up with
        // Robolectric.
        PayMethodActivity payScreen = Robolectric.buildActivity(PayMethodActivity.class).setup().get();
        // This test's own call plays Alipay answering "paid" (9000).
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        Message message = Message.obtain();
        message.obj = paid;
        // The message is handled synchronously here; the result then travels to PayManager over
        // EventBus, hence the wait below.
        new PayResultHandler(payScreen).handleMessage(message);
        waitUntil(() -> !payResults.isEmpty());
        assertEquals("交易状态：成功", ShadowToast.getTextOfLatestToast());
        // A purchase refreshes the balances first, then tells the listeners.
        assertTrue(calledPaths().contains("consume/getUserValueData"));
        assertEquals(Collections.singletonList(true), payResults);
        // The gold stored after the refresh is 120, the same balance MyCoinActivity shows in
        // CoinRechargeTest.
        assertEquals(120, UserManager.get().getGold());
    }
}
