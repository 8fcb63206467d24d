/*
 * Checks the greeting hub, CustomCallActivity. openHub loads message/getMessConfigV2 with four
 * greeting configs and launches the hub. The tests read the count shown for each kind and open the
 * text greetings. They check the toast shown when the profile request fails. They also walk from
 * the mine tab through recording a voice greeting and saving it.
 */
package com.renviren.btjyv.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.call.ui.AudioCallActivity;
import com.renviren.btjyv.call.ui.CustomCallActivity;
import com.renviren.btjyv.call.ui.TextCallActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.google.gson.JsonParser;

/** The greeting hub, opened as the "custom call" entry of the mine tab opens it. */
public class GreetingHubTest extends AppTest {

    private Activity openHub() {
        storedUser(0);
        // There are four configs: two of type 1 with text (status 1 and status 0), one of type 2
        // with a voice path and an 8000 ms duration, and one of type 9 with empty content.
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
        // Both type 1 items count toward 2/6 whatever their status, and the single type 2 item
        // gives 1/6. Type 9 is added to none of the counters. Image and video greetings are capped
        // at 3.
        assertTrue(texts.toString(), texts.contains("文字打招呼（2/6）"));
        assertTrue(texts.toString(), texts.contains("语音打招呼（1/6）"));
        assertTrue(texts.toString(), texts.contains("图片打招呼（0/3）"));
        assertTrue(texts.toString(), texts.contains("视频打招呼（0/3）"));

        hub.findViewById(R.id.layout_text).performClick();
        Activity textScreen = next(TextCallActivity.class);
        // The text screen receives both type 1 greetings, including the status 0 one, whose text
        // is shown.
        assertEquals(2, ((TextCallActivity) textScreen).adapter.getItems().size());
        assertTrue(AppHost.texts(textScreen).contains("周末有空一起去看电影吗"));
    }

    @Test
    public void theVoiceSignRowWaitsForTheProfile() {
        // user/getSelfDetailInfo fails, so the voice sign row layout_sigin finds no profile loaded
        // and only shows a toast.
        backend.errors.put("user/getSelfDetailInfo", "网络异常");
        Activity hub = openHub();
        hub.findViewById(R.id.layout_sigin).performClick();
        assertEquals("数据加载未完成，请稍后重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoiceGreetingIsRecordedWithTheVisibleButtonAndSaved() throws Exception {
        // RECORD_AUDIO is granted up front so that pressing the record button does not stop at a
        // permission request.
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        storedUser(0);
        // a woman whose identity and real name are verified: the custom call entry shows and opens
        com.google.gson.JsonObject self = backend.envelope.get("user/logon").getAsJsonObject();
        self.addProperty("sex", 0);
        self.addProperty("identification", 1);
        self.addProperty("isRealName", 1);
        // The save reply returns a type 2 config with id 306 and status 0. It becomes the only
        // item listed after saving.
        backend.envelope.put("message/saveMessConfigV2", JsonParser.parseString(
                "{\"messId\":306,\"userId\":10001,\"type\":2,\"status\":0,\"content\":\"{\\\"path\\\":\\\"/voice/hi.aac\\\",\\\"duration\\\":6000}\"}"));
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        // The mine tab is opened by clicking tabPagerLayout's child at TAB_MINE, the way a tap
        // would open it.
        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        AppHost.settle(300);
        // layout_add_call is the custom call entry. In the hub, layout_audio then opens
        // AudioCallActivity.
        main.findViewById(R.id.layout_add_call).performClick();
        next(CustomCallActivity.class).findViewById(R.id.layout_audio).performClick();
        AudioCallActivity voice = (AudioCallActivity) next(AudioCallActivity.class);
        click(voice, "录制语音招呼");
        AppHost.settle(200);

        View button = voice.getWindow().getDecorView().findViewById(R.id.iv_start);
        // The button must be shown and not only present in the tree, so that the touches
        // dispatched below reach a visible control.
        assertTrue("the record button is hidden", button.isShown());
        assertTrue(AppHost.texts(voice).contains("按住说话"));
        // ACTION_DOWN at time 0, six seconds of looper time, then ACTION_UP at 6000 ms make a
        // six-second press. layout_record is checked while the press is still held.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(voice.getWindow().getDecorView().findViewById(R.id.layout_record).isShown());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 6000, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.settle(200);
        assertTrue(AppHost.texts(voice).contains("点击播放"));
        // The microphone under Robolectric writes nothing, so the clip it would have written is put there.
        java.nio.file.Files.write(java.nio.file.Paths.get(com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().getPath()), new byte[] {1, 2, 3});
        // lastClickTime is moved 10 seconds into the past so the upload tap is not dropped as
        // coming too soon after the earlier taps.
        app.util2.ClickUtils.lastClickTime = -10_000;
        voice.getWindow().getDecorView().findViewById(R.id.iv_updata).performClick();
        AppHost.settle(500);
        assertTrue(called("message/saveMessConfigV2"));
        // After saving, the voice list holds exactly one greeting, the one from the save reply.
        assertEquals(1, voice.adapter.getItems().size());
    }
}
