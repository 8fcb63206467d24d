package com.renviren.btjyv.support;

import static org.junit.Assert.assertFalse;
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

import java.util.concurrent.atomic.AtomicReference;

import app.moderation.ContentModerator;

/** Analytics, content review and the video cache. */
public class SupportServicesTest extends AppTest {

    @Test
    public void agreeingToTheNoticeStartsAnalyticsOnTheBackendHost() throws Exception {
        Activity splash = host.launch(AppHost.launcherIntent());
        AppHost.settle(300);
        click(splash, "同意");
        next(PrePhoneLoginActivity.class);
        // Flushing sends the queued events now, so the check for the analytics path need not wait
        // for the SDK to send them on its own.
        SourceDataAPI.sharedInstance().flush();
        assertTrue("no analytics flush", called("sa?project=btjyv"));
    }

    @Test
    public void imageReviewAsksTheBackendAndARefusalCountsAsNotPassed() throws Exception {
        storedUser(1);
        // A lambda cannot assign a local, so the callback stores the review in an AtomicReference
        // that is read after settling.
        AtomicReference<Review> verdict = new AtomicReference<>();
        ContentModerator.reviewMedia(false, "/photo/a.png", 203, (review, content) -> verdict.set(review));
        assertTrue(called("message/inspectContentV2"));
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
        // The manager is a shared singleton: it is resumed before the URL is added and paused
        // again at the end of the test.
        VideoCacheManager.getInstance().onResume();
        VideoCacheManager.getInstance().addVideoUrl(bean);
        assertTrue("the proxy did not fetch the video", called("video/intro.mp4"));
        String proxied = LBApplication.getProxy(LBApplication.getInstance()).getProxyUrl(url);
        assertTrue(proxied, proxied.startsWith("http://127.0.0.1") || proxied.startsWith("file:"));
        VideoCacheManager.getInstance().onPause();
    }
}
