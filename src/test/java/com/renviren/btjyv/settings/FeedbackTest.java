/*
 * Drives the feedback, report and customer-service screens through a launched app host and a mock
 * backend, then checks toasts, finishing state and the requests that reached the server. Each test
 * stores a user, launches a screen by intent and clicks its views. Results come back
 * asynchronously, so the looper is settled before any toast or finish state is read. The @Before
 * hook resets the process-wide click debounce, so the submit click of each test counts.
 */
package com.renviren.btjyv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.FeedbackActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.home.mine.CustomerServiceActivity;
import com.renviren.btjyv.view.ReportPopView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.util2.ClickUtils;
import okhttp3.mockwebserver.RecordedRequest;

/** Feedback, report, customer service. */
public class FeedbackTest extends AppTest {

    @Before
    public void forgetEarlierClicks() {
        // Submitting is debounced across the process; a click of an earlier test must not count.
        ClickUtils.lastClickTime = -10_000;
    }

    @Test
    public void reportOpensFeedbackAsAReportAndSubmitsIt() throws Exception {
        storedUser(1);
        // CustomerServiceActivity only serves as the host window for the report popup shown next.
        Activity screen = host.launch(new Intent(AppHost.app(), CustomerServiceActivity.class));
        // As PopupHelper.showReport shows it.
        new XPopup.Builder(screen).asCustom(new ReportPopView(screen)).show();
        // The report entry must open FeedbackActivity titled as a report, not with the default
        // title that emptyFeedbackIsNotSent checks.
        click(screen, "举报");
        Activity feedback = next(FeedbackActivity.class);
        assertEquals("举报", ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());

        type(feedback, R.id.edit_suggestion, "对方发布违规广告");
        type(feedback, R.id.edit_phone, "13800000001");
        feedback.findViewById(R.id.tv_submit).performClick();
        RecordedRequest request;
        // The mock server records every request the app makes, so requests are drained until the
        // feedback path turns up. A 3 second wait that returns null ends the loop, and the
        // assertion below then fails.
        do {
            request = backend.server.takeRequest(3, TimeUnit.SECONDS);
        } while (request != null && !"/user/feedback".equals(request.getRequestUrl().encodedPath()));
        assertNotNull("no feedback sent", request);
        // The success toast and the finish happen only after the response is handled on the main
        // looper, so the looper runs for 200 ms first.
        AppHost.settle(200);
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        storedUser(1);
        Activity feedback = host.launch(new Intent(AppHost.app(), FeedbackActivity.class));
        assertEquals("反馈与投诉", ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());
        // Input of only spaces counts as empty: the hint toast appears and the screen stays open.
        type(feedback, R.id.edit_suggestion, "   ");
        feedback.findViewById(R.id.tv_submit).performClick();
        AppHost.settle(100);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // getRequestCount is the number of requests the server has received, so this loop takes
        // exactly that many without blocking and checks that none of them went to the feedback
        // path.
        for (int i = backend.server.getRequestCount(); i > 0; i--) {
            assertFalse("/user/feedback".equals(backend.server.takeRequest().getRequestUrl().encodedPath()));
        }
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void refusedFeedbackStaysOnTheScreen() {
        // Stages a refusal for the feedback path. The test then expects its message as the toast,
        // with the screen left open.
        backend.errors.put("user/feedback", "提交过于频繁");
        storedUser(1);
        Activity feedback = host.launch(new Intent(AppHost.app(), FeedbackActivity.class));
        type(feedback, R.id.edit_suggestion, "充值没到账");
        feedback.findViewById(R.id.tv_submit).performClick();
        AppHost.settle(500);
        assertEquals("提交过于频繁", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void customerServiceCopiesTheWeChatIdAndNeedsQqForChat() {
        storedUser(1);
        Activity service = host.launch(new Intent(AppHost.app(), CustomerServiceActivity.class));
        // The WeChat row copies "100000000" to the clipboard and confirms it with a toast.
        service.findViewById(R.id.tv_wx).performClick();
        AppHost.settle(50);
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // With no QQ client on the test device, the chat row only toasts. followNext(200)
        // returning null shows that no activity was started.
        service.findViewById(R.id.tv_qq).performClick();
        AppHost.settle(50);
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertNull(host.followNext(200));
    }
}
