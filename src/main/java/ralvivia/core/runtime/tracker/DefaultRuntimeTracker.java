/*
 * Keeps the start of the current stay (-1 while in the background) and a running total. A repeated
 * onForeground keeps the earlier start.
 */
package ralvivia.core.runtime.tracker;

/**
 * Adds up the app's stays in front.
 */
public class DefaultRuntimeTracker extends RuntimeTracker {

    private long foregroundSince = -1;
    private long total;

    public DefaultRuntimeTracker() {
    }

    @Override
    public synchronized void onForeground(long now) {
        if (foregroundSince < 0) {
            foregroundSince = now;
        }
    }

    @Override
    public synchronized long onBackground(long now) {
        if (foregroundSince < 0) {
            return 0;
        }
        // Clamped at zero, so a now before the start (900 against 1000) adds nothing instead of
        // shrinking the total.
        long stay = Math.max(0, now - foregroundSince);
        total += stay;
        foregroundSince = -1;
        return stay;
    }

    @Override
    public synchronized long getTotalForegroundTime(long now) {
        return foregroundSince < 0 ? total : total + Math.max(0, now - foregroundSince);
    }
}
