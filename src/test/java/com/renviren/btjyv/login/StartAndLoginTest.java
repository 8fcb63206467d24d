package com.renviren.btjyv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ConstraintActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

/** Jobs 1-7: launch, notice, phone / one-key login, registration, restriction, logout. */
public class StartAndLoginTest extends AppTest {

    @Test
    public void firstLaunchShowsNoticeAndAgreeingOpensLoginChooser() {
        Activity splash = host.launch(AppHost.launcherIntent());
        AppHost.settle(300);
        assertTrue(AppHost.texts(splash).contains("《用户服务协议》") || AppHost.find(splash, "同意") != null);
        click(splash, "同意");
        next(PrePhoneLoginActivity.class);
        assertTrue("the notice is shown once", !UserManager.get().isFrist());
    }

    @Test
    public void decliningTheNoticeClosesTheApp() {
        Activity splash = host.launch(AppHost.launcherIntent());
        AppHost.settle(300);
        click(splash, "不同意");
        assertTrue(splash.isFinishing());
        assertNull(host.followNext(1000));
    }

    @Test
    public void returningUserGoesStraightToMain() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        next(MainActivity.class);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void smsLoginRefusesAnEmptyNumberThenLogsIn() {
        Activity login = host.launch(new android.content.Intent(AppHost.app(), LoginActivity.class));
        type(login, R.id.et_mobile, "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(host.followNext(300));

        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_code, "1234");
        login.findViewById(R.id.login_btn).performClick();
        next(MainActivity.class);
        assertEquals(10001, UserManager.get().getId());
        assertTrue(UserManager.get().isAutoLogin());
    }

    @Test
    public void smsLoginOfANewUserOpensRegistration() {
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
        UserManager.get().setAutoLogin(false);
        Activity chooser = host.launch(new android.content.Intent(AppHost.app(), PrePhoneLoginActivity.class));
        ((CheckBox) chooser.findViewById(R.id.checkbox)).setChecked(true);
        chooser.findViewById(R.id.btn_login).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void registrationWithNicknameSexAndBirthdayOpensMain() {
        storedUser(-1);
        Activity register = host.launch(new android.content.Intent(AppHost.app(), RegisterUserInfoActivity.class));
        AppHost.settle(500);
        EditText nickname = register.findViewById(R.id.et_nickname);
        assertEquals("晚风", nickname.getText().toString());
        nickname.setText("");
        register.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        nickname.setText("阿青");
        AppHost.settle(50);
        register.findViewById(R.id.radio_boy).performClick();
        assertEquals("1985-01-01", ((TextView) register.findViewById(R.id.tv_birthday)).getText().toString());
        register.findViewById(R.id.submit_btn).performClick();
        next(MainActivity.class);
    }

    @Test
    public void bannedAccountShowsTheRestrictionScreen() {
        backend.errors.put("login/login", "该账号已被封禁");
        UserManager.get().setBanMsg("13800000001", GsonUtils.fromJson(
                "{\"type\":\"1\",\"forbidTime\":0,\"forbidReason\":\"违规\"}", CustomMessage.class));
        Activity login = host.launch(new android.content.Intent(AppHost.app(), LoginActivity.class));
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_code, "1234");
        login.findViewById(R.id.login_btn).performClick();
        Activity restricted = next(ConstraintActivity.class);
        AppHost.settle(200);
        assertNotNull(AppHost.find(restricted, "封禁原因：违规"));
    }

    @Test
    public void logoutReturnsToLogin() {
        storedUser(1);
        MainActivity main = (MainActivity) host.launch(new android.content.Intent(AppHost.app(), MainActivity.class));
        main.logout();
        next(PrePhoneLoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(!UserManager.get().isAutoLogin());
    }
}
