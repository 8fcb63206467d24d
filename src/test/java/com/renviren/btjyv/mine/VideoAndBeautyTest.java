/*
 * Tests the profile video screen and the beauty settings. VideoRingActivity is opened with or
 * without a short-video JSON extra, and the tests check its labels, the delete flow against
 * user/updateUserShortVideo and the route to the recorder. The beauty tests open
 * SetFaceBeautyActivity and check how the smoothing value picks a blur type.
 */
package com.renviren.btjyv.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.home.mine.RecordVideoBeautyActivity;
import com.renviren.btjyv.home.mine.SetFaceBeautyActivity;
import com.renviren.btjyv.home.ui.VideoRingActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;

/** The profile video and the beauty settings. */
public class VideoAndBeautyTest extends AppTest {

    /**
     * The short-video extra in the form the screen reads. An empty string stands for no video.
     */
    private static final String VIDEO = "{\"VideoUrl\":\"/video/10001.mp4\",\"ThumbUrl\":\"/photo/10001.jpg\"}";

    /** The video screen as the profile editor opens it. */
    private Activity openVideoRing(String shortVideo) {
        storedUser(0);
        Activity ring = host.launch(new Intent(AppHost.app(), VideoRingActivity.class).putExtra("user_short_video", shortVideo));
        AppHost.settle(50);
        return ring;
    }

    @Test
    public void withoutAVideoUploadingOpensTheRecorder() {
        // Camera, storage and microphone are granted so the recorder opens without prompts.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity ring = openVideoRing("");
        assertNotNull(AppHost.find(ring, "未录制"));
        // With no video, the delete control is hidden.
        assertEquals(View.GONE, ring.findViewById(R.id.tv_del).getVisibility());
        click(ring, "上传视频");
        Activity recorder = next(RecordVideoBeautyActivity.class);
        AppHost.settle(50);
        // The recorder opened far enough to show its "我知道了" text.
        assertNotNull(AppHost.find(recorder, "我知道了"));
    }

    @Test
    public void deletingTheVideoClearsItAfterTheServerAgrees() throws Exception {
        Activity ring = openVideoRing(VIDEO);
        assertEquals("重新上传", ((TextView) ring.findViewById(R.id.tv_record)).getText().toString());
        click(ring, "删除");
        AppHost.settle(50);
        // Delete only asks; the request is sent when tv_confirm is tapped.
        ring.findViewById(R.id.tv_confirm).performClick();
        AppHost.settle(300);
        assertTrue(called("user/updateUserShortVideo"));
        assertEquals("上传视频", ((TextView) ring.findViewById(R.id.tv_record)).getText().toString());
        // After the server agrees, both the button and the hint return to the no-video state.
        assertEquals("- 未录制 -", ((TextView) ring.findViewById(R.id.tv_hint_text)).getText().toString());
    }

    @Test
    public void aRefusedDeleteKeepsTheVideo() {
        backend.errors.put("user/updateUserShortVideo", "删除失败");
        Activity ring = openVideoRing(VIDEO);
        click(ring, "删除");
        AppHost.settle(50);
        ring.findViewById(R.id.tv_confirm).performClick();
        AppHost.settle(300);
        assertEquals("重新上传", ((TextView) ring.findViewById(R.id.tv_record)).getText().toString());
        // On failure the confirm control stays visible and the button still reads "重新上传".
        assertEquals(View.VISIBLE, ring.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void beautySettingsOpenOnTheCameraPreview() {
        storedUser(0);
        SetFaceBeautyActivity beauty = (SetFaceBeautyActivity) host.launch(new Intent(AppHost.app(), SetFaceBeautyActivity.class));
        assertNotNull(AppHost.find(beauty, "美颜设置"));
        assertNotNull(beauty.findViewById(R.id.fbcv_face_beauty));
        beauty.findViewById(R.id.back_iv).performClick();
        assertTrue(beauty.isFinishing());
    }

    @Test
    public void strongSmoothingSwitchesToTheMaskedBlur() {
        storedUser(0);
        SetFaceBeautyActivity beauty = (SetFaceBeautyActivity) host.launch(new Intent(AppHost.app(), SetFaceBeautyActivity.class));
        // Smoothing at 0.95 gives blur type 3 and at 0.94 gives type 2, so the switch happens
        // between those two values.
        beauty.beautyParams.setValue(0, 0.95);
        SetFaceBeautyActivity.refreshBeautyLevel(beauty);
        assertEquals(3, beauty.renderKit.getFaceBeauty().getBlurType());
        beauty.beautyParams.setValue(0, 0.94);
        SetFaceBeautyActivity.refreshBeautyLevel(beauty);
        assertEquals(2, beauty.renderKit.getFaceBeauty().getBlurType());
    }
}
