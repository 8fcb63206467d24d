/*
 * Covers the guardian ranking screen, which is opened with a "userId" extra. The tests cover the
 * entry from a user's page, the tip line, the one-click jump that spends coins, the shortfall path
 * to recharge, the top-rank case and the own list. openList launches the screen and settles the
 * looper; tip reads the tip text. Before a click, the tests call calledPaths and drop the result,
 * relying on it draining the recorded paths, so the later check sees only requests caused by the
 * click.
 */
package com.renviren.btjyv.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.GuardListActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The guardian ranking and climbing it with coins. */
public class GuardListTest extends AppTest {

    private Activity openList(int userId) {
        Activity list = host.launch(new Intent(AppHost.app(), GuardListActivity.class).putExtra("userId", userId));
        AppHost.settle(500);
        return list;
    }

    private static String tip(Activity list) {
        return ((TextView) list.findViewById(R.id.rtv_guard_tip)).getText().toString();
    }

    @Test
    public void theGuardListOpensFromAUsersPage() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        AppHost.settle(400);
        // The home row 小美 opens that user's details, and its "more" link passes 20001 as the
        // userId extra.
        Screens.clickRow(main.fragments.get(MainActivity.TAB_HOME).getView(), "小美");
        Activity details = next(UserDetailsActivity.class);
        AppHost.settle(500);
        assertNotNull(AppHost.find(details, "守护者一号"));
        details.findViewById(R.id.tv_guard_more).performClick();
        Activity list = next(GuardListActivity.class);
        assertEquals(20001, list.getIntent().getIntExtra("userId", 0));
    }

    @Test
    public void rankingShowsTheGuardiansAndJumpingSpendsCoins() throws Exception {
        storedUser(1);
        UserManager.get().setGold(100);
        Activity list = openList(20002);
        assertNotNull(AppHost.find(list, "守护者一号"));
        assertNotNull(AppHost.find(list, "98.5℃"));
        assertNotNull(AppHost.find(list, "4"));
        // With the default flag reply, the tip states the gap to the list, 12.5 ℃.
        assertEquals("您还未上榜，距上榜还差12.5 ℃ 亲密度", tip(list));
        calledPaths();

        list.findViewById(R.id.rtv_guard_jump).performClick();
        AppHost.settle(500);
        assertTrue(called("guardian/onRanking"));
        // The jump calls guardian/onRanking, and the stored gold drops from 100 to 80.
        assertEquals(80, UserManager.get().getGold());
    }

    @Test
    public void tooFewCoinsOpenRechargeInsteadOfJumping() throws Exception {
        storedUser(1);
        // With 10 coins, the click only toasts and opens MyCoinActivity, and no ranking request is
        // sent.
        UserManager.get().setGold(10);
        Activity list = openList(20002);
        calledPaths();
        list.findViewById(R.id.rtv_guard_jump).performClick();
        assertEquals("您的金币不够! 请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCoinActivity.class.getName(), Screens.startedClass());
        assertFalse(calledPaths().contains("guardian/onRanking"));
    }

    @Test
    public void theTopGuardianCannotJumpFurther() throws Exception {
        // With this reply, the tip shows rank 1 and the button reads 亲密度第一. Clicking only toasts,
        // and no request at all follows.
        backend.envelope.put("guardian/queryGuardianFlag",
                JsonParser.parseString("{\"sweetValDiff\":0,\"guardianFlag\":\"1\",\"sweetCoin\":0,\"location\":0}"));
        storedUser(1);
        UserManager.get().setGold(100);
        Activity list = openList(20002);
        assertEquals("您的亲密度排名第1位", tip(list));
        assertEquals("亲密度第一", ((TextView) list.findViewById(R.id.rtv_jump)).getText().toString());
        calledPaths();
        list.findViewById(R.id.rtv_guard_jump).performClick();
        assertEquals("您的亲密度已经第一!", ShadowToast.getTextOfLatestToast());
        assertTrue(calledPaths().isEmpty());
    }

    @Test
    public void ownListHasNoJumpBarAndExplainsTheRules() {
        storedUser(1);
        // On the own list (10001), the bottom jump bar is GONE. tv_right opens the rules popup,
        // and 我知道了 closes it, so its title 守护榜规则 is no longer found.
        Activity list = openList(10001);
        assertEquals(View.GONE, list.findViewById(R.id.layout_bottom).getVisibility());
        list.findViewById(R.id.tv_right).performClick();
        assertNotNull(AppHost.find(list, "1、榜单按照亲密度高低显示前10名 \n2、系统帮您计算进入榜单所需亲密度 \n3、点击【一键上榜】 快速上榜"));
        click(list, "我知道了");
        assertEquals(null, AppHost.find(list, "守护榜规则"));
    }
}
