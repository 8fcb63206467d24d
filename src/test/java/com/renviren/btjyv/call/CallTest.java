/*
 * Drives the voice and video call screens end to end. callOut dials user 20002, and invited
 * simulates 20002 inviting this user. Each test then taps buttons by their label, advances the
 * main looper and checks the texts shown, the backend paths called, the popups shown and whether
 * the screen finishes. Before every test the backend's reply gives the callee's fees, and after
 * every test the static call timeout that callOut changes goes back to 30 seconds. popup and find
 * walk the view tree to spot a popup that is shown.
 */
package com.renviren.btjyv.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.renviren.btjyv.R;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.chat.ui.SingleAudioCallActivity;
import com.renviren.btjyv.chat.ui.SingleVideoCallActivity;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.view.CallGiftTipPopView;
import com.renviren.btjyv.view.ChatGiftPopView;
import com.renviren.btjyv.view.NewCoinRechargePopView;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.model.TRTCAVCallImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonParser;

/** Voice and video calls through the TRTC stand-in, where nobody answers. */
public class CallTest extends AppTest {

    /** The popup of the given class shown over the activity, or null. */
    private static <T extends View> T popup(Activity activity, Class<T> type) {
        // Only this activity window's view tree is searched, starting at its decor view.
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A view counts only if it is shown, meaning visible along its whole ancestor chain, so a
        // dismissed popup that is still in the tree is skipped.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first over children in index order, and the first match wins; if
            // two popups of one type are shown, the one in the earlier child is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no shown view of the type exists. The tests pair this with
        // assertNotNull.
        return null;
    }

    /**
     * Runs before every test. The reply to user/getUserCommonInfo gives callee 20002 a voiceFee of
     * 30 and a videoFee of 50. The call screens show these as '30金币/一分钟' and '50金币/一分钟'.
     */
    @Before
    public void callee() {
        // the fees the callee asks, and a ringtone for the ringing side
        backend.envelope.put("user/getUserCommonInfo", JsonParser.parseString(
                "{\"id\":20002,\"userId\":20002,\"nickName\":\"5bCP6Zuo\",\"handImg\":\"/avatar/20002.png\",\"voiceFee\":30,\"videoFee\":50}"));
        Settings.System.putString(AppHost.app().getContentResolver(), Settings.System.RINGTONE,
                "content://media/internal/audio/media/1");
        // Every media source reports a 3000 ms duration with no preparation delay, so a ringtone
        // player can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void defaultTimeout() {
        // callOut writes this static field. Resetting it after each test keeps a 1-second timeout
        // from carrying into later tests.
        TRTCAVCallImpl.timeoutMillis = 30_000L;
    }

    /** A man with 500 coins calls user 20002 from a chat or a profile. */
    private Activity callOut(boolean video, long timeoutMillis) {
        // Sex 1 is the man named in the method's comment. The 500 coins are the balance that the
        // voice test expects to see on screen.
        storedUser(1);
        UserManager.get().setGold(500);
        // Set before dialing. Tests pass 1000 so that idling the looper that long ends an
        // unanswered call, or 30,000 to keep the call ringing while they tap.
        TRTCAVCallImpl.timeoutMillis = timeoutMillis;
        if (video) {
            IMHelper.toChatVideoCall(AppHost.app(), "小雨", "20002", "/avatar/20002.png", 1, 0);
        } else {
            IMHelper.toChatAudioCall(AppHost.app(), "小雨", "20002", "/avatar/20002.png", 1, 0);
        }
        // The flag chooses which activity to expect next, video or audio. The short settle gives
        // the screen time for its first requests before tests read it.
        Activity screen = next(video ? SingleVideoCallActivity.class : SingleAudioCallActivity.class);
        AppHost.settle(300);
        return screen;
    }

    /** User 20002 invites this user through the app's call listener. */
    private Activity invited(int sex, int gold, int callType) {
        storedUser(sex);
        UserManager.get().setGold(gold);
        ((LBApplication) AppHost.app()).callListener.onInvited("20002", Collections.singletonList("10001"), false, callType);
        // Call type 1 maps to the audio screen and type 2 to the video screen. Any odd type counts
        // as audio because of the % 2 test.
        Activity screen = next(callType % 2 == 1 ? SingleAudioCallActivity.class : SingleVideoCallActivity.class);
        AppHost.settle(300);
        return screen;
    }

    @Test
    public void voiceCallRingsTheCalleeAndEndsWhenNobodyAnswers() throws Exception {
        // The 1000 ms timeout keeps the unanswered call short.
        Activity screen = callOut(false, 1000);
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("小雨"));
        // '30金币/一分钟' is the callee's voiceFee of 30 set in callee(), and '500' is the balance set
        // in callOut.
        assertTrue(texts.toString(), texts.contains("30金币/一分钟"));
        assertTrue(texts.toString(), texts.contains("500"));
        List<String> paths = calledPaths();
        assertTrue(paths.toString(), paths.containsAll(List.of("message/userDialing", "user/getUserCommonInfo",
                "user/getOtherDetailInfo", "message/getSweet")));

        // Advancing the main looper clock by exactly the timeout fires the unanswered-call
        // timeout, so the screen finishes without anyone hanging up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TRTCAVCallImpl.timeoutMillis));
        assertTrue("the unanswered call closes", screen.isFinishing());
    }

    @Test
    public void hangingUpAsksFirstThenReportsTheQuit() throws Exception {
        // A 30-second timeout keeps the call ringing through all the taps below.
        Activity screen = callOut(false, 30_000);
        // The bare call reads and discards the dialing requests, so the later check covers only
        // what the hang-up sends.
        calledPaths();
        // The first tap on 挂断 only asks for confirmation. 再聊会 dismisses the question and the call
        // goes on.
        click(screen, "挂断");
        assertTrue(AppHost.texts(screen).contains("确定要结束本次通话吗？"));
        click(screen, "再聊会");
        assertFalse(screen.isFinishing());

        // the hang-up button drops a second tap that comes too fast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(screen, "挂断");
        // 结束通话 confirms the hang-up. Only then is message/giveUpUserDialing reported and the
        // screen closed.
        click(screen, "结束通话");
        AppHost.settle(300);
        assertTrue(calledPaths().contains("message/giveUpUserDialing"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCoinBalanceOpensTheRechargePopup() {
        Activity screen = callOut(false, 1000);
        // The balance view tv_coin is itself clickable. The short settle gives the popup time to
        // attach before popup() looks for it.
        screen.findViewById(R.id.tv_coin).performClick();
        AppHost.settle(100);
        assertNotNull(popup(screen, NewCoinRechargePopView.class));
    }

    @Test
    public void answeringWithoutCoinsForAMinuteAsksForARecharge() {
        // A man with 10 coins is invited to a voice call (type 1). Ten coins cannot pay one minute
        // at the callee's voice fee of 30.
        Activity screen = invited(1, 10, 1);
        assertTrue(AppHost.texts(screen).contains("小雨"));
        click(screen, "接听");
        AppHost.settle(300);
        assertNotNull(popup(screen, NewCoinRechargePopView.class));
        // Answering is refused: the pre-answer layout is still visible, so the call never reaches
        // its answered state.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_pre_answer).getVisibility());
    }

    @Test
    public void aGiftDuringACallIsChargedThenSent() throws Exception {
        // 100 coins cover three 30-coin minutes before any gift is sent.
        Activity screen = invited(1, 100, 1);
        click(screen, "接听");
        AppHost.settle(300);
        // The answered layout is visible, which shows that with enough coins the answer went
        // through.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_after_answer).getVisibility());
        click(screen, "礼物");
        AppHost.settle(100);
        assertNotNull(popup(screen, ChatGiftPopView.class));

        // 100 coins less a 20-coin gift leave under three minutes at 30 a minute: the call asks first
        Gift gift = new Gift();
        gift.giftId = 205;
        gift.giftName = "玫瑰";
        gift.giftValue = 20;
        calledPaths();
        // The balance asserted at the end is 470, which is this reply's coin value and not 100 −
        // 20 = 80. So after sending, the balance follows a server reply.
        backend.envelope.put("message/messageAPI", JsonParser.parseString("{\"userId\":10001,\"oppositeId\":20002,\"coin\":470}"));
        ((SingleAudioCallActivity) screen).sendGiftInner(gift, 1, true, false, null);
        AppHost.settle(100);
        // The gift would leave less than three minutes of call, so a tip popup asks first. 确定赠送
        // goes ahead with the gift.
        assertNotNull(popup(screen, CallGiftTipPopView.class));
        click(screen, "确定赠送");
        AppHost.settle(600);
        List<String> paths = calledPaths();
        assertTrue(paths.toString(), paths.containsAll(List.of("user/getUserCoreInfo", "message/messageAPI")));
        assertEquals(470, UserManager.get().getGold());
    }

    @Test
    public void aGiftBeyondTheBalanceOpensTheRechargeInstead() throws Exception {
        Activity screen = invited(1, 500, 1);
        click(screen, "接听");
        AppHost.settle(300);
        Gift gift = new Gift();
        gift.giftId = 206;
        // 999 coins is more than the 500-coin balance, so the recharge popup opens and
        // message/messageAPI is never called.
        gift.giftValue = 999;
        calledPaths();
        ((SingleAudioCallActivity) screen).sendGiftInner(gift, 1, true, false, null);
        AppHost.settle(300);
        assertNotNull(popup(screen, NewCoinRechargePopView.class));
        assertFalse(calledPaths().contains("message/messageAPI"));
    }

    @Test
    public void decliningAnIncomingCallLeavesTheCallRecordAndCloses() throws Exception {
        // Sex 0 with no coins still gets the ringing screen. Declining needs no balance.
        Activity screen = invited(0, 0, 1);
        calledPaths();
        click(screen, "挂断");
        click(screen, "结束通话");
        AppHost.settle(500);
        List<String> paths = calledPaths();
        // Declining reports the give-up, and it also sends a message through messageAPI, which is
        // the call record the test's name refers to.
        assertTrue(paths.toString(), paths.containsAll(List.of("message/giveUpUserDialing", "message/messageAPI")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoCallRingsWithTheBeautyViewAndEndsWhenNobodyAnswers() throws Exception {
        // A video call uses the 50-coin videoFee from callee(), and beauty_view is present while
        // the call rings.
        Activity screen = callOut(true, 1000);
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("小雨"));
        assertTrue(texts.toString(), texts.contains("50金币/一分钟"));
        assertNotNull(screen.findViewById(R.id.beauty_view));
        assertTrue(calledPaths().containsAll(List.of("message/userDialing", "user/getOtherDetailInfo")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TRTCAVCallImpl.timeoutMillis));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void decliningAnIncomingVideoCallSendsTheCallMessage() throws Exception {
        // Call type 2 is even, so invited opens SingleVideoCallActivity.
        Activity screen = invited(1, 500, 2);
        assertTrue(AppHost.texts(screen).contains("接听"));
        calledPaths();
        click(screen, "挂断");
        click(screen, "结束通话");
        AppHost.settle(500);
        List<String> paths = calledPaths();
        assertTrue(paths.toString(), paths.containsAll(List.of("message/giveUpUserDialing", "message/messageAPI")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCallIsPlacedDuringSpeedMatching() {
        storedUser(1);
        // This puts the shared call manager into speed matching. Dialing is then refused with a
        // toast and no activity starts, which followNext(200) returning null confirms.
        AVCallManager.getInstance().onManStartSpeedDating(3);
        try {
            IMHelper.toChatAudioCall(AppHost.app(), "小雨", "20002", "/avatar/20002.png", 1, 0);
            assertEquals("当前正处于速配中，请结束后重试！", ShadowToast.getTextOfLatestToast());
            assertNull(host.followNext(200));
        } finally {
            // onStopCall runs in finally so that the singleton leaves speed matching even if an
            // assertion fails, and later tests are not refused.
            AVCallManager.getInstance().onStopCall();
        }
    }
}
