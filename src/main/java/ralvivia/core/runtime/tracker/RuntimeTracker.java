package ralvivia.core.runtime.tracker;

/**
 * Measures how long the app is in front. Times are SystemClock.elapsedRealtime() values.
 */
public abstract class RuntimeTracker {

    public abstract void onForeground(long now);

    /**
     * @return ms the app was in front since the last {@link #onForeground}
     */
    public abstract long onBackground(long now);

    /**
     * ms the app has been in front in this process, the current stay included.
     */
    public abstract long getTotalForegroundTime(long now);
}
