/*
 * Checks that the web screens load a given page from the backend's host, keeping its path and
 * fragment. It also checks that the JavaScript bridge of NoTitleWebActivity opens a user page and
 * closes the screen. backendHost gives the mock server's root with a trailing slash, and the
 * expected address is that root followed by the page path. findWebView searches the view tree,
 * because the agent web container wraps its WebView.
 */
package com.renviren.btjyv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.HelpfulActivity;
import com.renviren.btjyv.activity.LongImageActivity;
import com.renviren.btjyv.activity.NoTitleAgentWebActivity;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;

/** H5 pages load from the backend's host through the setting; the page's bridge acts. */
public class WebPagesTest extends AppTest {

    /**
     * Ends in "/", so appending "activity/pages/videoKeepLooking.html#/top" gives the full
     * expected address.
     */
    private String backendHost() {
        return backend.server.url("/").toString();
    }

    @Test
    public void eventPageLoadsFromTheBackendAndItsBridgeOpensAUser() throws Exception {
        storedUser(1);
        Activity caller = host.launch(new Intent(AppHost.app(), HelpfulActivity.class));
        // The caller activity only provides the context from which start launches the page.
        NoTitleWebActivity.start(caller, "https://promo.example/activity/pages/videoKeepLooking.html#/top");
        Activity page = next(NoTitleWebActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(backendHost() + "activity/pages/videoKeepLooking.html#/top", shadowOf(web).getLastLoadedUrl());

        // The bridge is registered under the name "AppJs", and the test calls the methods the page
        // script would call.
        NoTitleWebActivity.JavaScriptBridge bridge = (NoTitleWebActivity.JavaScriptBridge) shadowOf(web).getJavascriptInterface("AppJs");
        // doUserInfo(20002) opens the user's detail screen. doOver finishes the page once the
        // looper settles.
        bridge.doUserInfo(20002);
        next(UserDetailsActivity.class);
        bridge.doOver();
        AppHost.settle(50);
        assertTrue(page.isFinishing());
    }

    @Test
    public void agentPageLoadsFromTheBackendAndFallsBackToADefault() {
        Activity page = host.launch(new Intent(AppHost.app(), NoTitleAgentWebActivity.class)
                .putExtra("url", "https://web.example/panpan/statement/man.html"));
        WebView web = findWebView(page.findViewById(R.id.article_detail_web_view));
        assertNotNull(web);
        assertEquals(backendHost() + "panpan/statement/man.html", shadowOf(web).getLastLoadedUrl());

        // Without a "url" extra, the agent page loads the backend root itself.
        Activity fallback = host.launch(new Intent(AppHost.app(), NoTitleAgentWebActivity.class));
        assertEquals(backendHost(), shadowOf(findWebView(fallback.findViewById(R.id.article_detail_web_view))).getLastLoadedUrl());
    }

    @Test
    public void longImageShowsItsPlaceholderWhileLoading() {
        Activity page = host.launch(new Intent(AppHost.app(), LongImageActivity.class));
        // A drawable is present right after launch, before any image could load.
        assertNotNull(((ImageView) page.findViewById(R.id.ivNorImageView)).getDrawable());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Depth-first search that checks the view itself before its children in order. It returns the
     * first WebView found, or null when the subtree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
