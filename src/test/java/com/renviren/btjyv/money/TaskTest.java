/*
 * Exercises TaskActivity and WomanTaskCenterActivity against a task list set before each test.
 * Tapping a list row opens either the daily-sign card or another screen. The card sends a sign
 * request, and a pull on refreshLayout requests the list again; pullDown builds that gesture from
 * raw touch events. The women's center shows a score and tasks, and opens a second copy of itself
 * for the rules.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.InviteFriendsActivity;
import com.renviren.btjyv.activity.RealAuthActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.activity.WomanTaskCenterActivity;
import com.renviren.btjyv.host.AppHost;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The task list with the daily sign, and the women's task center. */
public class TaskTest extends MoneyTest {
    /** Daily tasks (type 2) go to the footer list, where a second daily sign (id 7) is dropped. */
    static final String TASKS = "["
            + "{\"taskId\":3,\"taskName\":\"真人认证\",\"des\":\"完成真人认证\",\"status\":0,\"taskReward\":50,\"taskType\":1},"
            + "{\"taskId\":7,\"taskName\":\"每日签到\",\"des\":\"每天签到领金币\",\"status\":0,\"taskReward\":10,\"taskType\":1},"
            + "{\"taskId\":8,\"taskName\":\"邀请好友\",\"des\":\"邀请好友注册\",\"status\":0,\"taskReward\":100,\"taskType\":2},"
            + "{\"taskId\":7,\"taskName\":\"每日签到\",\"des\":\"重复的签到任务\",\"status\":0,\"taskReward\":10,\"taskType\":2},"
            + "{\"taskId\":12,\"taskName\":\"发布动态\",\"des\":\"发布一条动态\",\"status\":1,\"taskReward\":20,\"taskType\":2}]";

    @Before
    public void taskList() {
        // Every test starts with the same five-entry list, which includes a duplicate daily sign
        // and one finished task.
        backend.envelope.put("task/taskList", JsonParser.parseString(TASKS));
    }

    @Test
    public void dailySignFromTheTaskListSignsAndCelebrates() throws Exception {
        storedUser(1);
        Activity tasks = host.launch(screen(TaskActivity.class));
        // 已完成 is awaited as the sign that the list answer has been drawn, since the list holds one
        // finished task (status 1).
        assertNotNull(waitFor(tasks, "已完成"));
        List<String> texts = AppHost.texts(tasks);
        assertTrue(texts.toString(), texts.contains("真人认证"));
        // The invite reward of 100 is shown with one decimal, as +100.0金币.
        assertTrue(texts.contains("+100.0金币"));
        // The footer list drops a second daily-sign task.
        assertEquals(1, Collections.frequency(texts, "每日签到"));
        // Tapping the sign row opens the sign card, which shows a two-day streak and a 20-coin
        // reward for today.
        clickItem(tasks, "每日签到");
        assertNotNull(waitFor(tasks, "已连续签到2天"));
        assertNotNull(AppHost.find(tasks, "今日奖励：20金币"));
        calledPaths();
        click(tasks, "立即签到");
        assertNotNull(waitFor(tasks, "签到成功"));
        assertTrue(calledPaths().contains("activity/dailySign"));
        // After a successful sign, the card no longer offers the sign button.
        assertNull(AppHost.find(tasks, "立即签到"));
    }

    @Test
    public void aRefusedSignIsToldAndTheCardStays() {
        storedUser(1);
        backend.errors.put("activity/dailySign", "今日已签到");
        Activity tasks = host.launch(screen(TaskActivity.class));
        clickItem(tasks, "每日签到");
        assertNotNull(waitFor(tasks, "立即签到"));
        click(tasks, "立即签到");
        assertToast("今日已签到");
        // A refused sign toasts the server's message and leaves the card and its button in place.
        assertNotNull(AppHost.find(tasks, "立即签到"));
        assertNull(AppHost.find(tasks, "签到成功"));
    }

    @Test
    public void aFinishedTaskDoesNothingAndInvitingOpensTheInvitePage() {
        storedUser(1);
        Activity tasks = host.launch(screen(TaskActivity.class));
        clickItem(tasks, "发布动态");
        // A task with status 1 starts no screen: followNext finds nothing within 100 ms.
        assertNull(host.followNext(100));
        clickItem(tasks, "邀请好友");
        next(InviteFriendsActivity.class);
    }

    @Test
    public void taskCenterShowsScoreAndTasksAndOpensTheScoreRules() {
        storedUser(0);
        Activity center = host.launch(screen(WomanTaskCenterActivity.class));
        assertNotNull(waitFor(center, "+20分"));
        assertEquals("86", text(center, R.id.tv_recommended_score));
        List<String> texts = AppHost.texts(center);
        assertTrue(texts.toString(), texts.contains("+20分"));
        assertTrue(texts.contains("4/4"));
        // "前往" on an open task: the real-person verification (task 15).
        AppHost.find(center, "前往").performClick();
        // The 前往 tap starts a screen directly; the intent is read from the application's queue of
        // started activities.
        Intent verify = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(RealAuthActivity.class.getName(), verify.getComponent().getClassName());

        // The right-hand text opens a second WomanTaskCenterActivity showing the rules, where that
        // same text is hidden.
        center.findViewById(R.id.tv_right).performClick();
        Activity rules = next(WomanTaskCenterActivity.class);
        AppHost.settle(100);
        assertEquals(View.GONE, rules.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void aFailedRefreshIsToldAndTheListCanBePulledAgain() throws Exception {
        storedUser(1);
        Activity tasks = host.launch(screen(TaskActivity.class));
        assertNotNull(waitFor(tasks, "已完成"));
        // Only refreshes after the first load fail; the calledPaths call that follows drains what
        // the launch requested.
        backend.errors.put("task/taskList", "网络异常");
        calledPaths();
        pullDown(tasks.findViewById(R.id.refreshLayout));
        assertToast("网络异常");
        assertTrue(calledPaths().contains("task/taskList"));
        // A second pull after the failure still requests the list, so a failed refresh does not
        // block the next one.
        pullDown(tasks.findViewById(R.id.refreshLayout));
        assertTrue(calledPaths().contains("task/taskList"));
    }

    /** A pull down on the list, far enough to refresh. */
    static void pullDown(View layout) {
        // One timestamp base serves the whole gesture; down, moves and up are spaced 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // Twelve moves of 50 px take the finger from y 100 to 700, a 600 px drag at the layout's
        // horizontal centre.
        for (int y = 150; y <= 700; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 700, 0));
        // Settling 500 ms lets the refresh start and its request run.
        AppHost.settle(500);
    }
}
