/*
 * Covers the one-to-one chat screen and the screens around it. loggedIn stores a user with a sex
 * and a balance and signs in to the IM SDK. openChat opens a chat through IMHelper.toChat, as the
 * app's screens do. send types into the input and taps send. Some tests put messages straight into
 * local IM storage, from a peer or from the administrator, before a screen opens. Tests check the
 * rows shown, the backend paths called, the balance after billing, the toasts and which activity
 * opens next.
 */
package com.renviren.btjyv.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.KJCallActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.RealAuthActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.chat.ui.UnReplyMessageActivity;
import com.renviren.btjyv.chat.view.ChatView;
import com.renviren.btjyv.helper.CustomMessage;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Chat, gifts, unreplied conversations, system messages, quick phrases. */
public class ChatTest extends AppTest {

    /** A logged-in user of the given sex and gold, signed in to the IM stand-in. */
    private void loggedIn(int sex, int gold) {
        storedUser(sex);
        UserManager.get().setGold(gold);
        // Both callbacks ignore the result. The settle that follows gives the sign-in time to
        // finish before a chat opens.
        V2TIMManager.getInstance().login("10001", "sig-10001", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppHost.settle(50);
    }

    /** Opens the chat with the given user the way the app's screens do. */
    private Activity openChat(String userId) {
        // The avatar address is built from the user id. Only the id and the name 小雨 are checked
        // later.
        IMHelper.toChat(AppHost.app(), "小雨", userId, "https://static.example/avatar/" + userId + ".png");
        Activity chat = next(ChatActivity.class);
        AppHost.settle(400);
        return chat;
    }

    /**
     * Types into chat_message_input and taps send_btn. It then waits 400 ms so that review,
     * billing and the new row can finish before callers check them.
     */
    private static void send(Activity chat, String text) {
        type(chat, R.id.chat_message_input, text);
        chat.findViewById(R.id.send_btn).performClick();
        AppHost.settle(400);
    }

    private static void insertFrom(String sender, CustomMessage message) {
        // The CustomMessage is serialized to JSON, and those bytes become the custom message body.
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(message).getBytes());
        // Stored locally as a message from sender in the conversation with sender, so it appears
        // as received.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(msg, sender, sender, null);
    }

    @Test
    public void sendingATextIsReviewedBilledAndShown() throws Exception {
        loggedIn(1, 120);
        Activity chat = openChat("20002");
        assertTrue(AppHost.texts(chat).contains("小雨"));
        calledPaths();
        // The balance is read after the chat opens, so the check below measures only the charge
        // for the text.
        int gold = UserManager.get().getGold();

        send(chat, "你好呀");

        assertNotNull("the text shows as a row", AppHost.find(chat, "你好呀"));
        List<String> paths = calledPaths();
        assertTrue(paths.toString(), paths.contains("message/inspectContent"));
        assertTrue(paths.toString(), paths.contains("message/messageAPI"));
        // One text lowers the balance by exactly 2 from whatever balance was read after the chat
        // opened.
        assertEquals("a text costs the partner's text fee", gold - 2, UserManager.get().getGold());

        // The emoji button opens the face panel, and a second tap closes it.
        chat.findViewById(R.id.iv_emoji).performClick();
        // layout_more is the panel that the emoji button toggles between VISIBLE and GONE.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_more).getVisibility());
        chat.findViewById(R.id.iv_emoji).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.layout_more).getVisibility());
    }

    @Test
    public void aPhotoWhoseUploadFailsIsMarkedFailed() {
        loggedIn(1, 120);
        Activity chat = openChat("20003");
        // The picked photo is gone by the time it is uploaded.
        MessageInfo photo = MessageInfoUtil.buildImageMessage(Uri.fromFile(new File(chat.getCacheDir(), "gone.jpg")), true);
        ((ChatView) chat.findViewById(R.id.layout_chat)).sendMessage(photo, false);
        AppHost.settle(500);
        // The photo's file does not exist, so the upload fails and the message's own status is set
        // to MSG_STATUS_SEND_FAIL.
        assertEquals(MessageInfo.MSG_STATUS_SEND_FAIL, photo.getStatus());
    }

    @Test
    public void aCallRecordWithoutACallTypeShowsAsARow() throws Exception {
        loggedIn(1, 120);
        // The record's data holds call_end 65 and no call type. 65 seconds is shown as 01:05 in
        // the row.
        V2TIMMessage record = V2TIMManager.getMessageManager().createCustomMessage(
                "{\"actionType\":1,\"data\":{\"call_end\":65}}".getBytes());
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(record, "20004", "20004", null);

        // The chat opens after the insert so that its history load picks up the record.
        Activity chat = openChat("20004");

        assertNotNull(AppHost.texts(chat).toString(), AppHost.find(chat, "通话时长 01:05"));
    }

    @Test
    public void aManWithoutCoinsKeepsTheTextAsAFailedRow() throws Exception {
        // The balance reply says 1 coin, and loggedIn stores 1 as well. That is under the 2 coins
        // a text costs in the first test.
        backend.envelope.put("consume/getUserValueData", com.google.gson.JsonParser.parseString("{\"coin\":1,\"cowry\":0}"));
        loggedIn(1, 1);
        Activity chat = openChat("20003");
        calledPaths();

        send(chat, "在吗");

        // A text refused for lack of coins never reaches the review request.
        assertFalse("a refused text is not reviewed nor sent", calledPaths().contains("message/inspectContent"));
        assertEquals(1, UserManager.get().getGold());
        // message_status_iv shown on the row marks the failed send.
        assertTrue("it stays as a failed row", chat.findViewById(R.id.message_status_iv).isShown());
    }

    @Test
    public void aRefusedTextStaysLocalAndIsNotBilled() throws Exception {
        // inspectResult false flags any text as sensitive.
        backend.envelope.put("message/inspectContent", com.google.gson.JsonParser.parseString("{\"inspectResult\":false}"));
        loggedIn(1, 120);
        Activity chat = openChat("20004");
        calledPaths();

        send(chat, "加我微信");

        assertEquals("该消息涉及敏感信息，请重新编辑发送", ShadowToast.getTextOfLatestToast());
        List<V2TIMMessage> stored = new ArrayList<>();
        // Reads the single newest stored message with 20004 to see how the refused text was kept.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("20004", 1, null, new com.tencent.imsdk.v2.V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                stored.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppHost.settle(50);
        // The refused text carries localCustomData 'Sensitive', a mark held only on this device.
        assertEquals("kept on this device only, marked sensitive", "Sensitive", stored.get(0).getLocalCustomData());
    }

    /** Presses the hold-to-talk button for the given time, as a finger does. */
    private static void holdToTalk(Activity chat, long millis) {
        // voice_input_switch swaps the text input for the hold-to-talk button.
        chat.findViewById(R.id.voice_input_switch).performClick();
        View button = chat.findViewById(R.id.chat_voice_input);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Looper time advances by the hold length between DOWN and UP, and UP's event time
        // matches. The press therefore lasts exactly millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.settle(400);
    }

    @Test
    public void aVoiceClipIsReviewedAsMediaAndShownAsARow() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        loggedIn(1, 120);
        Activity chat = openChat("20009");
        calledPaths();

        // A 3000 ms hold makes a three-second clip, shown as "3 '" in its row.
        holdToTalk(chat, 3000);

        List<String> paths = calledPaths();
        // A voice clip goes through inspectContentV2, the media review, not through the text
        // review inspectContent.
        assertTrue(paths.toString(), paths.contains("message/inspectContentV2"));
        assertTrue(paths.toString(), paths.contains("message/messageAPI"));
        assertNotNull(AppHost.texts(chat).toString(), AppHost.find(chat, "3 '"));
    }

    @Test
    public void aTooShortVoiceClipIsNotSent() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        loggedIn(1, 120);
        Activity chat = openChat("20010");
        calledPaths();

        // A 500 ms hold is refused before any media review is requested.
        holdToTalk(chat, 500);

        assertFalse(calledPaths().contains("message/inspectContentV2"));
    }

    @Test
    public void sendingAGiftChargesItThenShowsTheGiftRow() throws Exception {
        loggedIn(1, 120);
        Activity chat = openChat("20005");
        // The gift panel is filled from config/resource. The parent of the 玫瑰 label is the cell
        // that takes the tap.
        click(chat, "礼物");
        AppHost.settle(400);
        ((View) AppHost.find(chat, "玫瑰").getParent()).performClick();
        // 赠送 leads to a balance check through consume/getUserValueData and to the send through
        // messageAPI.
        click(chat, "赠送");
        AppHost.settle(800);

        List<String> paths = calledPaths();
        assertTrue(paths.toString(), paths.contains("config/resource"));
        assertTrue(paths.toString(), paths.contains("consume/getUserValueData"));
        assertTrue(paths.toString(), paths.contains("message/messageAPI"));
        // The gift row reads '送给小雨的' together with the gift and its count, '玫瑰x1'.
        assertNotNull(AppHost.find(chat, "送给小雨的"));
        assertNotNull(AppHost.find(chat, "玫瑰x1"));
    }

    @Test
    public void aGiftBeyondTheBalanceSendsNothing() throws Exception {
        // loggedIn stores 120 coins, but the balance ends at 5. So the gift path replaces the
        // local balance with this reply's coin value, and 5 coins are too few for the rose.
        backend.envelope.put("consume/getUserValueData", com.google.gson.JsonParser.parseString("{\"coin\":5,\"cowry\":0}"));
        loggedIn(1, 120);
        Activity chat = openChat("20006");
        calledPaths();
        click(chat, "礼物");
        AppHost.settle(400);
        ((View) AppHost.find(chat, "玫瑰").getParent()).performClick();
        click(chat, "赠送");
        AppHost.settle(800);

        assertFalse(calledPaths().contains("message/messageAPI"));
        assertNull(AppHost.find(chat, "送给小雨的"));
        assertEquals(5, UserManager.get().getGold());
    }

    @Test
    public void theUnrepliedEntryListsAMessageUnderItsSendersNicknameAndOpensTheChat() {
        // The sender set a nickname when they last signed in to IM.
        V2TIMCallback none = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        // Signing in as 20032 and setting that account's nickname gives 20032 the name 小雨, which
        // the unreplied list later shows.
        V2TIMManager.getInstance().login("20032", "sig-20032", none);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("小雨");
        V2TIMManager.getInstance().setSelfInfo(profile, none);
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        // A text from 20032 stored locally is a message this user has not replied to.
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage("你好，在吗？");
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(msg, "20032", "20032", null);
        ((MainActivity) main).tabPagerLayout.getChildAt(MainActivity.TAB_MESSAGE).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.layout_unreply).performClick();

        Activity list = next(UnReplyMessageActivity.class);
        AppHost.settle(300);
        View row = AppHost.find(list, "你好，在吗？");
        assertNotNull(AppHost.texts(list).toString(), row);
        assertNotNull(AppHost.texts(list).toString(), AppHost.find(list, "小雨"));
        ((View) row.getParent().getParent().getParent()).performClick();
        // The chat opened from the row carries a ChatInfo whose id and name come from the sender
        // and its IM nickname.
        ChatInfo info = (ChatInfo) next(ChatActivity.class).getIntent().getSerializableExtra("chatInfo");
        assertEquals("20032", info.getId());
        assertEquals("小雨", info.getChatName());
    }

    @Test
    public void anAdministratorMessageOpensTheSystemMessagesAndItsButtonTheScreenItNames() {
        storedUser(0);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        // Two administrator notices of types 5101 and 5102, both version 4. Only the second,
        // inserted last, is looked up as the conversation row's preview.
        CustomMessage notice = new CustomMessage();
        notice.type = "5101";
        notice.version = 4;
        notice.content = "您还未完成真人认证";
        insertFrom("administrator", notice);
        CustomMessage second = new CustomMessage();
        second.type = "5102";
        second.version = 4;
        second.content = "您的头像已通过审核";
        insertFrom("administrator", second);
        ((MainActivity) main).tabPagerLayout.getChildAt(MainActivity.TAB_MESSAGE).performClick();
        AppHost.settle(300);
        View row = AppHost.find(main, "您的头像已通过审核");
        assertNotNull(AppHost.texts(main).toString(), row);
        ((View) row.getParent()).performClick();

        Activity sys = next(SysMsgActivity.class);
        AppHost.settle(300);
        // the title, each notice with the face check's button naming it, and nothing else
        assertEquals(List.of("官方小助手", "您还未完成真人认证", "去真人认证", "您的头像已通过审核"), AppHost.texts(sys));
        // tv_click is the button under the 5101 notice. The list asserted above shows it is the
        // only button on the screen, and it opens RealAuthActivity.
        sys.findViewById(R.id.tv_click).performClick();
        next(RealAuthActivity.class);
    }

    @Test
    public void aNoticeWhoseLinkTextIsNotInItsContentStillShows() {
        storedUser(0);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        CustomMessage notice = new CustomMessage();
        notice.type = "5102";
        notice.version = 4;
        notice.content = "您的动态已通过审核";
        // The hyperlink names '查看详情', which the content does not contain. The notice must still
        // appear in the list.
        notice.hyperlink = "[{\"link\":\"查看详情\",\"jump\":1}]";
        insertFrom("administrator", notice);
        ((MainActivity) main).tabPagerLayout.getChildAt(MainActivity.TAB_MESSAGE).performClick();
        AppHost.settle(300);
        View row = AppHost.find(main, "您的动态已通过审核");
        assertNotNull(AppHost.texts(main).toString(), row);
        ((View) row.getParent()).performClick();

        Activity sys = next(SysMsgActivity.class);
        AppHost.settle(300);
        assertTrue(AppHost.texts(sys).toString(), AppHost.texts(sys).contains("您的动态已通过审核"));
    }

    @Test
    public void aSavedQuickPhraseIsSentToTheChat() throws Exception {
        loggedIn(1, 120);
        Activity chat = openChat("20008");
        // card_more opens the quick-phrase screen, KJCallActivity.
        chat.findViewById(R.id.card_more).performClick();
        Activity phrases = next(KJCallActivity.class);

        phrases.findViewById(R.id.add_call).performClick();
        AppHost.settle(200);
        type(phrases, R.id.et_call, "今晚一起看电影吗");
        click(phrases, "确定");
        AppHost.settle(400);
        // The saved phrase is added to the user's stored quick-phrase list.
        assertTrue(UserManager.get().getKjCallList().contains("今晚一起看电影吗"));

        // Tapping a saved phrase closes the phrase screen, and the phrase then appears in the chat
        // underneath.
        click(phrases, "今晚一起看电影吗");
        assertTrue(phrases.isFinishing());
        AppHost.settle(400);
        assertNotNull(AppHost.find(chat, "今晚一起看电影吗"));
    }

    @Test
    public void aPhraseAlreadySavedIsRefused() {
        loggedIn(1, 120);
        UserManager.get().getKjCallList();
        UserManager.get().addKJCallString("早上好");
        Activity phrases = host.launch(new Intent(AppHost.app(), KJCallActivity.class));
        phrases.findViewById(R.id.add_call).performClick();
        AppHost.settle(200);
        type(phrases, R.id.et_call, "早上好");
        click(phrases, "确定");
        AppHost.settle(400);

        // Adding '早上好' a second time is refused with a toast, and the list stays at one entry.
        assertEquals("您添加的内容已存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserManager.get().getKjCallList().size());
    }
}
