/*
 * Checks the diamond screens. On MyIntegralActivity it covers the reward texts, the explanation
 * popup opened from explanation_iv and closed by 我知道了, and the 兑换 link to WithdrawRuleActivity. On
 * MyIntegralDetailActivity it checks the rows built from the consume/getCrowyDetail answer.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MyIntegralDetailActivity;
import com.renviren.btjyv.activity.WithdrawRuleActivity;
import com.renviren.btjyv.home.mine.MyIntegralActivity;
import com.renviren.btjyv.host.AppHost;

import org.junit.Test;

import java.util.List;

/** The integral (diamond) screen, its tips and the diamond records. */
public class IntegralTest extends MoneyTest {

    @Test
    public void integralScreenShowsRewardsTipsAndOpensTheExchange() {
        storedUser(0);
        Activity integral = host.launch(screen(MyIntegralActivity.class));
        // Settling 100 ms lets the screen's data requests answer before its texts are collected.
        AppHost.settle(100);
        List<String> texts = AppHost.texts(integral);
        assertTrue(texts.toString(), texts.contains("聊天奖励"));
        assertTrue(texts.contains("（较上周150%）"));
        assertTrue(texts.contains("本周钻石分析"));
        // Each later tap follows a passTime so the tap debounce does not drop it.
        passTime();
        integral.findViewById(R.id.explanation_iv).performClick();
        assertNotNull(AppHost.find(integral, "积分说明"));
        click(integral, "我知道了");
        assertNull(AppHost.find(integral, "积分说明"));
        passTime();
        click(integral, "兑换");
        next(WithdrawRuleActivity.class);
    }

    @Test
    public void diamondRecordsListTheServersRows() throws Exception {
        storedUser(0);
        Activity detail = host.launch(screen(MyIntegralDetailActivity.class));
        assertNotNull(waitFor(detail, "收到礼物"));
        assertTrue(calledPaths().contains("consume/getCrowyDetail"));
        List<String> texts = AppHost.texts(detail);
        // The remaining balance and the negative amount are drawn from the record rows with one
        // decimal place.
        assertTrue(texts.contains("剩余：20.5"));
        assertTrue(texts.contains("-8.0"));
    }
}
