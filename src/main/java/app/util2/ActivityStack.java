/*
 * Keeps the open activities in the order they were added, newest last, so the current screen is
 * the list's last entry. Finishing goes through finishActivity, which takes the entry off before
 * calling finish. finishAll and finishAllActivities walk a copy of the list.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first. Screens join when created and leave when destroyed
 * (BaseActivity does both); finishing through here also takes them off.
 */
public class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity that is added again from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getCurrentActivity() {
        // Null when no screen is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Context getTopActivity() {
        return getCurrentActivity();
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // An activity that is already finishing is only taken off the list, not finished a second
        // time.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finish(Activity activity) {
        finishActivity(activity);
    }

    public void finishAll() {
        // The loop walks a copy because finishActivity removes entries from the live list, which
        // would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    public void finishAllActivities() {
        finishAll();
    }
}
