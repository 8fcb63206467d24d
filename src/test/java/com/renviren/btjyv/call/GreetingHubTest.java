package com.renviren.btjyv.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renviren.btjyv.R;
import com.renviren.btjyv.call.ui.CustomCallActivity;
import com.renviren.btjyv.call.ui.TextCallActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.google.gson.JsonParser;

/** Job 21: the greeting hub, opened as the "custom call" entry of the mine tab opens it. */
public class GreetingHubTest extends AppTest {

    private Activity openHub() {
        storedUser(0);
        backend.envelope.put("message/getMessConfigV2", JsonParser.parseString("["
                + "{\"messId\":301,\"userId\":10001,\"type\":1,\"status\":1,\"content\":\"{\\\"text\\\":\\\"你好呀，很高兴认识你\\\"}\"},"
                + "{\"messId\":302,\"userId\":10001,\"type\":1,\"status\":0,\"content\":\"{\\\"text\\\":\\\"周末有空一起去看电影吗\\\"}\"},"
                + "{\"messId\":303,\"userId\":10001,\"type\":2,\"status\":1,\"content\":\"{\\\"path\\\":\\\"/voice/10001_hello.aac\\\",\\\"duration\\\":8000}\"},"
                + "{\"messId\":304,\"userId\":10001,\"type\":9,\"status\":1,\"content\":\"{}\"}]"));
        Activity hub = host.launch(new Intent(AppHost.app(), CustomCallActivity.class));
        AppHost.settle(500);
        return hub;
    }

    @Test
    public void theHubCountsEachKindAndOpensTheTextGreetings() {
        Activity hub = openHub();
        List<String> texts = AppHost.texts(hub);
        assertTrue(texts.toString(), texts.contains("文字打招呼（2/6）"));
        assertTrue(texts.toString(), texts.contains("语音打招呼（1/6）"));
        assertTrue(texts.toString(), texts.contains("图片打招呼（0/3）"));
        assertTrue(texts.toString(), texts.contains("视频打招呼（0/3）"));

        hub.findViewById(R.id.layout_text).performClick();
        Activity textScreen = next(TextCallActivity.class);
        assertEquals(2, ((TextCallActivity) textScreen).adapter.getItems().size());
        assertTrue(AppHost.texts(textScreen).contains("周末有空一起去看电影吗"));
    }

    @Test
    public void theVoiceSignRowWaitsForTheProfile() {
        backend.errors.put("user/getSelfDetailInfo", "网络异常");
        Activity hub = openHub();
        hub.findViewById(R.id.layout_sigin).performClick();
        assertEquals("数据加载未完成，请稍后重试!", ShadowToast.getTextOfLatestToast());
    }
}
