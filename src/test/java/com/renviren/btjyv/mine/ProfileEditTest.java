/*
 * Tests the profile's text editor and tag picker by opening them with the extras the profile
 * editor passes: code 1200 for the nickname and type 1202 for tags. Each is judged by its result
 * code, which equals the passed code, and by its result extras. Saved text first goes to
 * message/inspectContent, and blank or refused text keeps the editor open. Two longer flows walk
 * from the launcher down to the birthday picker, and record, upload and save a voice signature.
 */
package com.renviren.btjyv.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.EditActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.MyUserDetailActivity;
import com.renviren.btjyv.activity.UpdateUserDetailActivity;
import com.renviren.btjyv.activity.UserTagsActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The profile editor's text editor (with its moderation check) and the tag picker. */
public class ProfileEditTest extends AppTest {

    /** The editor as the profile editor opens it for the nickname (code 1200). */
    private Activity openNicknameEditor(String content) {
        // The user is stored before launch because the screen reads it while starting.
        storedUser(1);
        Activity edit = host.launch(new Intent(AppHost.app(), EditActivity.class)
                .putExtra("code", 1200).putExtra("content", content));
        // A short settle lets the screen fill in the passed content before the test types.
        AppHost.settle(50);
        return edit;
    }

    /** The tag picker as the profile editor opens it (type 1202). */
    private Activity openTags(String tagsIndex) {
        storedUser(1);
        // A null tagsIndex opens the picker with nothing preselected.
        Activity tags = host.launch(new Intent(AppHost.app(), UserTagsActivity.class)
                .putExtra("type", 1202).putExtra("tagsIndex", tagsIndex));
        AppHost.settle(300);
        return tags;
    }

    @Test
    public void editingTheNicknamePassesModerationAndHandsItBack() throws Exception {
        Activity edit = openNicknameEditor("小林");
        // Code 1200 selects the nickname title.
        assertEquals("昵称", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        type(edit, R.id.edit_suggestion, "阿青");
        click(edit, "保存");
        AppHost.settle(300);
        assertTrue(calledPaths().contains("message/inspectContent"));
        // The result code is the code the editor was opened with, not RESULT_OK.
        assertEquals(1200, shadowOf(edit).getResultCode());
        assertEquals("阿青", shadowOf(edit).getResultIntent().getStringExtra("content"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void refusedTextStaysInTheEditor() {
        // inspectResult false makes moderation refuse the text; the editor shows a toast and stays
        // open.
        backend.envelope.put("message/inspectContent", JsonParser.parseString("{\"inspectResult\":false}"));
        Activity edit = openNicknameEditor("小林");
        type(edit, R.id.edit_suggestion, "违规昵称");
        click(edit, "保存");
        AppHost.settle(300);
        assertEquals("由于编辑内容涉及敏感信息，请重新编辑内后保存", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void emptyTextIsNotSentForReview() throws Exception {
        Activity edit = openNicknameEditor("小林");
        // Two spaces count as empty: the "请填写内容" toast appears and no moderation request is sent.
        type(edit, R.id.edit_suggestion, "  ");
        click(edit, "保存");
        AppHost.settle(100);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("message/inspectContent"));
    }

    @Test
    public void leavingWithAChangeAsksFirstAndNotSavingCloses() {
        Activity edit = openNicknameEditor("小林");
        type(edit, R.id.edit_suggestion, "阿青");
        // Back with unsaved text opens a confirm dialog instead of finishing; "不保存" then closes
        // the editor.
        edit.findViewById(R.id.back_iv).performClick();
        AppHost.settle(50);
        assertFalse(edit.isFinishing());
        click(edit, "不保存");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theBirthdayPickerOpensAtTheStoredBirthday() {
        storedUser(1);
        // Starts from the launcher intent and follows the app's own route into MainActivity.
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        // Here the tab bar child is tapped, unlike MineScreensTest, which sets the pager directly.
        main.tabPagerLayout.getChildAt(MainActivity.TAB_MINE).performClick();
        AppHost.settle(300);
        main.fragments.get(MainActivity.TAB_MINE).getView().findViewById(R.id.rl_head).performClick();
        Activity profile = next(MyUserDetailActivity.class);
        // A longer settle gives the profile screen time to load before the edit button is tapped.
        AppHost.settle(600);
        profile.findViewById(R.id.layout_edit).performClick();
        Activity editor = next(UpdateUserDetailActivity.class);
        editor.findViewById(R.id.layout_birthday).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // DatePicker months are zero-based, hence the +1. The expected date is the birthday
        // carried by the stored profile.
        assertEquals("1996-5-20", picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());
    }

    @Test
    public void pickingTagsCountsThemAndHandsThemBack() {
        Activity tags = openTags(null);
        assertNotNull(AppHost.find(tags, "兴趣爱好"));
        assertEquals("0/10", ((TextView) tags.findViewById(R.id.tv_selected_count)).getText().toString());
        ((View) AppHost.find(tags, "摄影").getParent()).performClick();
        ((View) AppHost.find(tags, "旅行").getParent()).performClick();
        // The total is the last filled category's index times five: three categories give 10.
        assertEquals("2/10", ((TextView) tags.findViewById(R.id.tv_selected_count)).getText().toString());
        click(tags, "保存");
        assertEquals(1202, shadowOf(tags).getResultCode());
        Intent result = shadowOf(tags).getResultIntent();
        // Tags come back in index order rather than click order: 旅行 is index 0 and 摄影 is index 1,
        // so clicking 摄影 first still gives ["旅行","摄影"] and [0,1].
        assertEquals("[\"旅行\",\"摄影\"]", com.alibaba.fastjson.JSON.parseObject(result.getStringExtra("tags")).getString("0"));
        assertEquals("[0,1]", com.alibaba.fastjson.JSON.parseObject(result.getStringExtra("tagsIndex")).getString("0"));
    }

    @Test
    public void savedTagIndexesArePreselected() {
        // Category "0" holds index 1, which is 摄影 by the order seen above, so only 摄影 starts
        // checked.
        Activity tags = openTags("{\"0\":\"[1]\"}");
        assertTrue(((TagView) AppHost.find(tags, "摄影").getParent()).isChecked());
        assertFalse(((TagView) AppHost.find(tags, "旅行").getParent()).isChecked());
    }

    @Test
    public void aRecordedVoiceSignatureIsUploadedReviewedAndSaved() throws Exception {
        // The permission is granted up front, so recording starts without a permission prompt.
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        storedUser(0);
        Activity profile = host.launch(new Intent(AppHost.app(), com.renviren.btjyv.activity.MyUserDetailActivity.class));
        profile.findViewById(R.id.tv_record_audio).performClick();
        com.renviren.btjyv.call.ui.VoiceSignatureActivity voice = (com.renviren.btjyv.call.ui.VoiceSignatureActivity) next(com.renviren.btjyv.call.ui.VoiceSignatureActivity.class);
        AppHost.settle(300);
        assertNotNull(AppHost.find(voice, "今天的风很温柔，想和你分享一首歌。"));

        View button = voice.recordButton.startButton;
        // The touch events below would do nothing on a hidden button, so visibility is checked
        // first.
        assertTrue("the record button is hidden", button.isShown());
        // Press, advance the main looper six seconds, then release: this is a six-second hold on
        // the record button.
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 6000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.settle(200);
        // The microphone under Robolectric writes nothing, so the clip it would have written is put there.
        java.nio.file.Files.write(java.nio.file.Paths.get(com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().getPath()), new byte[] {1, 2, 3});
        // Reset so that ClickUtils' throttle lets the upload click through.
        app.util2.ClickUtils.lastClickTime = -10_000;
        voice.recordButton.updateButton.performClick();
        AppHost.settle(500);
        List<String> paths = calledPaths();
        // Printing the whole list of called paths on failure shows which step of upload, review
        // and save was skipped.
        assertTrue(paths.toString(), paths.contains("message/inspectContentV2"));
        assertTrue(paths.toString(), paths.contains("user/saveUserVoiceSign"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
