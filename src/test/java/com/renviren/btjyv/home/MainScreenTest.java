/*
 * Checks MainActivity: its five tabs, the home fragment it picks from the user's flags, the
 * overlay permission prompt, tab switches from a task result, a banner page click, and the gift
 * headlines. Each test stores a man with storedUser(1), then opens MainActivity either directly
 * with launchMain or from the launcher followed by next. The headline tests move the main looper's
 * clock with idleFor to reach the headline manager's timed steps, and then use AppHost.settle so
 * the backend's answers are handled. Skipping the clock moves or the settle calls between them
 * would leave a poll unsent or unanswered.
 */
package com.renviren.btjyv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.renviren.btjyv.activity.LongImageActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.HeadlinesInfo;
import com.renviren.btjyv.fragment.HomeFragment;
import com.renviren.btjyv.helper.HeadLinesManager;
import com.renviren.btjyv.home.ui.HomeMainFragment;
import com.renviren.btjyv.home.ui.WhiteListHomeFragment;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.R;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import app.util2.ClickUtils;

/** The main screen with its tabs, the home banner and the gift headlines. */
public class MainScreenTest extends AppTest {

    /**
     * Opens MainActivity directly and runs the looper 300 ms so its first requests are answered.
     */
    public MainActivity launchMain() {
        MainActivity main = (MainActivity) host.launch(new Intent(AppHost.app(), MainActivity.class));
        AppHost.settle(300);
        return main;
    }

    @Test
    public void theTabsShowAndMineShowsTheAccount() throws Exception {
        storedUser(1);
        MainActivity main = launchMain();
        List<String> texts = AppHost.texts(main);
        for (String tab : new String[]{"首页", "约会", "动态", "消息", "我的"}) {
            // The failure message names the missing tab label.
            assertTrue(tab, texts.contains(tab));
        }
        // storedUser sets no whitelist flag, and with it tab 0 holds HomeMainFragment.
        assertTrue(main.fragments.get(0) instanceof HomeMainFragment);

        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        AppHost.settle(300);
        assertEquals(MainActivity.TAB_MINE, main.getCurrentTabIndex());
        // 10001 is the id storedUser gives the user.
        assertNotNull(AppHost.find(main, "ID:10001"));
        assertTrue(called("user/getSelfDetailInfo"));
    }

    @Test
    public void theHomePageFollowsTheUserFlags() {
        storedUser(1);
        // The flag is set before the launch, since MainActivity picks its home fragment while
        // starting.
        UserManager.get().setIsWhiteList(1);
        MainActivity main = launchMain();
        assertTrue(main.fragments.get(0) instanceof WhiteListHomeFragment);
        assertNotNull(AppHost.find(main, "语音速配"));
        assertNotNull(AppHost.find(main, "附近"));

        UserManager.get().setIsWhiteList(0);
        UserManager.get().getUser().setIsBlockedArea(1);
        // homeFragment() is asked again after the flags change; with whitelist 0 and a blocked
        // area it gives HomeFragment.
        assertTrue(MainActivity.homeFragment() instanceof HomeFragment);
    }

    @Test
    public void withoutTheOverlayPermissionTheHomePageOffersToOpenIt() {
        storedUser(1);
        UserManager.get().setIsWhiteList(1);
        MainActivity main = launchMain();
        // Per the test's name, the app has no overlay permission here, so the floating window
        // prompt shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rll_float_window).getVisibility());
        main.findViewById(R.id.tv_go_open_fw).performClick();
        // The settings screen is started for a result, which is recorded on the activity's shadow
        // rather than the application's, so followNext wouldn't see it.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    }

    @Test
    public void aTaskResultSwitchesToTheTabItNames() {
        storedUser(1);
        MainActivity main = launchMain();
        // Switches to the mine tab first, where the task entry ll_work is.
        main.switchTab(MainActivity.TAB_MINE);
        main.findViewById(R.id.ll_work).performClick();
        Intent task = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        // Hands back TaskActivity.RESULT_CODE with index 1; MainActivity switches to tab 1, which
        // is TAB_DATING.
        shadowOf(main).receiveResult(task, TaskActivity.RESULT_CODE, new Intent().putExtra("index", 1));
        assertEquals(MainActivity.TAB_DATING, main.getCurrentTabIndex());
    }

    @Test
    public void aBannerPageOpensItsLongImage() {
        storedUser(1);
        MainActivity main = launchMain();
        MZBannerView<?> banner = main.findViewById(R.id.my_banner);
        // The looper clock starts anew in each test; a tap kept from an earlier one isn't recent.
        ClickUtils.lastClickTime = -60_000L;
        // Calls the banner's page click listener directly for page 1, without a touch.
        banner.pageClickListener.onPageClick(banner, 1);
        Activity page = next(LongImageActivity.class);
        // The long image screen gets the drawable to show as the int extra resource.
        assertEquals(R.drawable.ic_promotion_policy_details, page.getIntent().getIntExtra("resource", 0));
    }

    @Test
    public void headlinesArePolledAndAGiftNoticeShows() throws Exception {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        HeadlinesInfo gift = new HeadlinesInfo();
        gift.setFromName("小美");
        gift.setToName("小林");
        gift.setGiftCount(2);
        gift.setGiftName("玫瑰");
        // Feeds a gift notice straight into the headline manager, without the backend.
        HeadLinesManager.get().onNewMessage(gift);
        AppHost.settle(100);
        // The texts are joined before the search because the gift name is only part of the shown
        // notice text.
        assertTrue(String.join("|", AppHost.texts(main)).contains("玫瑰"));

        // The first poll is due a second after the manager starts; its real gift takes the
        // countdown banner at the runner's next tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Lets the tick request's answer reach the main thread.
        AppHost.settle(300);
        assertTrue(called("user/tick"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(AppHost.texts(main).contains("晴天赠送了小美\n跑车x1\n一起祝福他们吧  我也要上电视>>"));
    }

    @Test
    public void aMainScreenOpenedAgainPlaysTheNextGift() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHost.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(AppHost.texts(main).contains("晴天赠送了小美\n跑车x1\n一起祝福他们吧  我也要上电视>>"));
        // Closes the first main screen: a back press, then the host takes its controller through
        // pause, stop and destroy as the system would.
        main.onBackPressed();
        host.controllers.get(host.controllers.size() - 1).pause().stop().destroy();

        // A gift worth 999 or more shows for 60 s, past the old manager's next poll 30 s on.
        JsonObject tick = backend.envelope.get("user/tick").deepCopy().getAsJsonObject();
        // Gives the first real gift a new record id so it counts as another gift, and a value of
        // 1314, at or above the 999 mark.
        JsonObject gift = tick.getAsJsonArray("realList").get(0).getAsJsonObject();
        gift.addProperty("giftRecordId", 7003);
        gift.addProperty("giftName", "游艇");
        gift.addProperty("giftValue", 1314);
        backend.envelope.put("user/tick", tick);
        host.launch(AppHost.launcherIntent());
        main = (MainActivity) next(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHost.settle(300);
        // Worked timing: the gift shows about 1.1 s after launch plus the runner's tick and lasts
        // 60 s, so 31 s later, past the 30 s poll, it is still on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(AppHost.texts(main).contains("晴天赠送了小美\n游艇x1\n一起祝福他们吧  我也要上电视>>"));
    }
}
