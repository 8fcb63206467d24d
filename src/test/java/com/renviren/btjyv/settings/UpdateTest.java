/*
 * Checks the update prompt on the main screen. openMainAndWaitForCheck launches MainActivity,
 * waits for the version-check request, settles, and returns the latest dialog only if it is
 * showing. newerVersionShowsTheUpdatePrompt stages a reply with hasUpdate true and expects the
 * prompt text built from versionName and updateContent. sameVersionShowsNoPrompt keeps the
 * backend's default reply and expects null.
 */
package com.renviren.btjyv.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The main screen asks user/checkVersion, and only a newer version brings the prompt. */
public class UpdateTest extends AppTest {

    /**
     * Requests are drained until /user/checkVersion arrives; a 3 second timeout gives null and
     * fails the assertion. Returning only a showing dialog means a dialog that was dismissed
     * counts as none.
     */
    private Dialog openMainAndWaitForCheck() throws Exception {
        storedUser(1);
        host.launch(new Intent(AppHost.app(), MainActivity.class));
        RecordedRequest request;
        do {
            request = backend.server.takeRequest(3, TimeUnit.SECONDS);
        } while (request != null && !"/user/checkVersion".equals(request.getRequestUrl().encodedPath()));
        assertNotNull("no version check", request);
        AppHost.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void newerVersionShowsTheUpdatePrompt() throws Exception {
        // backend.envelope replaces the data of this path's reply. With versionName "1.2.0", the
        // prompt asks "是否升级到1.2.0版本？".
        backend.envelope.put("user/checkVersion", JsonParser.parseString("{\"hasUpdate\":true,\"isForce\":false,"
                + "\"versionCode\":120,\"versionName\":\"1.2.0\",\"updateContent\":\"修复已知问题\","
                + "\"downloadUrl\":\"https://download.example/app-1.2.0.apk\"}"));
        Dialog prompt = openMainAndWaitForCheck();
        assertNotNull("no update prompt", prompt);
        assertNotNull(AppHost.find(prompt.getWindow().getDecorView(), "是否升级到1.2.0版本？"));
        assertNotNull(AppHost.find(prompt.getWindow().getDecorView(), "修复已知问题"));
    }

    @Test
    public void sameVersionShowsNoPrompt() throws Exception {
        assertNull(openMainAndWaitForCheck());
    }
}
