/*
 * Walks the start and login flows: the first-launch notice, the way straight in for a stored user
 * with the IM login and heartbeat, SMS login, registration, the one-key chooser, the ban notice
 * with the restriction screen, and logout. Tests that don't call storedUser start from AppTest's
 * empty user store, so the app sees a first launch. storedUser marks the notice as seen and turns
 * auto login on, which some tests turn off again. Backend answers and errors are set before the
 * step that requests them, and next both checks and launches each screen the app opens, so a flow
 * only moves on through it.
 */
package com.renviren.btjyv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ConstraintActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.SettingActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import app.startup.TickManager;

/** Launch, notice, phone / one-key login, registration, restriction, logout. */
public class StartAndLoginTest extends AppTest {

    @Test
    public void firstLaunchShowsNoticeAndAgreeingOpensLoginChooser() {
        // No storedUser call, so this is a first launch and the notice shows.
        Activity splash = host.launch(AppHost.launcherIntent());
        AppHost.settle(300);
        assertTrue(AppHost.texts(splash).contains("《用户服务协议》") || AppHost.find(splash, "同意") != null);
        click(splash, "同意");
        next(PrePhoneLoginActivity.class);
        // Agreeing clears the first-launch flag, so the notice won't show again.
        assertTrue("the notice is shown once", !UserManager.get().isFrist());
    }

    @Test
    public void decliningTheNoticeClosesTheApp() {
        Activity splash = host.launch(AppHost.launcherIntent());
        AppHost.settle(300);
        click(splash, "不同意");
        // Declining finishes the splash and nothing else starts within a second.
        assertTrue(splash.isFinishing());
        assertNull(host.followNext(1000));
    }

    @Test
    public void returningUserGoesStraightToMainAndKeepsTheHeartbeatUntilLogout() throws Exception {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        // Reaching MainActivity also logs the user into the IM SDK.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        AppHost.settle(200);
        assertTrue("the launch report waits for the OAID answer", called("user/tag"));
        for (int beat = 0; beat < 2; beat++) {
            // Moving the looper's clock by one interval triggers a heartbeat, and the settle lets
            // its request go out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TickManager.TICK_INTERVAL));
            AppHost.settle(500);
            assertTrue(called("user/aliveTick"));
        }
        main.logout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TickManager.TICK_INTERVAL));
        AppHost.settle(200);
        // calledPaths reads all requests since the last check, so no heartbeat may follow the
        // logout.
        assertFalse(calledPaths().contains("user/aliveTick"));
    }

    @Test
    public void smsLoginRefusesAnEmptyNumberThenLogsIn() {
        Activity login = host.launch(new android.content.Intent(AppHost.app(), LoginActivity.class));
        type(login, R.id.et_mobile, "");
        // An empty number only shows a toast; no screen opens.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(host.followNext(300));

        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_code, "1234");
        login.findViewById(R.id.login_btn).performClick();
        next(MainActivity.class);
        // The backend's default login answer carries id 10001, and the login turns auto login on.
        assertEquals(10001, UserManager.get().getId());
        assertTrue(UserManager.get().isAutoLogin());
    }

    @Test
    public void smsLoginOfANewUserOpensRegistration() {
        // A login answer with sex -1 marks a user who hasn't registered.
        backend.envelope.put("login/login", JsonParser.parseString("{\"id\":10002,\"sex\":-1,\"passToken\":\"t\"}"));
        Activity login = host.launch(new android.content.Intent(AppHost.app(), LoginActivity.class));
        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_code, "1234");
        login.findViewById(R.id.login_btn).performClick();
        next(RegisterUserInfoActivity.class);
    }

    @Test
    public void oneKeyLoginFallsBackToPhoneLogin() {
        storedUser(1);
        // With auto login off, the launcher leads to the login chooser instead of MainActivity.
        UserManager.get().setAutoLogin(false);
        host.launch(AppHost.launcherIntent());
        Activity chooser = next(PrePhoneLoginActivity.class);
        ((CheckBox) chooser.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box is ticked first; the one-key login then falls back to LoginActivity.
        chooser.findViewById(R.id.btn_login).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void registrationWithNicknameSexAndBirthdayOpensMain() {
        // Sex -1, so the user still has to register; the settle lets the suggested nickname
        // arrive.
        storedUser(-1);
        Activity register = host.launch(new android.content.Intent(AppHost.app(), RegisterUserInfoActivity.class));
        AppHost.settle(500);
        EditText nickname = register.findViewById(R.id.et_nickname);
        assertEquals("晚风", nickname.getText().toString());
        nickname.setText("");
        register.findViewById(R.id.submit_btn).performClick();
        // An empty nickname is refused with a toast before any submit.
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        nickname.setText("阿青");
        // Lets the screen react to the new nickname before the next step.
        AppHost.settle(50);
        register.findViewById(R.id.radio_boy).performClick();
        // Without a chosen date the birthday field shows this default.
        assertEquals("1985-01-01", ((TextView) register.findViewById(R.id.tv_birthday)).getText().toString());
        register.findViewById(R.id.submit_btn).performClick();
        next(MainActivity.class);
    }

    @Test
    public void banNoticeTakesTheUserOutAndTheNextLoginShowsTheRestriction() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        // SettingActivity opens on top of MainActivity, so two screens are open when the notice
        // comes.
        main.findViewById(R.id.ll_setting).performClick();
        next(SettingActivity.class);
        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        // A custom message with the ban notice's payload, sent to the logged-in user, so the app's
        // message listener receives it.
        byte[] notice = "{\"type\":\"2001\",\"forbidTime\":0,\"forbidReason\":\"违规\"}".getBytes(StandardCharsets.UTF_8);
        im.sendMessage(im.createCustomMessage(notice), V2TIMManager.getInstance().getLoginUser(), null, 0, false, null, null);
        Activity chooser = next(PrePhoneLoginActivity.class);
        // Two screens were open; one logout opens one login screen.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // The ban notice turns auto login off.
        assertTrue(!UserManager.get().isAutoLogin());

        // From now on login fails with the ban message, which the app answers with
        // ConstraintActivity.
        backend.errors.put("login/login", "该账号已被封禁");
        ((CheckBox) chooser.findViewById(R.id.checkbox)).setChecked(true);
        chooser.findViewById(R.id.btn_login).performClick();
        Activity login = next(LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_code, "1234");
        login.findViewById(R.id.login_btn).performClick();
        Activity restricted = next(ConstraintActivity.class);
        AppHost.settle(200);
        // The reason shown matches the forbidReason text of the earlier notice.
        assertNotNull(AppHost.find(restricted, "封禁原因：违规"));
    }

    @Test
    public void womanWithASpokenFeedbackServiceIsReportedAndSentOut() throws Exception {
        // A logon answer for a user of sex 2 with autoScriptSwitch 1, set before the launch
        // requests it.
        backend.envelope.put("user/logon", JsonParser.parseString(
                "{\"id\":10001,\"phoneNum\":\"13800000001\",\"sex\":2,\"userSig\":\"sig-10001\",\"autoScriptSwitch\":1}"));
        storedUser(2);
        AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
        reader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        AccessibilityManager accessibility = (AccessibilityManager) AppHost.app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Reports one enabled accessibility service with spoken feedback.
        shadowOf(accessibility).setEnabledAccessibilityServiceList(Collections.singletonList(reader));
        host.launch(AppHost.launcherIntent());
        next(MainActivity.class);
        // A second of looper time lets the app's check run after MainActivity opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity restricted = next(ConstraintActivity.class);
        AppHost.settle(500);
        assertNotNull(AppHost.find(restricted, restricted.getString(R.string.tripartite_script_tip)));
        // The app reports the case to the backend as well as showing the restriction screen.
        assertTrue(called("user/autoScriptTag"));
    }

    @Test
    public void logoutReturnsToLogin() {
        storedUser(1);
        MainActivity main = (MainActivity) host.launch(new android.content.Intent(AppHost.app(), MainActivity.class));
        // Logout finishes MainActivity, opens the login chooser and turns auto login off.
        main.logout();
        next(PrePhoneLoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(!UserManager.get().isAutoLogin());
    }
}
