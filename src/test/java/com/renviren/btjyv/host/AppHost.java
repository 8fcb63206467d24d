/*
 * Launches activities through Robolectric controllers and keeps each one in controllers, in launch
 * order, so tests and AppTest's teardown can reach and destroy them. settle and followNext
 * alternate running the main looper with short real sleeps, because backend answers come back on
 * other threads and only reach the main thread while the looper runs. followNext launches the next
 * activity the app started on the application. find, texts and collect walk the view tree depth
 * first and skip every view that isn't VISIBLE, together with its children.
 */
package com.renviren.btjyv.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system's part for the app under Robolectric: launches activities, lets the main
 * looper run while requests come back, and launches each activity the app starts in turn.
 */
public class AppHost {
    /**
     * Oldest first; current() and the teardown in AppTest use the last entry as the top screen.
     */
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher intent. */
    public static Intent launcherIntent() {
        // setPackage limits the lookup to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(app(), info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        try {
            // The intent must name its component; the activity class is loaded by that name.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, post-create, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for about the given time, so answers from the backend arrive. */
    public static void settle(long millis) {
        // Measured on the wall clock, since idle only runs tasks already due on the looper's clock
        // and doesn't move that clock.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Each 20 ms sleep gives network threads time to post their answers, so
                // settle(400) runs the looper about 20 times.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, launched as the system would, or null. */
    public Activity followNext(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it from the application's list, so each started activity
            // is handled once.
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Intents without a component, such as settings actions, are taken and dropped while
            // the wait goes on.
            if (next != null && next.getComponent() != null) {
                return launch(next);
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            // Waits about 20 ms of real time before looking again.
            settle(20);
        }
    }

    public Activity current() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** The texts shown on the activity's window, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and kept texts are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the trimmed text exactly; String.valueOf turns a null text into "null", so no
        // exception is thrown.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A window that was never laid out has size 0 and is drawn at 720 by 1280 instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The parent folder is made first, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
