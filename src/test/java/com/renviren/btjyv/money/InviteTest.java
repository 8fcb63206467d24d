/*
 * Covers inviting and binding. InviteFriendsActivity loads a local page; once the page reports
 * finished, it requests rank and invited persons and pushes them into the page as JavaScript. The
 * page shares through the AppJs bridge. InvitationCodeBindingActivity and the binding popup both
 * send invite/bind, with the code field locked after a successful bind and cleared after a refused
 * one.
 */
package com.renviren.btjyv.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.InviteFriendsActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.activity.InvitationCodeBindingActivity;
import com.renviren.btjyv.activity.VipCenterActivity;
import com.renviren.btjyv.host.AppHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import app.util2.PopupHelper;

/** The invite page with its data and share bridge, and binding an invitation code. */
public class InviteTest extends MoneyTest {

    @Test
    public void invitePageGetsRankAndRewardsAndSharesThroughItsBridge() throws Exception {
        storedUser(1);
        UserManager.get().setInvitationCode("AB12CD");
        Activity invite = host.launch(screen(InviteFriendsActivity.class));
        WebView page = invite.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(page);
        // The starting URL is checked again after the external link, to show the web view stayed
        // on its page.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("/index.html#/"));
        // The page finishes loading, as the web view reports it.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        waitUntil(() -> web.getLastEvaluatedJavascript() != null);
        assertTrue(calledPaths().containsAll(List.of("invite/getRewardRank", "invite/getInvitedPersons")));
        String pushed = web.getLastEvaluatedJavascript();
        assertTrue(pushed, pushed.startsWith("javascript:onLoadDate('"));
        // The pushed call carries the invitation code stored above and the names from the rank and
        // invited-person answers.
        assertTrue(pushed, pushed.contains("AB12CD") && pushed.contains("小雨") && pushed.contains("晚风"));
        // A link to another site opens in the browser, away from the bridge.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/"));
        // Returning true means the app took the URL itself; the intent it started is a plain
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("/index.html#/"));

        // The page's share button calls AppJs.doShare(1): WeChat, which can't be shared to here.
        Object bridge = web.getJavascriptInterface("AppJs");
        ((InviteFriendsActivity.ShareJsBridge) bridge).doShare(1);
        // The bridge was called directly, as the page's script would call it, and its toast is
        // awaited before reading.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast names the WEIXIN platform the share was aimed at.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("WEIXIN"));
    }

    @Test
    public void bindingACopiedCodeLocksTheField() throws Exception {
        storedUser(1);
        // The first user answer carries only the user's own code, which the screen shows before
        // anything is typed.
        backend.envelope.put("user/getUserCommonInfo", JsonParser.parseString("{\"id\":10001,\"invitationCode\":\"AB12CD\"}"));
        Activity binding = host.launch(screen(InvitationCodeBindingActivity.class));
        assertNotNull(waitFor(binding, "AB12CD"));
        type(binding, R.id.et_input_code, "您已复制邀请码：XY99");
        calledPaths();
        // After the bind the screen fetches user info again; this answer now carries the bound
        // code XY99.
        backend.envelope.put("user/getUserCommonInfo",
                JsonParser.parseString("{\"id\":10001,\"invitationCode\":\"AB12CD\",\"bindInvitationCode\":\"XY99\"}"));
        click(binding, "绑定");
        EditText code = binding.findViewById(R.id.et_input_code);
        // Bind and refresh answer asynchronously, so the test waits for the field to turn
        // TYPE_NULL, its locked state.
        waitUntil(() -> code.getInputType() == InputType.TYPE_NULL);
        assertTrue(calledPaths().containsAll(List.of("invite/bind", "user/getUserCommonInfo")));
        assertEquals("XY99", code.getText().toString());
        assertEquals(InputType.TYPE_NULL, code.getInputType());
        click(binding, "去邀请好友");
        next(InviteFriendsActivity.class);
    }

    @Test
    public void aRefusedCodeIsToldAndCleared() {
        storedUser(1);
        // The bind path answers an error, which is toasted and empties the typed code.
        backend.errors.put("invite/bind", "邀请码不存在");
        Activity binding = host.launch(screen(InvitationCodeBindingActivity.class));
        type(binding, R.id.et_input_code, "ZZ00");
        click(binding, "绑定");
        assertToast("邀请码不存在");
        assertEquals("", text(binding, R.id.et_input_code));
    }

    @Test
    public void bindingPopupBindsAndCloses() throws Exception {
        storedUser(1);
        Activity screen = host.launch(screen(VipCenterActivity.class));
        // PopupHelper.showBinding, with a code the user was given.
        PopupHelper.showBinding(screen, "XY99");
        assertNotNull(AppHost.find(screen, "绑定提示"));
        assertNotNull(AppHost.find(screen, "XY99\n是否进行绑定?"));
        // Draining the recorded paths so the check below sees only what 立即绑定 sends.
        calledPaths();
        click(screen, "立即绑定");
        // Waiting for the popup to close gives the bind request time to be made and answered.
        waitUntil(() -> AppHost.find(screen, "绑定提示") == null);
        assertNull(AppHost.find(screen, "绑定提示"));
        assertTrue(calledPaths().contains("invite/bind"));
    }
}
