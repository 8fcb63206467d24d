package com.renviren.btjyv.host;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in runs and the app points at it; each test starts
 * with a fresh user store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    public BackendStandIn backend;
    public AppHost host;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn().start();
        host = new AppHost();
        UserManager.mInstance = null;
        app.util2.OneKeyLoginHelper.instance = null;
        // One process makes one analytics instance; the instances of earlier tests' applications go.
        ralvivia.core.SourceDataClient.instances.clear();
        app.util2.ClickUtils.lastClickTime = -1_000_000;
        app.util2.ClickUtils.lastViewId = 0;
        com.tencent.liteav.AVCallManager.getInstance().onStopCall();
    }

    @After
    public void stopBackend() throws Exception {
        // The user leaves every screen, so no screen of this test keeps listening in the next.
        for (int i = host.controllers.size() - 1; i >= 0; i--) {
            try {
                host.controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        if (com.renviren.btjyv.helper.HeadLinesManager.onInstance != null) {
            com.renviren.btjyv.helper.HeadLinesManager.onInstance.onRelease();
        }
        // Each test's application starts its own analytics thread on the one process-wide task
        // queue; it stops with the test, so the next test's tasks run in order on one thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SD.TaskQueueThread".equals(thread.getName())) {
                thread.interrupt();
            }
        }
        backend.shutdown();
    }

    /** The paths (no leading slash, no query) of the requests the backend got since the last look. */
    public List<String> calledPaths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        RecordedRequest request;
        while ((request = backend.server.takeRequest(10, TimeUnit.MILLISECONDS)) != null) {
            paths.add(request.getRequestUrl().encodedPath().substring(1));
        }
        return paths;
    }

    /**
     * Whether the app calls the path, waiting while requests come (3 s after the last); the requests
     * up to that one count as looked at.
     */
    public boolean called(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = backend.server.takeRequest(3, TimeUnit.SECONDS)) != null) {
            if (request.getPath().substring(1).startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /** A user who logged in before, as the app stores one. */
    public static User storedUser(int sex) {
        User user = new User();
        user.setId(10001);
        user.setSex(sex);
        user.setUserSig("sig-10001");
        user.setPassToken("token-10001");
        user.setNickName("5bCP5p6X");
        user.setAutoLogin(true);
        UserManager.get().setFrist(false);
        UserManager.get().setUser(user);
        return user;
    }

    /** Types into a field the way a user does: it takes the focus, then the text. */
    public static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        return field;
    }

    public static void click(Activity activity, String text) {
        View view = AppHost.find(activity, text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName(), view);
        view.performClick();
    }

    /** The activity the app starts next, launched; fails when it isn't of the given class. */
    public Activity next(Class<? extends Activity> expected) {
        Activity next = host.followNext(5000);
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected, next.getClass());
        return next;
    }
}
