package com.renviren.btjyv.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.host.AppHost;
import com.renviren.btjyv.host.AppTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.pay.PayManager;
import app.util2.ClickUtils;

/**
 * Base of the coin, pay, integral, withdraw, task and invite tests: a fresh PayManager per test
 * and helpers for the paths the app requested and for list items.
 */
public abstract class MoneyTest extends AppTest {
    public final List<Boolean> payResults = new ArrayList<>();

    @Before
    public void freshPayManager() {
        // PayManager is a process-wide singleton registered on EventBus; each test gets its own.
        PayManager.getInstance().destroy();
        PayManager.getInstance().addListener(payResults::add);
        // The tap debounce keeps its last tap across tests, while the clock starts again.
        ClickUtils.lastClickTime = -ClickUtils.DEFAULT_INTERVAL;
    }

    @After
    public void dropPayManager() {
        PayManager.getInstance().destroy();
    }

    /** The intent that opens the screen, as the app's callers build it. */
    public static Intent screen(Class<? extends Activity> screen) {
        return new Intent(AppHost.app(), screen);
    }

    /** The paths requested until the given one came (at most 3 s), in order. */
    public List<String> requestsUntil(String path) {
        List<String> paths = new ArrayList<>();
        waitUntil(() -> {
            try {
                paths.addAll(calledPaths());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return paths.contains(path);
        });
        return paths;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets more time pass than the app's tap debounce, as between two taps of a user. */
    public static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClickUtils.DEFAULT_INTERVAL + 100));
    }

    /** Lets the app run until the condition holds, as answers come back; at most 3 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.settle(50);
        }
    }

    /** The view showing the text once the answers it waits for have come, or null. */
    public static View waitFor(Activity activity, String text) {
        waitUntil(() -> AppHost.find(activity, text) != null);
        return AppHost.find(activity, text);
    }

    public static void assertToast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the list row that shows the text, as a user taps a row. */
    public static void clickItem(Activity activity, String text) {
        passTime();
        View view = waitFor(activity, text);
        assertNotNull("no row \"" + text + "\" on " + activity.getClass().getSimpleName()
                + ": " + AppHost.texts(activity), view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
