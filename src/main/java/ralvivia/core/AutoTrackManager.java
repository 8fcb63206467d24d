package ralvivia.core;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which screens auto-tracking leaves out.
 */
public class AutoTrackManager {

    private final Set<String> ignoredActivities = new CopyOnWriteArraySet<>();

    public AutoTrackManager() {
    }

    public void ignoreActivity(Class<?> activity) {
        if (activity != null) {
            ignoredActivities.add(activity.getName());
        }
    }

    public boolean isActivityIgnored(Class<?> activity) {
        return activity != null && ignoredActivities.contains(activity.getName());
    }
}
