/*
 * Drives coin buying through MyCoinActivity and through the recharge popups shown over
 * VipCenterActivity, then checks the coin record list. Each test stores a user, launches a screen,
 * taps a pack row and a pay mode, and then reads two things: which paths the app requested, and
 * what PayManager reported to the payResults listener that MoneyTest registers. Answers and errors
 * put on backend for a path pick the case, such as a refused order or a one-pack list.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.activity.MyCoinDetailActivity;
import com.renviren.btjyv.activity.VipCenterActivity;
import com.renviren.btjyv.host.AppHost;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import app.util2.PopupHelper;

/** Coin packs, pay mode, the order and its unpaid answer; the recharge popups; coin records. */
public class CoinRechargeTest extends MoneyTest {

    @Test
    public void aPackPaidWithAlipayPlacesTheOrderAndStaysUnpaid() throws Exception {
        storedUser(1);
        Activity coins = host.launch(screen(MyCoinActivity.class));
        // Waiting for 120 lets the balance answer land before any tap, so the check at the end
        // compares against the synced balance.
        assertNotNull("the balance is synced", waitFor(coins, "120"));
        clickItem(coins, "300金币");
        coins.findViewById(R.id.ll_ali).performClick();
        click(coins, "立即支付");
        // The order answer and the pay outcome come back asynchronously; asserting before a result
        // arrives would see an empty list.
        waitUntil(() -> !payResults.isEmpty());
        assertTrue(calledPaths().contains("pay/getAliPayAPPOrder"));
        // The Alipay stand-in answers "cancelled": the screen hears a failed payment and keeps its balance.
        assertEquals(Collections.singletonList(false), payResults);
        assertEquals("120", text(coins, R.id.tv_jifen));
    }

    @Test
    public void weChatPayWithoutWeChatSaysSoAndPaysNothing() throws Exception {
        storedUser(1);
        Activity coins = host.launch(screen(MyCoinActivity.class));
        clickItem(coins, "680金币");
        coins.findViewById(R.id.ll_wx).performClick();
        click(coins, "立即支付");
        assertToast("请先安装微信客户端");
        assertTrue(calledPaths().contains("pay/getWXAPPOrder"));
        // The order was still requested, but with no WeChat client the payment stops before
        // PayManager hears any outcome.
        assertTrue(payResults.isEmpty());
    }

    @Test
    public void payingWithoutAPayModeAsksForOne() throws Exception {
        storedUser(1);
        Activity coins = host.launch(screen(MyCoinActivity.class));
        clickItem(coins, "60金币");
        // Draining the recorded paths here leaves only what the pay tap requests, so the empty
        // check below proves no order was sent.
        calledPaths();
        click(coins, "立即支付");
        assertToast("请选择支付方式");
        assertTrue(calledPaths().isEmpty());
        assertNotNull("the pay-mode popup stays open", AppHost.find(coins, "选择支付方式"));
    }

    @Test
    public void aRefusedOrderIsToldAndCountsAsNotPaid() {
        storedUser(1);
        // The WeChat order path answers an error with this message; the screen toasts it and
        // PayManager reports false.
        backend.errors.put("pay/getWXAPPOrder", "商品已下架");
        Activity coins = host.launch(screen(MyCoinActivity.class));
        clickItem(coins, "300金币");
        coins.findViewById(R.id.ll_wx).performClick();
        click(coins, "立即支付");
        assertToast("商品已下架");
        assertEquals(Collections.singletonList(false), payResults);
    }

    @Test
    public void notEnoughCoinsOffersTheRechargePopup() throws Exception {
        storedUser(1);
        Activity screen = host.launch(screen(VipCenterActivity.class));
        showCoinRecharge(screen);
        assertNotNull(AppHost.find(screen, "金币不足"));
        click(screen, "去充值");
        // 去充值 closes the shortage popup and opens the recharge popup, whose pack list is awaited
        // through the 300 row.
        assertNull(AppHost.find(screen, "金币不足"));
        assertNotNull(waitFor(screen, "300"));
        // Without this pause, the debounce from the 去充值 tap would swallow the 立即充值 tap.
        passTime();
        click(screen, "立即充值");
        // The second pack is chosen by default, paid with WeChat, which isn't here.
        assertToast("请先安装微信客户端");
        assertTrue(calledPaths().contains("pay/getWXAPPOrder"));
    }

    @Test
    public void aSinglePackOnOfferIsChosenInTheRechargePopup() throws Exception {
        storedUser(1);
        // A one-entry pack list, so whatever the popup chooses by default can only be pack 102.
        backend.envelope.put("recharge/slotReturn", JsonParser.parseString(
                "[{\"t_id\":102,\"t_coin\":300,\"t_price\":30.0,\"t_des\":\"赠送30金币\",\"isFirst\":1,\"t_original_price\":30.0}]"));
        Activity screen = host.launch(screen(VipCenterActivity.class));
        showCoinRecharge(screen);
        click(screen, "去充值");
        assertNotNull(waitFor(screen, "300"));
        passTime();
        click(screen, "立即充值");
        // The only pack is the one paid for.
        assertToast("请先安装微信客户端");
        assertTrue(calledPaths().contains("pay/getWXAPPOrder"));
    }

    @Test
    public void aFirstPayOfferGoesStraightToTheRechargePopup() {
        storedUser(1);
        CoinBean offer = new CoinBean();
        offer.setT_id(301);
        offer.setT_coin(100);
        // With a first-pay offer stored, showCoinRecharge opens the recharge popup directly and
        // the shortage popup never appears.
        UserManager.get().setFirstPays(Collections.singletonList(offer));
        Activity screen = host.launch(screen(VipCenterActivity.class));
        showCoinRecharge(screen);
        assertNull(AppHost.find(screen, "金币不足"));
        assertNotNull(AppHost.find(screen, "立即充值"));
    }

    @Test
    public void coinRecordsNameTheOtherUser() {
        storedUser(1);
        Activity coins = host.launch(screen(MyCoinActivity.class));
        click(coins, "明细");
        Activity detail = next(MyCoinDetailActivity.class);
        assertNotNull(waitFor(detail, "充值获得金币"));
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.contains("+300"));
        assertTrue(texts.contains("与小雨语音通话"));
        assertTrue(texts.contains("-30"));
        // The call record must show the other user's name, not the raw id 20002.
        assertFalse(texts.contains("与20002语音通话"));
    }

    private static void showCoinRecharge(Activity activity) {
        // As the chat, call and profile screens call it when coins run short.
        PopupHelper.showCoinRecharge(activity, 1);
        // Settling 50 ms lets the popup attach before the test looks for its texts.
        AppHost.settle(50);
    }
}
