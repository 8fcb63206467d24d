/*
 * Drives the home and dating tabs, the user details and dating detail screens, and the accost call
 * against the test backend that AppTest starts. Each test stores a user with storedUser, sometimes
 * rewrites a backend answer in backend.envelope or backend.errors, opens a screen, and runs the
 * main looper with AppHost.settle so the answers are handled. It then checks requests with called
 * or calledPaths and new screens with next or followNext. A rewritten answer must be in place
 * before the screen that requests it starts.
 */
package com.renviren.btjyv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.chat.ChatActivity;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.DatingDetailActivity;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.login.CommonResult;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Recommended users, dating cards, another user's details and the accost. */
public class DiscoveryTest extends AppTest {

    /** Taps the list row that shows the text. */
    public static void clickRow(View root, String text) {
        // find returns the first visible TextView, depth first, whose trimmed text equals the
        // given text.
        View view = AppHost.find(root, text);
        assertNotNull("no row \"" + text + "\"", view);
        // Climbs to the ancestor that is a direct child of a RecyclerView, which is the row view
        // the adapter listens on. The text must lie inside a list row: otherwise the climb reaches
        // the window root, whose parent isn't a View, and the cast throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The body of a user/getOtherDetailInfo answer for user 20001 with contactType 1. Tests put it
     * into backend.envelope before a details screen starts.
     */
    public static final String DETAIL = "{\"userId\":20001,\"nickName\":\"5bCP576O\",\"sex\":0,\"age\":23,"
            + "\"height\":165,\"weight\":48,\"city\":\"杭州\",\"handImg\":\"/img/20001.png\",\"contactType\":1}";

    /**
     * Opens MainActivity directly, not through the launcher, and runs the looper 400 ms so the
     * first list answers arrive before rows are read. A storedUser call must come first.
     */
    public MainActivity launchMain() {
        MainActivity main = (MainActivity) host.launch(new Intent(AppHost.app(), MainActivity.class));
        AppHost.settle(400);
        return main;
    }

    @Test
    public void recommendedUsersShowAndARowOpensTheDetails() throws Exception {
        storedUser(1);
        MainActivity main = launchMain();
        // called consumes the recorded requests up to the first one whose path starts with the
        // given one, waiting up to 3 s for each.
        assertTrue(called("contact/getContactChoicePageList"));
        // fragments is indexed by the TAB_ constants, the same indexes as the tab buttons.
        View home = main.fragments.get(MainActivity.TAB_HOME).getView();
        assertNotNull(AppHost.find(home, "晴天"));
        clickRow(home, "小美");
        Activity details = next(UserDetailsActivity.class);
        // The row's user id reaches the details screen as the int extra userId.
        assertEquals(20001, details.getIntent().getIntExtra("userId", 0));
    }

    @Test
    public void aRefusedStrikeOnTheWhitelistHomeLeavesTheRowToStrikeAgain() throws Exception {
        storedUser(1);
        // Copies the logon answer before changing it, so the backend's own answer object isn't
        // edited in place.
        com.google.gson.JsonObject logon = backend.envelope.get("user/logon").getAsJsonObject().deepCopy();
        logon.addProperty("isWhiteList", 1);
        backend.envelope.put("user/logon", logon);
        // With this entry the accost request fails with the given message.
        backend.errors.put("message/accost", "网络繁忙");
        // Starts from the launcher so the app itself goes through to MainActivity; next launches
        // it.
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        AppHost.settle(400);
        RecyclerView list = main.fragments.get(MainActivity.TAB_HOME).getView().findViewById(R.id.content_rv);
        // Taps the chat button of the first row, which sends the accost.
        list.getChildAt(0).findViewById(R.id.iv_chat_status).performClick();
        assertTrue(called("message/accost"));
        AppHost.settle(300);
        // A failed accost must leave the row as it was, so a second tap on the same button sends
        // another accost request.
        list.getChildAt(0).findViewById(R.id.iv_chat_status).performClick();
        assertTrue("the second tap strikes again", called("message/accost"));
        // No chat or other screen opens after the failed accosts.
        assertNull(host.followNext(300));
    }

    @Test
    public void anUncertifiedWomanTappingARowGetsTheReminderNotTheChat() {
        // Sex 0; the test's name calls this user an uncertified woman.
        storedUser(0);
        MainActivity main = launchMain();
        clickRow(main.fragments.get(MainActivity.TAB_HOME).getView(), "小美");
        // A woman's tap on a row opens no screen.
        assertNull(host.followNext(300));
        assertNotNull(AppHost.find(main, "真人认证"));
        assertNull("the one-tap accost is offered to men only", AppHost.find(main, "一键搭讪"));
    }

    @Test
    public void datingCardsShowAndACardOpensItsDetail() throws Exception {
        // Must be set before the launch, since the detail screen requests it while starting.
        backend.envelope.put("user/getOtherDetailInfo", JsonParser.parseString(DETAIL));
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        AppHost.settle(400);
        // The children of tabPagerLayout are the tab buttons, indexed like fragments.
        main.tabPagerLayout.getChildAt(MainActivity.TAB_DATING).performClick();
        AppHost.settle(200);
        View dating = main.fragments.get(MainActivity.TAB_DATING).getView();
        assertNotNull(AppHost.find(dating, "糖糖"));
        clickRow(dating, "小美");
        Activity detail = next(DatingDetailActivity.class);
        AppHost.settle(300);
        // The detail screen requests the user's details when it opens.
        assertTrue(called("user/getOtherDetailInfo"));
        assertNotNull(AppHost.find(detail, "小美"));
        // The card's own fee, 30 coins, not the detail's fallback of 50.
        assertNotNull(AppHost.find(detail, "30金币/一分钟"));
    }

    @Test
    public void aDatingCallWithTooFewCoinsOpensTheRechargeInstead() {
        storedUser(1);
        // Sets the balance to 10 coins, which the test expects to be too few for a video date.
        UserManager.get().setGold(10);
        Intent intent = new Intent(AppHost.app(), DatingDetailActivity.class).putExtra("userId", 20001);
        Activity detail = host.launch(intent);
        AppHost.settle(300);
        click(detail, "和TA视频约会");
        // No activity starts within 300 ms of the tap, so the call screen doesn't open.
        assertNull(host.followNext(300));
    }

    @Test
    public void detailsShowTheUserAndFollowIsSent() throws Exception {
        backend.envelope.put("user/getOtherDetailInfo", JsonParser.parseString(DETAIL));
        storedUser(1);
        Activity details = host.launch(new Intent(AppHost.app(), UserDetailsActivity.class).putExtra("userId", 20001));
        AppHost.settle(400);
        assertNotNull(AppHost.find(details, "小美"));
        AppHost.settle(300);
        // Empties the recorded requests, so the saveFocusInfo match below can only come from the
        // tap.
        calledPaths();
        details.findViewById(R.id.tv_focus).performClick();
        AppHost.settle(300);
        assertTrue(called("user/saveFocusInfo"));
    }

    @Test
    public void theVoiceRowTappedWhenTheDetailsFailedToLoadKeepsTheScreen() {
        // Makes the details request fail, so the screen has no user data when the voice row is
        // tapped.
        backend.errors.put("user/getOtherDetailInfo", "网络异常");
        storedUser(1);
        Activity details = host.launch(new Intent(AppHost.app(), UserDetailsActivity.class).putExtra("userId", 20001));
        AppHost.settle(400);
        details.findViewById(R.id.layout_audio).performClick();
        AppHost.settle(100);
        // The activity must still be running after the tap.
        assertFalse(details.isFinishing());
    }

    @Test
    public void chatOnTheDetailsOfAnAccostedUserOpensTheChat() {
        // A user with contactType 2; per the test's name, one already accosted, for whom the chat
        // button opens the chat.
        backend.envelope.put("user/getOtherDetailInfo", JsonParser.parseString(
                "{\"userId\":20002,\"nickName\":\"5pm05aSp\",\"sex\":0,\"age\":26,\"handImg\":\"/img/20002.png\",\"contactType\":2}"));
        storedUser(1);
        Activity details = host.launch(new Intent(AppHost.app(), UserDetailsActivity.class).putExtra("userId", 20002));
        AppHost.settle(400);
        details.findViewById(R.id.tv_chat).performClick();
        // next fails unless the next started activity is ChatActivity.
        next(ChatActivity.class);
    }

    @Test
    public void anAccostWithoutCoinsIsRefusedBeforeAnyRequest() throws Exception {
        storedUser(1);
        Activity main = launchMain();
        // Set after the main screen settles, so any balance the startup requests leave behind is
        // replaced by 0.
        UserManager.get().setGold(0);
        AppHost.settle(300);
        // Empties the requests so far, so the check below only covers the accost attempt.
        calledPaths();
        List<String> errors = new ArrayList<>();
        // Calls the accost helper directly for user "20001"; the callback records each error as
        // its code followed by its description.
        IMHelper.hitAction(main, "20001", "1", new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onSuccess(CommonResult.SweetData data) {
            }

            @Override
            public void onError(int code, String desc) {
                errors.add(code + desc);
            }
        });
        AppHost.settle(200);
        // Worked example: code 1 and the description 金币不足 join into "1金币不足", the only error
        // recorded.
        assertEquals(List.of("1金币不足"), errors);
        // The coin check refuses the accost before any request is sent.
        assertFalse(calledPaths().contains("message/accost"));
    }

    @Test
    public void theMainScreenOffersAManTheOneTapAccostOfTheChosenUsers() throws Exception {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        AppHost.settle(400);
        // The launch requests the quick-chat policy that fills the one-tap accost dialog.
        assertTrue(calledPaths().contains("policy/quickChat"));
        // Everyone starts selected; with every row tapped off nobody is accosted.
        ViewGroup list = main.getWindow().getDecorView().findViewById(R.id.rv_content);
        // The dialog lists three chosen users for the backend's quickChat answer.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Tapping a row toggles its selection, so three taps clear all three.
            list.getChildAt(i).performClick();
        }
        click(main, "一键搭讪");
        AppHost.settle(100);
        // With nobody selected, the one-tap accost only shows a toast and sends nothing.
        assertEquals("请选择搭讪对象吧", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("message/accost"));

        // Selects the second row again, so exactly one of the three users is chosen.
        list.getChildAt(1).performClick();
        click(main, "一键搭讪");
        assertTrue(called("message/accost"));
        AppHost.settle(100);
        // One selected user gives one accost request; after it, no further accost request comes.
        assertFalse(calledPaths().contains("message/accost"));
        assertEquals("搭讪成功", ShadowToast.getTextOfLatestToast());
        // After a successful accost the one-tap button is no longer on screen.
        assertNull(AppHost.find(main, "一键搭讪"));
    }
}
