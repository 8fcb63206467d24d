/*
 * Exercises the confession wall screens and the confession popups of PopupHelper. Lists come from
 * the mock backend after the looper settles. Rows are clicked with Screens.clickRow, and
 * Screens.startedClass gives the class of the started activity, or null when none started. The
 * popup tests pass a callback to PopupHelper and record in an AtomicBoolean whether it ran.
 */
package com.renviren.btjyv.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renviren.btjyv.activity.AccusedWhiteActivity;
import com.renviren.btjyv.activity.ConfessionActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.MyUserDetailActivity;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.chat.ChatActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.PopupHelper;

/** The confession wall and the confession popups. */
public class ConfessionTest extends AppTest {

    @Test
    public void peopleWhoConfessedAreListedAndARowOpensTheChat() throws Exception {
        storedUser(1);
        Activity wall = host.launch(new Intent(AppHost.app(), ConfessionActivity.class));
        AppHost.settle(500);
        // Opening the wall queries confessionsWall/queryConfessionsPeople, whose rows appear under
        // the title 告白我的人.
        assertTrue(called("confessionsWall/queryConfessionsPeople"));
        assertNotNull(AppHost.find(wall, "告白我的人"));
        assertNotNull(AppHost.find(wall, "小鹿"));
        Screens.clickRow(wall.getWindow().getDecorView(), "晴天");
        assertEquals(ChatActivity.class.getName(), Screens.startedClass());
    }

    @Test
    public void theOwnProfileOpensThePeopleTheUserConfessedTo() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        AppHost.settle(300);
        // On the mine fragment, the head row opens the own profile. Its txtTohim entry then opens
        // AccusedWhiteActivity, titled 我告白的人.
        main.fragments.get(MainActivity.TAB_MINE).getView().findViewById(R.id.rl_head).performClick();
        Activity profile = next(MyUserDetailActivity.class);
        AppHost.settle(300);
        profile.findViewById(R.id.txtTohim).performClick();
        Activity wall = next(AccusedWhiteActivity.class);
        AppHost.settle(500);
        assertNotNull(AppHost.find(wall, "我告白的人"));
        assertNotNull(AppHost.find(wall, "夏夜"));
    }

    @Test
    public void anUncertifiedWomanGetsTheReminderInsteadOfTheChat() {
        storedUser(0);
        Activity wall = host.launch(new Intent(AppHost.app(), AccusedWhiteActivity.class));
        AppHost.settle(500);
        assertNotNull(AppHost.find(wall, "我告白的人"));
        // For storedUser(0), the same kind of row click starts no activity at all.
        Screens.clickRow(wall.getWindow().getDecorView(), "夏夜");
        assertNull(Screens.startedClass());
    }

    @Test
    public void confirmingTheConfessionPopupRunsTheConfession() {
        storedUser(1);
        Activity wall = host.launch(new Intent(AppHost.app(), ConfessionActivity.class));
        AtomicBoolean confessed = new AtomicBoolean();
        // With a price of 20, the popup reads "所需20金币，即可告白". Cancelling closes it without running
        // the callback.
        PopupHelper.showConfession(wall, 20, 20002, "/head/20002.png", () -> confessed.set(true));
        assertNotNull(AppHost.find(wall, "所需20金币，即可告白"));
        click(wall, "取消");
        assertFalse(confessed.get());

        // The continue popup shows the end time it is given, and 继续告白 runs the callback.
        PopupHelper.showGoOnConfession(wall, 30, 20002, "/head/20002.png", "2026-12-20 21:30", () -> confessed.set(true));
        assertNotNull(AppHost.find(wall, "当前表白时间截至为2026-12-20 21:30"));
        click(wall, "继续告白");
        assertTrue(confessed.get());
        // After confirming, no text reading "所需30金币，即可告白" is on screen.
        assertNull(AppHost.find(wall, "所需30金币，即可告白"));
    }

    @Test
    public void confessorsPopupOpensTheChosenChat() {
        storedUser(1);
        Activity wall = host.launch(new Intent(AppHost.app(), AccusedWhiteActivity.class));
        // The bean is built with fastjson from the fields the popup reads: id, end time, head
        // image, nick name and online flag.
        QueryConfessionPeople.ConfessionsBean bean = com.alibaba.fastjson.JSON.parseObject(
                "{\"confessionsPeople\":20001,\"failureTime\":\"2026-12-20 21:30\",\"headImg\":\"/head/20001.png\","
                        + "\"nickName\":\"5pm05aSp\",\"onLineFlag\":\"1\"}", QueryConfessionPeople.ConfessionsBean.class);
        // An empty UserDetail and a one-item list are enough for the popup to show the row the
        // test clicks.
        PopupHelper.showConfess(wall, new UserDetail(), Collections.singletonList(bean));
        AppHost.settle(100);
        Screens.clickRow(wall.getWindow().getDecorView(), "晴天");
        assertEquals(ChatActivity.class.getName(), Screens.startedClass());
    }
}
