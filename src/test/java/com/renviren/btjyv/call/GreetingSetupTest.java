/*
 * Exercises the text greetings screen, TextCallActivity, which is started with an ArrayList of
 * CallText under the "data" extra. Adding a greeting runs a content check and then a save.
 * Deleting in edit mode waits for the server's answer. Text that is too short or is flagged is
 * refused. openTextGreetings starts the screen with one greeting and clears the click interval
 * first.
 */
package com.renviren.btjyv.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.call.ui.TextCallActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;

import app.util2.ClickUtils;

/** Greeting set-up, the text greetings screen as the greeting hub opens it. */
public class GreetingSetupTest extends AppTest {

    private Activity openTextGreetings() {
        storedUser(0);
        // lastClickTime is set well in the past so that the first tap of each test is not dropped
        // as a repeat.
        ClickUtils.lastClickTime = -10_000;
        ArrayList<CallText> texts = new ArrayList<>();
        CallText text = new CallText();
        text.text = "你好呀，很高兴认识你";
        text.setMessId(301);
        text.setUserId(10001);
        texts.add(text);
        // The list goes in as a Serializable extra under "data". With a single greeting, the
        // screen prompts for a second one.
        Activity screen = host.launch(new Intent(AppHost.app(), TextCallActivity.class).putExtra("data", texts));
        AppHost.settle(100);
        return screen;
    }

    @Test
    public void addingATextGreetingSavesItAndListsIt() throws Exception {
        Activity screen = openTextGreetings();
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.contains("你好呀，很高兴认识你"));
        assertTrue(texts.contains("成功录制第二条文字招呼，流量推荐提升50%"));

        click(screen, "添加文字招呼");
        AppHost.settle(200);
        type(screen, R.id.edit_suggestion, "我喜欢爬山和做饭，你呢");
        click(screen, "保存");
        AppHost.settle(600);

        List<String> paths = calledPaths();
        // message/inspectContent screens the text, and message/saveMessConfigV2 stores it. The
        // toast then says the greeting waits for review.
        assertTrue(paths.toString(), paths.contains("message/inspectContent"));
        assertTrue(paths.toString(), paths.contains("message/saveMessConfigV2"));
        assertEquals("保存成功，等待审核中", ShadowToast.getTextOfLatestToast());
        // The list grows from 1 item to 2 with the new greeting.
        assertEquals(2, ((TextCallActivity) screen).adapter.getItems().size());
        assertTrue(AppHost.texts(screen).contains("我喜欢爬山和做饭，你呢"));
    }

    @Test
    public void deletingInEditModeRemovesTheGreetingAfterTheServerAgrees() throws Exception {
        Activity screen = openTextGreetings();
        click(screen, "编辑");
        AppHost.settle(100);
        assertTrue(AppHost.texts(screen).contains("完成"));
        // layout_del is the delete control on the only row. It is clicked only after 编辑 has turned
        // edit mode on.
        screen.findViewById(R.id.layout_del).performClick();
        AppHost.settle(500);

        // The row is removed only after message/deleteMessConfig is called. With the list now
        // empty, edit mode ends on its own.
        assertTrue(calledPaths().contains("message/deleteMessConfig"));
        assertTrue(((TextCallActivity) screen).adapter.getItems().isEmpty());
        // the last greeting gone, edit mode ends
        assertTrue(AppHost.texts(screen).contains("编辑"));
    }

    @Test
    public void aRefusedDeleteKeepsTheGreeting() throws Exception {
        // The delete request fails with the message '删除失败'. That message is shown as a toast and
        // the row stays.
        backend.errors.put("message/deleteMessConfig", "删除失败");
        Activity screen = openTextGreetings();
        click(screen, "编辑");
        AppHost.settle(100);
        screen.findViewById(R.id.layout_del).performClick();
        AppHost.settle(500);

        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((TextCallActivity) screen).adapter.getItems().size());
    }

    @Test
    public void aShortOrSensitiveGreetingIsNotSaved() throws Exception {
        Activity screen = openTextGreetings();
        click(screen, "添加文字招呼");
        AppHost.settle(200);
        // '你好' is two characters long and is refused as too short.
        type(screen, R.id.edit_suggestion, "你好");
        click(screen, "保存");
        AppHost.settle(200);
        assertEquals("输入的内容太短", ShadowToast.getTextOfLatestToast());

        // inspectResult false flags the text as sensitive. message/saveMessConfigV2 is then never
        // called, and the list stays at one item.
        backend.envelope.put("message/inspectContent", JsonParser.parseString("{\"inspectResult\":false}"));
        type(screen, R.id.edit_suggestion, "加我微信聊点别的吧");
        // the pop drops taps that come too fast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(screen, "保存");
        AppHost.settle(600);
        assertEquals("由于内容涉及敏感信息，请重新编辑后保存哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("message/saveMessConfigV2"));
        assertEquals(1, ((TextCallActivity) screen).adapter.getItems().size());
    }

    @Test
    public void editModeNeedsAGreetingAndSixIsTheLimit() {
        storedUser(0);
        // Launched with no "data" extra. With no greeting, 编辑 only shows a toast.
        Activity empty = host.launch(new Intent(AppHost.app(), TextCallActivity.class));
        click(empty, "编辑");
        assertEquals("请先添加文字招呼", ShadowToast.getTextOfLatestToast());

        ArrayList<CallText> six = new ArrayList<>();
        // Six greetings is the cap: at six, 添加文字招呼 is refused with a toast.
        for (int i = 0; i < 6; i++) {
            CallText text = new CallText();
            text.text = "第" + i + "条招呼内容";
            six.add(text);
        }
        Activity full = host.launch(new Intent(AppHost.app(), TextCallActivity.class).putExtra("data", six));
        click(full, "添加文字招呼");
        assertEquals("最多上传6条文字招呼", ShadowToast.getTextOfLatestToast());
    }
}
