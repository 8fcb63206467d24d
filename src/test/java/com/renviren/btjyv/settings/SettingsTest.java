/*
 * Covers the settings screen and the pages reached from it: the message sound switch, logout,
 * account deletion with its confirmation, help, about and the permission entries. Tests either
 * launch SettingActivity directly through openSettings, or walk there from the mine tab of the
 * main screen, and follow each started activity with next. Server calls are checked with called.
 * Refusals are staged in backend.errors before the screen opens.
 */
package com.renviren.btjyv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.AboutActivity;
import com.renviren.btjyv.activity.HelpCenterActivity;
import com.renviren.btjyv.activity.HelpfulActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.NewMessageSoundActivity;
import com.renviren.btjyv.activity.SettingActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.login.PrePhoneLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.ext.common.storage.SpHelper;

/** Message sound, settings with logout and account deletion, help, about. */
public class SettingsTest extends AppTest {

    /**
     * Callers store a user before calling this, because the screen reads the current user.
     */
    private Activity openSettings() {
        return host.launch(new Intent(AppHost.app(), SettingActivity.class));
    }

    @Test
    public void messageSoundSwitchesAreKeptPerUser() {
        storedUser(0);
        Activity settings = openSettings();
        // The switch starts on. Clicking it stores false under the user id followed by "sound",
        // which is "10001sound" for this stored user.
        click(settings, "新消息提醒");
        Activity sound = next(NewMessageSoundActivity.class);
        Switch soundSwitch = sound.findViewById(R.id.sound_switch);
        assertTrue(soundSwitch.isChecked());
        assertEquals(View.VISIBLE, sound.findViewById(R.id.rl_voice_speed).getVisibility());
        soundSwitch.performClick();
        // The default of true makes this pass only if a false was really written.
        assertFalse(SpHelper.getInstance().getBoolean("10001sound", true));
    }

    @Test
    public void speedSoundRowIsHiddenForMen() {
        storedUser(1);
        Activity sound = host.launch(new Intent(AppHost.app(), NewMessageSoundActivity.class));
        // The same row is VISIBLE for storedUser(0) in the test above and GONE here for
        // storedUser(1).
        assertEquals(View.GONE, sound.findViewById(R.id.rl_voice_speed).getVisibility());
    }

    @Test
    public void logoutTellsTheServerAndReturnsToLogin() throws Exception {
        storedUser(1);
        Activity settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_privacy).getVisibility());
        click(settings, "退出登录");
        next(PrePhoneLoginActivity.class);
        // Logout uses login/userlogout, finishes the settings screen, resets the id to 0 and turns
        // auto login off.
        assertTrue(called("login/userlogout"));
        assertTrue(settings.isFinishing());
        assertEquals(0, UserManager.get().getId());
        assertFalse(UserManager.get().isAutoLogin());
    }

    @Test
    public void deletingTheAccountAsksTheServerThenLogsOut() throws Exception {
        storedUser(0);
        Activity settings = openSettings();
        click(settings, "注销账号");
        // The deletion confirmation is a dialog, so the looper settles before tv_confirm can be
        // found.
        AppHost.settle(50);
        settings.findViewById(R.id.tv_confirm).performClick();
        next(PrePhoneLoginActivity.class);
        // Account deletion hits login/loginout, which is a different path from the logout call
        // above.
        assertTrue(called("login/loginout"));
    }

    @Test
    public void refusedAccountDeletionKeepsTheUserLoggedIn() {
        backend.errors.put("login/loginout", "账号存在未结算收益，暂不能注销");
        storedUser(0);
        Activity settings = openSettings();
        click(settings, "注销账号");
        AppHost.settle(50);
        settings.findViewById(R.id.tv_confirm).performClick();
        // followNext(1000) returning null shows that the login screen never opened. The server
        // message becomes the toast, and the id 10001 is kept.
        assertNull(host.followNext(1000));
        AppHost.settle(50);
        assertEquals("账号存在未结算收益，暂不能注销", ShadowToast.getTextOfLatestToast());
        assertEquals(10001, UserManager.get().getId());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void helpCenterOpensWithItsTitle() {
        storedUser(0);
        click(openSettings(), "帮助中心");
        Activity help = next(HelpCenterActivity.class);
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        storedUser(0);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        // Settling for 300 ms lets the mine tab's fragment attach before ll_setting is looked up
        // on the main screen.
        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.ll_setting).performClick();
        click(next(SettingActivity.class), "关于我们");
        Activity about = next(AboutActivity.class);
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        about.findViewById(R.id.rl_user_rule).performClick();
        Activity agreement = next(HelpCenterActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        // The agreement reuses HelpCenterActivity and takes its page address from the "url" extra.
        assertEquals("https://h5.service.example/index.html#/user-tcp", agreement.getIntent().getStringExtra("url"));
    }

    @Test
    public void thePermissionEntriesOpenTheAppsSystemSettings() {
        storedUser(0);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.ll_qxsz).performClick();
        // getNextStartedActivity removes the intent it returns. The check after the settings row
        // therefore sees only the intent that row started.
        Intent system = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The data is "package:" followed by the app's own package name, which points the system
        // screen at this app.
        assertEquals("package:" + AppHost.app().getPackageName(), system.getDataString());
        AppHost.settle(50);
        main.findViewById(R.id.ll_setting).performClick();
        click(next(SettingActivity.class), "权限设置");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(AppHost.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void helpfulPageClosesOnBack() {
        // No user is stored here; the help page opens and its back button finishes it without one.
        Activity helpful = host.launch(new Intent(AppHost.app(), HelpfulActivity.class));
        assertNotNull(AppHost.find(helpful, "使用帮助"));
        helpful.findViewById(R.id.back_iv).performClick();
        assertTrue(helpful.isFinishing());
    }
}
