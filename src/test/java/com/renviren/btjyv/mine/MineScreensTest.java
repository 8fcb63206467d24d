/*
 * Drives the screens of the "mine" tab under Robolectric. Each test seeds the fake backend, with
 * replies in backend.envelope and failures in backend.errors, and stores a user. It then opens a
 * screen, taps its views and lets queued work run with AppHost.settle before checking texts,
 * toasts, the next started activity and which backend paths were called. The helpers find a screen
 * by its class name under the app package, open it with a settle, and follow the next started
 * activity while checking its class. storedDetail has to run before a screen loads the profile,
 * because it installs the reply those requests get.
 */
package com.renviren.btjyv.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.IDCardVerificationActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.BillingSettingsBean;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.home.mine.adapter.FeeAdapter;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens of the "mine" tab, as it opens them. */
public class MineScreensTest extends AppTest {

    /**
     * Prefix shared by screen() and nextScreen's class check, so a short name such as
     * "activity.MyPhotoActivity" stands for the full class name.
     */
    private static final String PKG = "com.renviren.btjyv.";

    /** The screen's class, by its name under the app's package. */
    private static Class<?> screen(String name) {
        try {
            // For example, "activity.MainActivity" resolves to
            // com.renviren.btjyv.activity.MainActivity. A misspelt name fails the test as an
            // IllegalStateException instead of a checked exception.
            return Class.forName(PKG + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity open(String name, Intent intent) {
        // setClass replaces any component already in the intent, so callers pass intents that
        // carry only extras.
        Activity activity = host.launch(intent.setClass(AppHost.app(), screen(name)));
        // The 400 ms settle lets the screen's startup requests and their callbacks finish before
        // the test asserts anything.
        AppHost.settle(400);
        return activity;
    }

    private Activity nextScreen(String name) {
        // Waits up to 3000 ms for the next started activity. A null result means nothing was
        // started, and the failure message names the screen that was expected.
        Activity next = host.followNext(3000);
        assertNotNull("no activity started, expected " + name, next);
        assertEquals(PKG + name, next.getClass().getName());
        return next;
    }

    private static String text(Activity activity, int id) {
        // A view that is not a TextView fails with ClassCastException, and a missing id fails with
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The signed-in user's profile, as the backend answers it from now on. */
    private UserDetail storedDetail() {
        // Each level is stored as a JSON string inside the next: the tag list under category "0",
        // then tags inside hobby, then hobby inside the detail. The tag list is therefore
        // string-encoded twice.
        JSONObject tags = new JSONObject();
        tags.put("0", JSON.toJSONString(java.util.Arrays.asList("摄影")));
        JSONObject hobby = new JSONObject();
        hobby.put("tags", tags.toJSONString());
        JSONObject detail = new JSONObject();
        detail.put("userId", 10001);
        // Nickname and monolog go out as Base64 of their UTF-8 bytes, while the first test expects
        // the plain "小林" on screen.
        detail.put("nickName", java.util.Base64.getEncoder().encodeToString("小林".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        detail.put("monolog", java.util.Base64.getEncoder().encodeToString("喜欢旅行".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        detail.put("sex", 1);
        detail.put("age", 28);
        detail.put("city", "杭州");
        detail.put("handImg", "/head/10001.jpg");
        // There are two comma-separated paths, and the album and goddess tests count from them:
        // "已上传2张" and "2/4".
        detail.put("album", "/photo/10001_1.jpg,/photo/10001_2.jpg");
        detail.put("hobby", hobby.toJSONString());
        // The fake backend answers every later request to this path with this detail.
        backend.envelope.put("user/getSelfDetailInfo", JsonParser.parseString(detail.toJSONString()));
        // The same JSON is returned as a UserDetail so tests can pass it as the "userDetail"
        // extra.
        return JSON.parseObject(detail.toJSONString(), UserDetail.class);
    }

    @Test
    public void ownProfileShowsTheDataAndOpensTheEditor() {
        // The reply must be in place before MainActivity opens, so that the tab and the profile
        // screen load it.
        storedDetail();
        storedUser(1);
        com.renviren.btjyv.activity.MainActivity main = (com.renviren.btjyv.activity.MainActivity) open("activity.MainActivity", new Intent());
        // Switches tabs through the pager itself rather than by tapping the tab bar.
        main.mContentVp.setCurrentItem(com.renviren.btjyv.activity.MainActivity.TAB_MINE);
        AppHost.settle(300);
        main.fragments.get(com.renviren.btjyv.activity.MainActivity.TAB_MINE).getView().findViewById(R.id.rl_head).performClick();
        Activity profile = nextScreen("activity.MyUserDetailActivity");
        AppHost.settle(400);
        assertEquals("小林", text(profile, R.id.tv_user_name));
        // The user id from storedDetail (10001) is shown after a full-width colon.
        assertEquals("ID：10001", text(profile, R.id.tv_code));
        // The tag from the doubly encoded hobby shows up, so the nested JSON was unpacked.
        assertNotNull(AppHost.find(profile, "摄影"));
        profile.findViewById(R.id.layout_edit).performClick();
        Activity editor = nextScreen("activity.UpdateUserDetailActivity");
        assertEquals("小林", text(editor, R.id.tv_nickname));
    }

    @Test
    public void editingTheProfileSendsTheChangesOnSave() throws Exception {
        storedUser(1);
        Activity editor = open("activity.UpdateUserDetailActivity", new Intent().putExtra("userDetail", storedDetail()));
        // Setting the last click time far into the past keeps ClickUtils' click throttle from
        // dropping the next click, which follows closely after the launch.
        app.util2.ClickUtils.lastClickTime = -10_000;
        editor.findViewById(R.id.layout_name).performClick();
        Activity edit = nextScreen("activity.EditActivity");
        type(edit, R.id.edit_suggestion, "阿青");
        click(edit, "保存");
        AppHost.settle(300);
        // EditActivity's result code and intent are delivered to the editor by hand through its
        // shadow, with the intent it was started with standing as the request.
        shadowOf(editor).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("阿青", text(editor, R.id.tv_nickname));

        editor.findViewById(R.id.layout_sensibility).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the relationship-status list; the editor then shows "恋爱中".
        shadowOf(dialog).clickOnItem(1);
        assertEquals("恋爱中", text(editor, R.id.tv_sensibility));

        AppHost.settle(50);
        click(editor, "保存");
        AppHost.settle(300);
        // Saving must reach updateUserDetailInfo, show the success toast and close the editor.
        assertTrue(called("user/updateUserDetailInfo"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // The new nickname has reached UserManager; it is read through formatNickName so the
        // comparison is on the display form.
        assertEquals("阿青", app.util2.TextFormatUtils.formatNickName(UserManager.get().getNickName()));
    }

    @Test
    public void leavingTheEditorWithChangesAsksToSave() {
        storedUser(1);
        Activity editor = open("activity.UpdateUserDetailActivity", new Intent().putExtra("userDetail", storedDetail()));
        // Picking any status (item 0 here) counts as a change. Back then has to ask before leaving
        // instead of finishing.
        editor.findViewById(R.id.layout_sensibility).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        AppHost.settle(50);
        editor.findViewById(R.id.back_iv).performClick();
        AppHost.settle(50);
        assertFalse(editor.isFinishing());
        assertNotNull(AppHost.find(editor, "是否保存本次编辑？"));
    }

    @Test
    public void theAlbumDeletesAPhotoThroughThePhotoMenu() throws Exception {
        storedDetail();
        storedUser(0);
        Activity album = open("activity.MyPhotoActivity", new Intent());
        // The two album paths from storedDetail give a count of 2.
        assertEquals("已上传2张", text(album, R.id.tv_count));
        ((ViewGroup) album.findViewById(R.id.recycler)).getChildAt(0).performClick();
        AppHost.settle(50);
        click(album, "删除");
        AppHost.settle(300);
        assertTrue(called("user/deleteUserAlbum"));
        // Once the server accepts the delete, the count drops from 2 to 1.
        assertEquals("已上传1张", text(album, R.id.tv_count));
    }

    @Test
    public void aRefusedPhotoDeleteKeepsThePhoto() {
        storedDetail();
        // The delete request now fails with this message. The test expects that message as the
        // toast and the count still at 2.
        backend.errors.put("user/deleteUserAlbum", "删除失败");
        storedUser(0);
        Activity album = open("activity.MyPhotoActivity", new Intent());
        ((ViewGroup) album.findViewById(R.id.recycler)).getChildAt(1).performClick();
        AppHost.settle(50);
        click(album, "删除");
        AppHost.settle(300);
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals("已上传2张", text(album, R.id.tv_count));
    }

    @Test
    public void myVerificationsOpenTheIdCardCheck() {
        storedUser(1);
        Activity mine = open("activity.MyVerificationActivity", new Intent());
        // No verification is stored for this user, so the ID-card row reads "未认证".
        assertEquals("未认证", text(mine, R.id.tv_idcard_statues));
        mine.findViewById(R.id.layout_idcard).performClick();
        nextScreen("activity.IDCardVerificationActivity");
        // host.current confirms that the ID-card screen is now in front.
        assertEquals(IDCardVerificationActivity.class, host.current().getClass());
    }

    @Test
    public void aPassedFaceCheckIsNotStartedAgain() {
        storedUser(1);
        // Identification 1 marks the face check as passed, so the row reads "已认证" and a tap only
        // shows a toast.
        UserManager.get().setIdentification(1);
        Activity mine = open("activity.MyVerificationActivity", new Intent());
        assertEquals("已认证", text(mine, R.id.tv_face_statues));
        mine.findViewById(R.id.layout_face).performClick();
        assertEquals("真人认证已通过，无需重新认证！", ShadowToast.getTextOfLatestToast());
        // No activity starts within 200 ms of the tap.
        assertNull(host.followNext(200));
    }

    @Test
    public void goddessRequirementsShowProgressAndOpenTheAlbum() {
        storedDetail();
        // The greeting config holds one text greeting (type 1, status 1), which the screen counts
        // as 1 of the required 3.
        backend.envelope.put("message/getMessConfigV2", JsonParser.parseString(
                "[{\"type\":1,\"status\":1,\"messId\":11,\"content\":\"{\\\"text\\\":\\\"你好呀\\\"}\"}]"));
        storedUser(0);
        Activity goddess = open("home.mine.GoddessAuthenticateActivity", new Intent());
        // Two album photos against the required four.
        assertEquals("相册≥4张照片（ 2/4）", text(goddess, R.id.tv_photo_num));
        assertEquals("文字打招呼≥3条（1/3）", text(goddess, R.id.tv_call_text));
        assertEquals("未完成", text(goddess, R.id.tv_call_text_statues));
        assertEquals("已完成", text(goddess, R.id.tv_xy));
        goddess.findViewById(R.id.layout_photo).performClick();
        nextScreen("activity.MyPhotoActivity");
    }

    @Test
    public void greetingsWaitForTheirConfig() {
        // When the config request fails, the greeting row has nothing loaded and only shows a
        // toast when tapped.
        backend.errors.put("message/getMessConfigV2", "网络异常");
        storedUser(0);
        Activity goddess = open("home.mine.GoddessAuthenticateActivity", new Intent());
        goddess.findViewById(R.id.layout_text_call).performClick();
        assertEquals("数据初始化未完成", ShadowToast.getTextOfLatestToast());
        assertNull(host.followNext(200));
    }

    @Test
    public void feeLevelsShowPricesAndLockedLevelsStayDisabled() {
        // A bare activity is enough to host the adapter on its own, apart from any app screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // Uses the fake backend's default billingSettings reply as the level data.
        BillingSettingsBean settings = GsonUtils.fromJson(backend.envelope.get("user/billingSettings").toString(), BillingSettingsBean.class);
        FeeAdapter adapter = new FeeAdapter(R.layout.item_fee_level);
        list.setAdapter(adapter);
        adapter.setList(settings.getLevelList());
        // Measuring and laying out by hand at 720x1280 makes the RecyclerView bind its rows
        // without a real frame being drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertNotNull(AppHost.find(activity, "视频等级LV1"));
        assertNotNull(AppHost.find(activity, "视频40金币/分，语音20金币/分"));
        assertTrue(list.getChildAt(0).isEnabled());
        // The first level row is enabled and the third is disabled, which the test treats as a
        // locked level.
        assertFalse(list.getChildAt(2).isEnabled());
    }
}
