/*
 * Robolectric tests drive the dynamics screens end to end against the fake backend that AppTest
 * supplies, checking both what is rendered and which request paths were hit. Each test sets up its
 * data first, either with the default responses or by replacing one entry in backend.envelope or
 * backend.errors. It then launches an activity through host, or reaches the dynamics tab, and acts
 * through the tap, pullUp, type and notice helpers. AppHost.settle after each step lets queued
 * main-thread work and responses finish before anything is asserted. next() picks up the activity
 * a step started, so the order is always act, then next(), then settle.
 */
package com.renviren.btjyv.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ChoosePhotoTransActivity;
import com.renviren.btjyv.activity.CreateVideoDynamicActivity;
import com.renviren.btjyv.activity.DynamicDetailsActivity;
import com.renviren.btjyv.activity.DynamicMsgActivity;
import com.renviren.btjyv.activity.LocationActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.MyUserDetailActivity;
import com.renviren.btjyv.activity.ReleaseDynamicActivity;
import com.renviren.btjyv.activity.UserDynamicActivity;
import com.renviren.btjyv.fragment.dynamic.AttentionDynamicFragment;
import com.renviren.btjyv.fragment.dynamic.RecommendDynamicFragment;
import com.renviren.btjyv.home.ui.HomeDynamicFragment;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.view.likeview.LikeView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import net.mikaelzero.mojito.MojitoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The dynamics feed, a dynamic's details and comments, one user's dynamics, notices, posting. */
public class DynamicsTest extends AppTest {
    /**
     * Runs before every test so each screen starts signed in, using the stored user that AppTest
     * builds for index 1.
     */
    @Before
    public void signedInMan() {
        storedUser(1);
    }

    // ---- helpers ----

    /** Taps as a user does, past the app's double-tap guard. */
    public static void tap(View view) {
        // Advancing the main looper clock one second first means consecutive taps are never closer
        // together than the guard's window, so none is dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view);
        view.performClick();
        // 300 ms lets the click's requests and the UI updates they trigger land before the caller
        // asserts.
        AppHost.settle(300);
    }

    /**
     * Finds the view by its visible text and fails with the missing text and the screen's class
     * name, which makes a renamed label easy to spot.
     */
    public static void tap(Activity activity, String text) {
        View view = AppHost.find(activity, text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName(), view);
        tap(view);
    }

    /** The dynamics tab, hosted in MainActivity's pager as its other tabs are. */
    public HomeDynamicFragment dynamicsTab() {
        // MainActivity's fragments, titles and mContentVp are read directly, so this depends on
        // those fields staying visible to the test package.
        MainActivity main = (MainActivity) host.launch(new Intent(AppHost.app(), MainActivity.class));
        int index = -1;
        // There is no break, so if the list held two HomeDynamicFragment entries the last one
        // would be chosen.
        for (int i = 0; i < main.fragments.size(); i++) {
            if (main.fragments.get(i) instanceof HomeDynamicFragment) {
                index = i;
            }
        }
        // When the pager has no dynamics tab, one is appended with a matching title so the two
        // lists stay the same length, and the adapter is told so the new page can be selected.
        if (index < 0) {
            main.fragments.add(new HomeDynamicFragment());
            main.titles.add("动态");
            main.mContentVp.getAdapter().notifyDataSetChanged();
            index = main.fragments.size() - 1;
        }
        main.mContentVp.setCurrentItem(index);
        // 500 ms covers the tab's first feed request and the child pages being attached.
        AppHost.settle(500);
        return (HomeDynamicFragment) main.fragments.get(index);
    }

    /**
     * Only pages already attached to the tab's child FragmentManager are found, so a page the
     * pager has not created yet ends in an AssertionError rather than a null.
     */
    public static <T extends Fragment> T page(HomeDynamicFragment tab, Class<T> type) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // findViewByPosition returns null for a position that is not laid out, so the short settle
        // gives the RecyclerView a layout pass after data changes; an off-screen position still
        // yields null.
        AppHost.settle(50);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull up on the list, far enough to load more. */
    public static void pullUp(View layout) {
        // Every event shares one down time t so they read as a single gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down at y = 700 and moves up in 50 px steps from 650 to 100, which is 12
        // MOVE events and 600 px of travel, then lifts at 100; the drag is meant to be long enough
        // to trigger load-more.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 700, 0));
        for (int y = 650; y >= 100; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 100, 0));
        AppHost.settle(500);
    }

    public static LocalMedia media(String path) {
        // The parcel holds one string and is rewound to position 0, so CREATOR reads that string
        // as its first field; the result depends on LocalMedia reading its path first.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(path);
        parcel.setDataPosition(0);
        LocalMedia media = LocalMedia.CREATOR.createFromParcel(parcel);
        // Recycling is safe here because createFromParcel has already read everything it needs.
        parcel.recycle();
        return media;
    }

    public Activity details(String id) {
        Intent intent = new Intent(AppHost.app(), DynamicDetailsActivity.class).putExtra("dynamic_id", id);
        Activity details = host.launch(intent);
        // 600 ms allows both the dynamic request and the comment-list request to answer and
        // render.
        AppHost.settle(600);
        return details;
    }

    // ---- feed ----

    @Test
    public void feedShowsRecommendedDynamicsAndALikeCountsUp() throws Exception {
        // Builds the tab and takes its recommend page; the feed request goes out while the tab is
        // created, before any tap.
        RecommendDynamicFragment recommend = page(dynamicsTab(), RecommendDynamicFragment.class);
        assertTrue(called("general/lifeRecord/getLifeRecordList"));
        View first = row(recommend.recyclerView, 0);
        assertEquals("晚晴", text(first, R.id.tv_nickname));
        assertEquals("周末去海边看日落，风很温柔。", text(first, R.id.tv_content));
        assertEquals("12", text(first, R.id.tv_like));
        // Row 2 checks how the adapter shows a large like count, in its shortened form rather than
        // the raw number.
        assertEquals("2万", text(row(recommend.recyclerView, 2), R.id.tv_like));

        // The like goes through LikeView (R.id.lv), not the row, so this does not open the details
        // screen.
        tap(first.findViewById(R.id.lv));
        assertTrue(called("lifeRecord/saveLifeRecordPraise"));
        // The count goes from 12 to 13 on the same row, and the view is looked up again after the
        // tap in case the adapter rebound it.
        assertEquals("13", text(row(recommend.recyclerView, 0), R.id.tv_like));
        assertTrue(((LikeView) row(recommend.recyclerView, 0).findViewById(R.id.lv)).isChecked());
    }

    @Test
    public void loadMoreSendsTheCursorAppendsThePageAndStopsWhenEmpty() throws Exception {
        RecommendDynamicFragment recommend = page(dynamicsTab(), RecommendDynamicFragment.class);
        // The default feed response fills the first page with 3 dynamics.
        assertEquals(3, recommend.dynamicAdapter.getData().size());
        // The next page is replaced before pulling, so the load-more request is answered with this
        // single dynamic.
        backend.envelope.put("general/lifeRecord/getLifeRecordList", JsonParser.parseString(
                "{\"startTime\":\"2026-12-12 08:00:00\",\"lifeRecordList\":[{\"id\":504,\"tUserId\":20006,\"tContent\":\"\","
                        + "\"tPicUrl\":\"\",\"tVideoUrl\":\"\",\"tPraiseCount\":0,\"praiseStatus\":0,\"replyCount\":0,\"accostStatus\":0,"
                        + "\"createTime\":\"2026-12-12 10:00:00\",\"userInfo\":{\"tUserId\":20006,\"tNickName\":\"5bCP6bm/\",\"tSex\":0,"
                        + "\"tAge\":23,\"tHandImg\":\"/head/20006.jpg\",\"tIdentification\":0,\"tVipStatus\":\"0\",\"onlineStatus\":\"1\"}}]}"));
        pullUp(recommend.refreshLayout);
        // The cursor comes from the first response's startTime and not from the page being
        // fetched, which shows the fragment keeps the last cursor between loads.
        assertTrue("the next page starts at the last cursor",
                called("general/lifeRecord/getLifeRecordList?startTime=2026-12-15"));
        // The one new item is appended after the first 3, so the total is 4 and the new author
        // appears at position 3.
        assertEquals(4, recommend.dynamicAdapter.getData().size());
        assertEquals("小鹿", text(row(recommend.recyclerView, 3), R.id.tv_nickname));

        // An empty page with an empty cursor stands for the end of the list.
        backend.envelope.put("general/lifeRecord/getLifeRecordList", JsonParser.parseString("{\"startTime\":\"\",\"lifeRecordList\":[]}"));
        pullUp(recommend.refreshLayout);
        assertEquals(4, recommend.dynamicAdapter.getData().size());
        // The list stays at 4 and the adapter adds one footer, which marks that there is nothing
        // more to load.
        assertEquals(1, recommend.dynamicAdapter.getFooterLayoutCount());
    }

    @Test
    public void accostingFromTheFeedGreetsAndTurnsTheButtonIntoChat() throws Exception {
        RecommendDynamicFragment recommend = page(dynamicsTab(), RecommendDynamicFragment.class);
        tap(row(recommend.recyclerView, 0).findViewById(R.id.img_chat));
        // The accost request must go out before the item's state changes; the extra settle lets
        // its response update the data.
        assertTrue(called("message/accost"));
        AppHost.settle(300);
        // The assertion reads the adapter's data rather than the button, so it checks the model,
        // which the button is drawn from, has accostStatus 1.
        assertEquals(1, (int) recommend.dynamicAdapter.getData().get(0).accostStatus);
    }

    @Test
    public void aSecondLikeOnALikedDynamicIsRefusedWithoutARequest() throws Exception {
        RecommendDynamicFragment recommend = page(dynamicsTab(), RecommendDynamicFragment.class);
        calledPaths();
        // Row 2 of the default feed is already liked, so the tap must be refused on the client
        // side.
        tap(row(recommend.recyclerView, 2).findViewById(R.id.lv));
        assertEquals("您之前已经点赞过该动态，不能再点赞了", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("lifeRecord/saveLifeRecordPraise"));
    }

    @Test
    public void anEmptyFollowingFeedShowsItsEmptyView() throws Exception {
        // The empty following list is set before the tab is built, so the first request to that
        // page gets it.
        backend.envelope.put("general/lifeRecord/getFollowLifeRecordList", JsonParser.parseString("{\"lifeRecordList\":[]}"));
        HomeDynamicFragment tab = dynamicsTab();
        // The following page is reached by tapping its tab label inside the dynamics tab.
        tap(AppHost.find(tab.getView(), "关注"));
        AttentionDynamicFragment follow = page(tab, AttentionDynamicFragment.class);
        assertTrue(called("general/lifeRecord/getFollowLifeRecordList"));
        // With no items the adapter shows its empty view, and the assertion below checks that
        // view's prompt text.
        assertEquals(0, follow.adapter.getData().size());
        assertNotNull(AppHost.find(follow.getView(), "还没有动态，去关注感兴趣的人吧"));
    }

    // ---- details and comments ----

    @Test
    public void tappingADynamicOpensItsDetailsWithComments() throws Exception {
        RecommendDynamicFragment recommend = page(dynamicsTab(), RecommendDynamicFragment.class);
        // Tapping the whole row, not a child control, opens the details screen.
        tap(row(recommend.recyclerView, 0));
        Activity details = next(DynamicDetailsActivity.class);
        AppHost.settle(600);
        List<String> paths = calledPaths();
        // Opening details makes two requests, one for the dynamic and one for its replies.
        assertTrue(paths.contains("lifeRecord/getPersonalLifeRecord"));
        assertTrue(paths.contains("lifeRecord/getLifeRecordReply"));
        List<String> texts = AppHost.texts(details);
        assertTrue(texts.contains("周末去海边看日落，风很温柔。"));
        assertTrue(texts.contains("好美的日落，在哪个海边呀？"));
        // A reply to another comment is rendered with the replied-to name in front of its text.
        assertTrue(texts.contains("回复@远山: 在三亚，下次一起去"));
        // tv_con holds the comment count, which is 3 with the default replies.
        assertEquals("3", ((TextView) details.findViewById(R.id.tv_con)).getText().toString());
    }

    @Test
    public void aPostedCommentAppearsInTheList() throws Exception {
        // Starts from the launcher activity and reaches the tab through MainActivity's real tab
        // bar, unlike dynamicsTab(), which puts the pager on the tab directly.
        host.launch(AppHost.launcherIntent());
        MainActivity main = (MainActivity) next(MainActivity.class);
        tap(main.tabPagerLayout.getChildAt(MainActivity.TAB_DYNAMIC));
        HomeDynamicFragment tab = (HomeDynamicFragment) main.fragments.get(MainActivity.TAB_DYNAMIC);
        tap(row(page(tab, RecommendDynamicFragment.class).recyclerView, 0));
        DynamicDetailsActivity details = (DynamicDetailsActivity) next(DynamicDetailsActivity.class);
        AppHost.settle(600);
        // The first comment's time is checked as formatted by the comment adapter from the reply's
        // epoch-second createTime.
        assertEquals("2025年12月15日", text(row(details.recComment, 0), R.id.tv_time));
        // The backend keeps the comment, so the list it answers from now on holds it.
        com.google.gson.JsonArray replies = backend.envelope.get("lifeRecord/getLifeRecordReply").getAsJsonArray().deepCopy();
        replies.add(JsonParser.parseString("{\"lifeRecordId\":501,\"lifeRecordReplyId\":9004,\"content\":\"真好看\","
                + "\"createTime\":1765771200,\"replyUserId\":10001,\"replyUserSex\":1,\"replyUserIcon\":\"/head/10001.jpg\",\"replyUserNikeName\":\"5bCP5p6X\"}"));
        backend.envelope.put("lifeRecord/getLifeRecordReply", replies);
        calledPaths();
        // Typing and tapping send makes the screen fetch the replies again, and that reload
        // returns the replaced list.
        type(details, R.id.edit_comment, "真好看");
        tap(details.tvComment);
        AppHost.settle(1000);
        assertTrue(calledPaths().contains("lifeRecord/getLifeRecordReply"));
        // 3 default replies plus the posted one make 4.
        assertEquals(4, details.commentAdapter.getData().size());
        assertTrue(AppHost.texts(details).contains("真好看"));
    }

    @Test
    public void commentingAndReplyingGoThroughReviewAndAreSaved() throws Exception {
        DynamicDetailsActivity details = (DynamicDetailsActivity) details("501");
        type(details, R.id.edit_comment, "真好看");
        tap(details.tvComment);
        List<String> paths = calledPaths();
        // The text is checked by inspectContent before the reply is saved, and both requests must
        // appear.
        assertTrue(paths.contains("message/inspectContent"));
        assertTrue(paths.contains("lifeRecord/saveLifeRecordReply"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful comment clears the input box.
        assertEquals("", details.editComment.getText().toString());

        // Tapping a comment turns the next send into a reply to that comment, and the hint names
        // its author.
        tap(row(details.recComment, 0));
        assertEquals("回复 远山 :", details.editComment.getHint().toString());
        type(details, R.id.edit_comment, "我也想去");
        tap(details.tvComment);
        // A reply is saved through saveAtLifeRecordReply instead of saveLifeRecordReply, because a
        // comment row was tapped first.
        assertTrue(called("lifeRecord/saveAtLifeRecordReply"));
        // The success toast comes after the response, so it needs an extra settle.
        AppHost.settle(300);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyOwnCommentsOfferDeleteAndDeletingAsksFirst() throws Exception {
        DynamicDetailsActivity details = (DynamicDetailsActivity) details("501");
        // Row 0 belongs to another user, so the long-press menu offers copy but not delete.
        row(details.recComment, 0).performLongClick();
        assertNotNull(AppHost.find(details, "复制"));
        assertNull(AppHost.find(details, "删除"));
        // Cancelling closes the menu so the next long press starts fresh.
        tap(details, "取消");

        // Row 2 is the signed-in user's comment, so its menu includes delete.
        row(details.recComment, 2).performLongClick();
        tap(details, "删除");
        assertNotNull(AppHost.find(details, "确定要删除这条评论吗？"));
        // Choosing delete only opens the confirmation dialog; no request is sent until it is
        // confirmed.
        assertFalse(calledPaths().contains("lifeRecord/deleteLifeRecordReply"));
        tap(details, "确定");
        assertTrue(called("lifeRecord/deleteLifeRecordReply"));
        // The deleted comment is removed from the adapter, taking 3 comments down to 2.
        assertEquals(2, details.commentAdapter.getData().size());
    }

    @Test
    public void likingInDetailsCountsUpAndAnEmptyCommentIsRefused() throws Exception {
        DynamicDetailsActivity details = (DynamicDetailsActivity) details("501");
        tap(details.likeView);
        assertTrue(called("lifeRecord/saveLifeRecordPraise"));
        // The details screen counts up from 12 to 13, the same as the feed row.
        assertEquals("13", details.tvLike.getText().toString());

        // The comment box has nothing typed in it, so sending is refused before any request.
        tap(details.tvComment);
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("lifeRecord/saveLifeRecordReply"));
    }

    @Test
    public void theAuthorDeletesTheirOwnDynamicAfterConfirming() throws Exception {
        // The dynamic's userId is the signed-in user's, so the screen treats the viewer as its
        // author.
        backend.envelope.put("lifeRecord/getPersonalLifeRecord", JsonParser.parseString(
                "{\"lifeRecord\":{\"id\":701,\"userId\":10001,\"nickName\":\"5bCP5p6X\",\"icon\":\"/head/10001.jpg\",\"sex\":1,\"age\":27,"
                        + "\"identification\":1,\"content\":\"5Zyo5LiA6LW3\",\"picUrl\":\"\",\"videoUrl\":\"\",\"praiseCount\":0,"
                        + "\"isPraise\":0,\"commentCount\":0,\"createTime\":1765762200000}}"));
        // No replies, so the comment list is empty and cannot affect the delete flow.
        backend.envelope.put("lifeRecord/getLifeRecordReply", JsonParser.parseString("[]"));
        DynamicDetailsActivity details = (DynamicDetailsActivity) details("701");
        // The author cannot chat with themselves, so the chat button is hidden.
        assertEquals(View.GONE, details.imgChat.getVisibility());
        tap(details.tvDel);
        tap(details, "确定");
        assertTrue(calledPaths().contains("lifeRecord/deleteLifeRecord"));
        // After the dynamic is deleted, the details screen finishes itself.
        assertTrue(details.isFinishing());
    }

    @Test
    public void aDeletedDynamicIsReportedAndHidden() {
        // The fake backend fails this request with an error message instead of returning data.
        backend.errors.put("lifeRecord/getPersonalLifeRecord", "动态不存在");
        DynamicDetailsActivity details = (DynamicDetailsActivity) details("999");
        // The toast is the screen's own text, not the backend's message, and the content layout is
        // hidden so nothing half-loaded shows.
        assertEquals("该动态已经删除", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.coordinatorLayout.getVisibility());
    }

    @Test
    public void aVideoOpensTheViewerOnATapNotWhenItIsReady() {
        // The dynamic has a video and no pictures, so the details screen shows its video player.
        backend.envelope.put("lifeRecord/getPersonalLifeRecord", JsonParser.parseString(
                "{\"lifeRecord\":{\"id\":502,\"userId\":20002,\"nickName\":\"5p6X5rex\",\"icon\":\"/head/20002.jpg\",\"sex\":1,\"age\":28,"
                        + "\"identification\":0,\"content\":\"\",\"picUrl\":\"\",\"videoUrl\":\"/video/v1.mp4\",\"videoZipPicUrl\":\"/video/v1.jpg\","
                        + "\"praiseCount\":0,\"isPraise\":0,\"commentCount\":0,\"createTime\":1765762200000}}"));
        DynamicDetailsActivity details = (DynamicDetailsActivity) details("502");
        // A second of idle time lets the player get ready; the viewer must not open just because
        // the video is ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("no viewer before a tap", viewerShown());

        View surface = details.videoPlay.findViewById(R.id.surface_container);
        long t = SystemClock.uptimeMillis();
        // A DOWN and UP 50 ms apart at the same point on the player's surface make one tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The viewer is a dialog, and it is looked for among shown dialogs after idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the viewer opens on a tap", viewerShown());
    }

    /**
     * True when a showing dialog's view tree holds a MojitoView, which is how the image/video
     * viewer is found.
     */
    public static boolean viewerShown() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), MojitoView.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search through the view tree that stops at the first view of the given type.
     */
    public static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- one user's dynamics ----

    @Test
    public void ownDynamicsListWithReleaseAndDelete() throws Exception {
        // With no userId extra, the profile is the signed-in user's own.
        Activity profile = host.launch(new Intent(AppHost.app(), MyUserDetailActivity.class));
        AppHost.settle(300);
        tap(profile.findViewById(R.id.iv_dt_more));
        // The more button opens the user's dynamics list, and loading it asks for the personal
        // list.
        Activity mine = next(UserDynamicActivity.class);
        AppHost.settle(500);
        assertTrue(called("lifeRecord/getPersonalLifeRecordList"));
        UserDynamicActivity list = (UserDynamicActivity) mine;
        // With no userId extra, the list is titled as the signed-in user's own.
        assertEquals("我的动态", list.tv_title.getText().toString());
        assertTrue(AppHost.texts(mine).contains("第一次来这里，多多关照"));

        // Deleting from this list needs no confirmation, and the default two items go down to 1.
        tap(row(list.contentRv, 0).findViewById(R.id.tv_del));
        assertTrue(calledPaths().contains("lifeRecord/deleteLifeRecord"));
        assertEquals(1, list.adapter.getData().size());

        // The release button opens a menu to choose between pictures and video.
        tap(list.btn_submit);
        assertNotNull(AppHost.find(mine, "图片"));
        assertNotNull(AppHost.find(mine, "视频"));
    }

    @Test
    public void anotherUsersDynamicsHaveNoReleaseOrDelete() {
        // One dynamic is set as the list, so row 0 exists for the delete-button check.
        backend.envelope.put("lifeRecord/getPersonalLifeRecordList", JsonParser.parseString(
                "[{\"id\":501,\"userId\":20001,\"content\":\"5ZGo5pyr\",\"createTime\":\"2026-12-15 09:30:00\","
                        + "\"picUrl\":\"/photo/a1.jpg\",\"videoUrl\":\"\"}]"));
        // The userId extra names another user, which switches the list to the other-user mode.
        UserDynamicActivity list = (UserDynamicActivity) host.launch(
                new Intent(AppHost.app(), UserDynamicActivity.class).putExtra("userId", 20001));
        AppHost.settle(500);
        assertEquals("Ta的动态", list.tv_title.getText().toString());
        assertEquals(View.GONE, list.btn_submit.getVisibility());
        // The per-row delete is hidden too, not only the release button.
        assertEquals(View.GONE, row(list.contentRv, 0).findViewById(R.id.tv_del).getVisibility());
    }

    // ---- notices ----

    @Test
    public void noticesListLikesAndCommentsAndOpenTheDynamic() {
        // The IM SDK is logged in first so the notices can be stored locally; the empty callbacks
        // ignore the result.
        V2TIMManager.getInstance().login("10001", "sig-10001", new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppHost.settle(100);
        // Two notices are stored before the tab opens, so the notices screen reads both when it
        // starts.
        notice("{\"type\":\"161\",\"userId\":20005,\"nickName\":\"6L+c5bGx\",\"handImg\":\"/head/20005.jpg\","
                + "\"sendTime\":1765765800,\"lifeRecordId\":\"501\",\"picUrl\":\"/photo/a1.jpg\"}");
        notice("{\"type\":\"162\",\"userId\":20005,\"nickName\":\"6L+c5bGx\",\"handImg\":\"/head/20005.jpg\","
                + "\"sendTime\":1765767600,\"lifeRecordId\":\"501\",\"lifeRecordReplyId\":\"9001\",\"content\":\"5aW955yL\",\"picUrl\":\"/photo/a1.jpg\"}");

        HomeDynamicFragment tab = dynamicsTab();
        tap(tab.msgLayout);
        Activity notices = next(DynamicMsgActivity.class);
        AppHost.settle(300);
        List<String> texts = AppHost.texts(notices);
        assertTrue(texts.contains("点赞了你"));
        assertTrue(texts.contains("评论了你"));

        // Many comments come before the one the notice names, so the list has to scroll to it.
        com.google.gson.JsonArray replies = new com.google.gson.JsonArray();
        // 12 extra replies come before the default ones, which puts the comment the notice names
        // below the first screenful.
        for (int i = 0; i < 12; i++) {
            replies.add(JsonParser.parseString("{\"lifeRecordId\":501,\"lifeRecordReplyId\":" + (8000 + i) + ",\"content\":\"第" + i
                    + "条\",\"createTime\":1765771200,\"replyUserId\":20002,\"replyUserSex\":0,\"replyUserIcon\":\"/head/20002.jpg\",\"replyUserNikeName\":\"5bCP6Zuo\"}"));
        }
        replies.addAll(backend.envelope.get("lifeRecord/getLifeRecordReply").getAsJsonArray());
        backend.envelope.put("lifeRecord/getLifeRecordReply", replies);
        // Row 0 is the notice carrying the reply id 9001, so opening it passes both the dynamic id
        // and the comment id.
        tap(row(((DynamicMsgActivity) notices).recyclerView, 0));
        DynamicDetailsActivity details = (DynamicDetailsActivity) next(DynamicDetailsActivity.class);
        assertEquals("501", details.getIntent().getStringExtra("dynamic_id"));
        assertEquals("9001", details.getIntent().getStringExtra("dynamic_comment_id"));
        // 800 ms covers the details and replies requests and the scroll to the named comment.
        AppHost.settle(800);
        View comment = AppHost.find(details.recComment, "好美的日落，在哪个海边呀？");
        // The text is found in a nested view, so this climbs to the row that is a direct child of
        // the list and checks that row's bounds.
        while (comment.getParent() != details.recComment) {
            comment = (View) comment.getParent();
        }
        // The row must lie fully within the list's visible height, which means the list scrolled
        // to it.
        assertTrue(comment.getTop() >= 0 && comment.getBottom() <= details.recComment.getHeight());
    }

    public static void notice(String json) {
        // The notice's JSON goes in as the UTF-8 bytes of a custom message.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        // The message is inserted locally under the same sender and conversation id, with no
        // callback, so no network sending is involved.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, "lifeRecordInform", "lifeRecordInform", null);
        AppHost.settle(50);
    }

    // ---- posting ----

    @Test
    public void sendOpensTheBubbleAndAPickerWithNothingPickedClosesQuietly() {
        // Storage and camera permissions are granted up front so the picker opens without asking.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeDynamicFragment tab = dynamicsTab();
        tap(tab.sendLayout);
        Activity main = tab.getActivity();
        // The text view is tapped through its parent, the clickable item in the send bubble.
        tap((View) AppHost.find(main, "图片").getParent());
        Activity chooser = next(ChoosePhotoTransActivity.class);
        AppHost.settle(300);
        // With nothing picked, the chooser finishes itself.
        assertTrue(chooser.isFinishing());
        // No activity follows the chooser, so closing it starts nothing else.
        assertNull(host.followNext(300));
    }

    @Test
    public void releasingPicturesUploadsThemAndSavesTheDynamic() throws Exception {
        // A small file in the cache directory is enough to count as a picked picture.
        File picture = new File(AppHost.app().getCacheDir(), "p1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        ArrayList<LocalMedia> photos = new ArrayList<>();
        photos.add(media(picture.getPath()));
        Intent intent = new Intent(AppHost.app(), ReleaseDynamicActivity.class).putParcelableArrayListExtra("photos", photos);
        ReleaseDynamicActivity release = (ReleaseDynamicActivity) host.launch(intent);
        // The counter shows the number of pictures picked out of the most allowed, 1 of 9.
        assertEquals("1/9", release.tvCount.getText().toString());

        tap(release.findViewById(R.id.layout_location));
        Activity location = next(LocationActivity.class);
        AppHost.settle(300);
        // No places are returned in the test, and the location screen is finished by hand to
        // return to the release screen.
        assertEquals(0, ((LocationActivity) location).poiItems.size());
        location.finish();

        type(release, R.id.edit_content, "今天天气不错");
        tap(release.tvRelease);
        AppHost.settle(500);
        List<String> paths = calledPaths();
        assertTrue(paths.contains("message/inspectContent"));
        assertTrue(paths.contains("lifeRecord/saveLifeRecord"));
        // Saving the dynamic only queues it, so the toast says it shows after review, and the
        // release screen finishes.
        assertEquals("发布成功，审核通过后展示", ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());
    }

    @Test
    public void releasingWithoutPicturesIsRefused() throws Exception {
        // No photos extra is passed, so no picture is selected.
        ReleaseDynamicActivity release = (ReleaseDynamicActivity) host.launch(
                new Intent(AppHost.app(), ReleaseDynamicActivity.class));
        tap(release.tvRelease);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(calledPaths().contains("lifeRecord/saveLifeRecord"));
    }

    @Test
    public void anUnreadableVideoIsNotReleased() throws Exception {
        // Three zero bytes do not make a readable video, so loading it fails.
        File video = new File(AppHost.app().getCacheDir(), "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0});
        }
        CreateVideoDynamicActivity create = (CreateVideoDynamicActivity) host.launch(
                new Intent(AppHost.app(), CreateVideoDynamicActivity.class).putExtra("videoPath", media(video.getPath())));
        tap(create.tvRelease);
        assertEquals("视频读取失败，请重新选择", ShadowToast.getTextOfLatestToast());
        // The read fails before release, so no save request goes out.
        assertFalse(calledPaths().contains("lifeRecord/saveLifeRecord"));
    }
}
