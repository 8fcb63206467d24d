/*
 * Covers the pages of the messages tab: conversations built from IM messages inserted into local
 * storage, the chum list order, call records with calling back, and the empty states. Fragments
 * are placed inside the main screen by Screens.showInMain. Rows are found by their text. firstText
 * reads the first text of a row, so a list's order can be compared.
 */
package com.renviren.btjyv.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.DynamicMsgActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.chat.ChatActivity;
import com.renviren.btjyv.chat.ui.SingleAudioCallActivity;
import com.renviren.btjyv.fragment.CallRecordsFragment;
import com.renviren.btjyv.fragment.ChumFragment;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The conversations, the chums and the call records pages of the messages tab. */
public class MessagePagesTest extends AppTest {

    @Test
    public void aMessageOverImShowsOnTheMessagesTabWithItsSenderAndOpensItsChat() {
        storedUser(1);
        host.launch(AppHost.launcherIntent());
        Activity main = next(MainActivity.class);
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage("今晚有空吗");
        // One message is stored as coming from peer "20031" and one from "lifeRecordInform". Each
        // becomes a conversation once the messages tab loads.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(msg, "20031", "20031", null);
        V2TIMMessage notice = V2TIMManager.getMessageManager().createTextMessage("有人赞了你的动态");
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(notice, "lifeRecordInform", "lifeRecordInform", null);
        ((MainActivity) main).tabPagerLayout.getChildAt(MainActivity.TAB_MESSAGE).performClick();
        AppHost.settle(300);
        View text = AppHost.find(main, "今晚有空吗");
        // If the text is missing, the failure message lists every text on the screen.
        assertNotNull(AppHost.texts(main).toString(), text);
        assertNotNull(AppHost.find((View) text.getParent(), "20031"));

        ((View) text.getParent()).performClick();
        ChatInfo info = (ChatInfo) next(ChatActivity.class).getIntent().getSerializableExtra("chatInfo");
        assertEquals("20031", info.getId());

        // The notices on the user's dynamics open their own screen, not a chat.
        ((View) AppHost.find(main, "有人赞了你的动态").getParent()).performClick();
        next(DynamicMsgActivity.class);
    }

    @Test
    public void chumsAreListedOnlineFirstBySweetnessAndOpenTheChat() {
        storedUser(1);
        ChumFragment chums = Screens.showInMain(host, new ChumFragment());
        ViewGroup list = chums.getView().findViewById(R.id.content_rv);
        List<String> names = new ArrayList<>();
        // Only the rows the RecyclerView has laid out are children here, so the order check covers
        // just the visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(firstText(list.getChildAt(i)));
        }
        // The assertion fixes the order that the mock chum data must yield.
        assertEquals(List.of("茉莉", "小雨", "阿青"), names);
        Screens.clickRow(chums.getView(), "茉莉");
        assertEquals(ChatActivity.class.getName(), Screens.startedClass());
    }

    @Test
    public void aCallRecordCallsTheUserBack() throws Exception {
        storedUser(1);
        UserManager.get().setGold(100);
        // The record-audio permission and 100 coins are set up before the call button is pressed.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallRecordsFragment records = Screens.showInMain(host, new CallRecordsFragment());
        assertNotNull(AppHost.find(records.getView(), "安安"));
        assertNotNull(AppHost.find(records.getView(), "同事可可"));
        assertEquals(View.GONE, records.getView().findViewById(R.id.layout_nodata).getVisibility());
        calledPaths();

        // The first row's call button fetches message/getSweet and then starts the audio call
        // screen.
        Screens.rowOf(records.getView().findViewById(R.id.content_rv), 0).findViewById(R.id.iv_call).performClick();
        AppHost.settle(500);
        assertTrue(called("message/getSweet"));
        assertEquals(SingleAudioCallActivity.class.getName(), Screens.startedClass());
    }

    @Test
    public void noCallRecordsShowTheEmptyView() {
        backend.envelope.put("general/userCallRecord/getUserCallRecordList", JsonParser.parseString("{\"list\":[]}"));
        storedUser(1);
        CallRecordsFragment records = Screens.showInMain(host, new CallRecordsFragment());
        assertEquals(View.VISIBLE, records.getView().findViewById(R.id.layout_nodata).getVisibility());
    }

    @Test
    public void noCallRecordsAnsweredAsNullShowTheEmptyView() {
        // A null data field in the reply shows the same empty view as an empty list.
        backend.envelope.put("general/userCallRecord/getUserCallRecordList", JsonNull.INSTANCE);
        storedUser(1);
        CallRecordsFragment records = Screens.showInMain(host, new CallRecordsFragment());
        assertEquals(View.VISIBLE, records.getView().findViewById(R.id.layout_nodata).getVisibility());
    }

    @Test
    public void pullingToRefreshWhenTheCallRecordsAreGoneEmptiesTheList() {
        storedUser(1);
        CallRecordsFragment records = Screens.showInMain(host, new CallRecordsFragment());
        assertNotNull(AppHost.find(records.getView(), "安安"));

        backend.envelope.put("general/userCallRecord/getUserCallRecordList", JsonParser.parseString("{\"list\":[]}"));
        ((SmartRefreshLayout) records.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        AppHost.settle(500);

        assertNull(AppHost.find(records.getView(), "安安"));
        assertEquals(View.VISIBLE, records.getView().findViewById(R.id.layout_nodata).getVisibility());
    }

    /**
     * Returns the first text that AppHost.collect gathers from the view's subtree, or "" when
     * there is none.
     */
    private static String firstText(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.collect(view, texts);
        return texts.isEmpty() ? "" : texts.get(0);
    }
}
