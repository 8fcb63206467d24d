/*
 * Walks through WithdrawRuleActivity: its rule rows, the diamond balance, and the confirm step.
 * That step either exchanges diamonds for coins in place or opens ApplyWithdrawActivity for cash,
 * ending at WithdrawResultActivity. The balance and the rule list come from backend answers, which
 * two tests replace to try a larger balance and an empty rule list.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ApplyWithdrawActivity;
import com.renviren.btjyv.activity.WithdrawResultActivity;
import com.renviren.btjyv.activity.WithdrawRuleActivity;
import com.renviren.btjyv.host.AppHost;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Exchanging diamonds for coins, and withdrawing cash to Alipay. */
public class WithdrawTest extends MoneyTest {

    @Test
    public void exchangingDiamondsForCoinsAsksAndSendsTheExchange() throws Exception {
        storedUser(1);
        Activity rules = host.launch(screen(WithdrawRuleActivity.class));
        assertNotNull(waitFor(rules, "2000人民币"));
        // 12.50 is the diamond balance drawn with two decimals; the refusal test below taps a rule
        // against it.
        assertNotNull(waitFor(rules, "12.50"));
        assertNotNull(AppHost.find(rules, "1、钻石可兑换金币，也可提现到支付宝\n2、提现需实名认证，1-3个工作日到账"));
        // Tapping the 100-coin rule opens the exchange popup, which states its cost of 10
        // diamonds.
        clickItem(rules, "100金币");
        assertNotNull(AppHost.find(rules, "兑换金币"));
        assertNotNull(AppHost.find(rules, "（消耗10钻石）"));
        calledPaths();
        click(rules, "确认兑换");
        // requestsUntil collects paths across answers until the balance sync shows up, so the
        // exchange request made before it is in the list.
        List<String> paths = requestsUntil("consume/getUserValueData");
        assertTrue(paths.toString(), paths.contains("cowry/cowryToCoin"));
        // The balance is synced again after the exchange.
        assertTrue(paths.contains("consume/getUserValueData"));
        // The popup is gone once the exchange has gone through.
        assertNull(AppHost.find(rules, "兑换金币"));
    }

    @Test
    public void aRuleCostingMoreThanTheBalanceIsRefused() throws Exception {
        storedUser(1);
        Activity rules = host.launch(screen(WithdrawRuleActivity.class));
        assertNotNull(waitFor(rules, "12.50"));
        // The 5000 rule is tapped against a 12.50 balance; confirming sends nothing and opens no
        // screen.
        clickItem(rules, "5000人民币");
        calledPaths();
        click(rules, "确认兑换");
        AppHost.settle(200);
        assertTrue(calledPaths().isEmpty());
        assertNull(host.followNext(100));
    }

    @Test
    public void cashWithdrawalFillsTheFormAndShowsTheResult() throws Exception {
        storedUser(1);
        // A 60-diamond balance lets the 2000 rule go on to the apply form.
        backend.envelope.put("consume/getUserValueData", JsonParser.parseString("{\"cowry\":60,\"coin\":120}"));
        Activity rules = host.launch(screen(WithdrawRuleActivity.class));
        assertNotNull(waitFor(rules, "60.00"));
        clickItem(rules, "2000人民币");
        click(rules, "确认兑换");
        Activity apply = next(ApplyWithdrawActivity.class);
        assertEquals("¥2000", text(apply, R.id.tv_money));
        type(apply, R.id.edit_name, "王小明");
        type(apply, R.id.edit_card, "11010519491231002X");
        type(apply, R.id.edit_account, "wang@example.com");
        passTime();
        apply.findViewById(R.id.tv_submit).performClick();
        // Submitting before ticking the agreement box is refused with a toast; each submit follows
        // passTime so the debounce keeps it.
        assertToast("请先阅读并同意服务协议");
        ((CheckBox) apply.findViewById(R.id.cb_agreement)).setChecked(true);
        passTime();
        apply.findViewById(R.id.tv_submit).performClick();
        Activity result = next(WithdrawResultActivity.class);
        // The submit has saved the Alipay account and sent the autoSign and cowryToCash requests.
        assertTrue(calledPaths().containsAll(List.of("user/updateUserZFB", "cowry/autoSign", "cowry/cowryToCash")));
        assertEquals("王小明", text(result, R.id.tv_name));
        assertEquals("¥2000", text(result, R.id.tv_money));
        // The result screen's button closes it.
        result.findViewById(R.id.btn_sub).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void anEmptyRuleListLeavesThePageOpen() throws Exception {
        storedUser(1);
        // With an empty rule list, the page must stay open and show no rows.
        backend.envelope.put("config/cowryShopConfig", JsonParser.parseString("[]"));
        // On a device an exception thrown on the main thread ends the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Exceptions that reach the main thread's handler are collected instead of ending the run,
        // so the test can assert that none happened.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Activity rules = host.launch(screen(WithdrawRuleActivity.class));
            assertNotNull(waitFor(rules, "12.50"));
            assertTrue(requestsUntil("config/cowryShopConfig").contains("config/cowryShopConfig"));
            AppHost.settle(200);
            assertNull(AppHost.find(rules, "100金币"));
        } finally {
            // The previous handler is restored even on failure, so later tests keep the normal
            // handler.
            main.setUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
