package com.renviren.btjyv.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.google.gson.JsonPrimitive;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.bean.VideoCacheBean;
import com.renviren.btjyv.helper.videocache.VideoCacheManager;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;
import com.renviren.btjyv.login.PrePhoneLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.moderation.ContentModerator;
import app.util2.ShareHelper;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 58: analytics, content review, video cache and sharing. */
public class SupportServicesTest extends AppTest {

    private RecordedRequest waitFor(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            request = backend.server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !path.equals(request.getRequestUrl().encodedPath()));
        return request;
    }

    @Test
    public void agreeingToTheNoticeStartsAnalyticsOnTheBackendHost() throws Exception {
        Activity splash = host.launch(AppHost.launcherIntent());
        AppHost.settle(300);
        click(splash, "同意");
        next(PrePhoneLoginActivity.class);
        SourceDataAPI.sharedInstance().flush();
        RecordedRequest events = waitFor("/sa");
        assertNotNull("no analytics flush", events);
        assertEquals("btjyv", events.getRequestUrl().queryParameter("project"));
        assertTrue(events.getBody().readUtf8().startsWith("["));
    }

    @Test
    public void imageReviewAsksTheBackendAndARefusalCountsAsNotPassed() throws Exception {
        storedUser(1);
        AtomicReference<Review> verdict = new AtomicReference<>();
        ContentModerator.reviewMedia(false, "/photo/a.png", 203, (review, content) -> verdict.set(review));
        assertNotNull(waitFor("/message/inspectContentV2"));
        AppHost.settle(200);
        assertTrue(verdict.get().isInspectResult());

        backend.errors.put("message/inspectContentV2", "审核服务不可用");
        verdict.set(null);
        ContentModerator.reviewMedia(false, "/photo/b.png", 203, (review, content) -> verdict.set(review));
        AppHost.settle(500);
        assertFalse(verdict.get().isInspectResult());
    }

    @Test
    public void videoIsPreloadedThroughTheLoopbackProxy() throws Exception {
        backend.plain.put("video/intro.mp4", new JsonPrimitive("video-bytes"));
        String url = "https://static.example/video/intro.mp4";
        VideoCacheBean bean = new VideoCacheBean();
        bean.setPosition(0);
        bean.setUrl(url);
        VideoCacheManager.getInstance().onResume();
        VideoCacheManager.getInstance().addVideoUrl(bean);
        assertNotNull("the proxy did not fetch the video", waitFor("/video/intro.mp4"));
        String proxied = LBApplication.getProxy(LBApplication.getInstance()).getProxyUrl(url);
        assertTrue(proxied, proxied.startsWith("http://127.0.0.1") || proxied.startsWith("file:"));
        VideoCacheManager.getInstance().onPause();
    }

    @Test
    public void sharingTheInviteReportsThatSharingIsUnavailable() {
        storedUser(1);
        Activity splash = host.launch(AppHost.launcherIntent());
        assertFalse(ShareHelper.isWeChatInstalled(splash, "wx-app-id"));
        ShareHelper.shareInvite(splash, 2);
        AppHost.settle(100);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
    }
}
