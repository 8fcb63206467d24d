package com.renviren.btjyv.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.SpeedDatingActivity;
import com.renviren.btjyv.activity.SpeedDatingRulesActivity;
import com.renviren.btjyv.activity.VideoSpeedActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.tencent.liteav.AVCallManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Speed dating, the women's switch panel and the men's voice and video matching. */
public class SpeedDatingTest extends AppTest {

    @After
    public void stopMatching() {
        AVCallManager.getInstance().onStopCall();
        AVCallManager.matchMillis = 60_000L;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the panel with the speed switch off and the microphone and camera already granted, so
     * the permission request behind the start button is answered without a dialog; 500 ms lets the
     * panel's info request return.
     */
    private Activity openRules() {
        storedUser(0);
        UserManager.get().setOpenSpeed(false);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity rules = host.launch(new Intent(AppHost.app(), SpeedDatingRulesActivity.class));
        AppHost.settle(500);
        return rules;
    }

    @Test
    public void panelShowsTodayAndStartsMatching() throws Exception {
        Activity rules = openRules();
        assertEquals("空闲", text(rules, R.id.tv_is_busy));
        assertEquals("每日可手动切换空闲3/10次", text(rules, R.id.tv_busy_hint));
        assertEquals("12\t\t次\n匹配数", text(rules, R.id.tv_number_of_matches));
        assertEquals("开始通话速配", text(rules, R.id.tv_open_recommend_speed));
        calledPaths();

        // PermissionUtils answers once per permission (requestEach), so the switch is told for each.
        rules.findViewById(R.id.tv_open_recommend_speed).performClick();
        AppHost.settle(300);
        assertTrue(called("user/updateUserSwitch"));
    }

    @Test
    public void busyPanelRefusesToMatchUntilReopened() throws Exception {
        backend.envelope.put("user/getQuickMatchingInfo", JsonParser.parseString(
                "{\"setupCount\":3,\"onlineSetup\":3,\"matchCount\":0,\"callTime\":0,\"cowryCount\":0}"));
        Activity rules = openRules();
        assertEquals("忙碌", text(rules, R.id.tv_is_busy));
        calledPaths();
        rules.findViewById(R.id.tv_open_recommend_speed).performClick();
        assertEquals("忙碌状态下无法进行速配，请重新开启推荐", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.get().isOpenSpeed());

        // Taps on the panel are debounced by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        rules.findViewById(R.id.tv_reopen_recommend).performClick();
        AppHost.settle(500);
        assertTrue(called("user/onlineSetup"));
        assertEquals("空闲", text(rules, R.id.tv_is_busy));
        // After the reopen the hint counts 4 of 10 daily switches, one more than the 3/10 the
        // default panel shows.
        assertEquals("每日可手动切换空闲4/10次", text(rules, R.id.tv_busy_hint));
        assertFalse(rules.findViewById(R.id.tv_reopen_recommend).isEnabled());
    }

    @Test
    public void voiceMatchCountsDownAndBackStopsIt() throws Exception {
        storedUser(1);
        UserManager.get().setGold(100);
        Activity matching = host.launch(new Intent(AppHost.app(), SpeedDatingActivity.class));
        AppHost.settle(500);
        assertTrue(called("message/manSpeedDating"));
        assertTrue(AVCallManager.getInstance().isSpeedMatch());
        // With matchMillis at 60 000 ms, 1.5 s of looper time leaves a two-digit countdown
        // starting with 5, such as 58s; the regex accepts 50s to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(text(matching, R.id.tv_countdown).matches("5\\ds"));

        matching.findViewById(R.id.back_iv).performClick();
        assertFalse(AVCallManager.getInstance().isSpeedMatch());
        assertTrue(matching.isFinishing());
    }

    @Test
    public void aMatchStoppedAfterTheHomeWasOpenedAgainIsGivenUpOnce() throws Exception {
        storedUser(1);
        // Gson's deepCopy lets the logon reply be changed and put back without editing the object
        // already held in the envelope.
        JsonObject logon = backend.envelope.get("user/logon").getAsJsonObject().deepCopy();
        logon.addProperty("isWhiteList", 1);
        backend.envelope.put("user/logon", logon);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.launch(AppHost.launcherIntent());
        // Backing out of the first home, destroying its controller and launching again leaves a
        // second home; the give-up must still be sent once, not once per home opened.
        next(MainActivity.class).onBackPressed();
        host.controllers.get(host.controllers.size() - 1).pause().stop().destroy();
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        AppHost.settle(300);
        main.findViewById(R.id.layout_voice).performClick();
        Activity matching = next(SpeedDatingActivity.class);
        AppHost.settle(500);
        calledPaths();
        matching.findViewById(R.id.back_iv).performClick();
        AppHost.settle(300);
        assertEquals(1, Collections.frequency(calledPaths(), "message/giveUpManSpeedDating"));
    }

    @Test
    public void tooLittleGoldSendsNoMatchRequest() throws Exception {
        storedUser(1);
        // 29 gold is too little for a match, while the 100 set in the other tests is enough, so
        // the limit lies between the two.
        UserManager.get().setGold(29);
        host.launch(new Intent(AppHost.app(), SpeedDatingActivity.class));
        AppHost.settle(300);
        assertFalse(calledPaths().contains("message/manSpeedDating"));
        assertFalse(AVCallManager.getInstance().isSpeedMatch());
    }

    @Test
    public void videoMatchGivesUpWhenNobodyAnswersInTime() throws Exception {
        // A shorter match time, so the give-up toast and finish come after only 1.5 s of looper
        // time; stopMatching puts 60 000 ms back.
        AVCallManager.matchMillis = 21_500L;
        storedUser(1);
        UserManager.get().setGold(100);
        Activity matching = host.launch(new Intent(AppHost.app(), VideoSpeedActivity.class));
        AppHost.settle(500);
        assertEquals("正在速配中...", text(matching, R.id.tv_backgroupd_call));
        assertEquals(2, AVCallManager.getInstance().getCurType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("当前较为繁忙请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(matching.isFinishing());
    }
}
