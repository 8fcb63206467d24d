package ralvivia.core;

/**
 * Times one event: the time run since startTime plus what was accumulated before the last
 * restart. Times are SystemClock.elapsedRealtime() values.
 */
public class EventTimer {

    private long startTime;
    private long accumulated;
    private boolean paused;

    public EventTimer(long startTime) {
        this.startTime = startTime;
    }

    public void restart(long now) {
        this.startTime = now;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getAccumulated() {
        return accumulated;
    }

    public void setAccumulated(long accumulated) {
        this.accumulated = accumulated;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Pausing folds the time run so far into the total; resuming starts counting again from now.
     */
    public void setPaused(boolean paused, long now) {
        if (paused) {
            accumulated += now - startTime;
        } else {
            startTime = now;
        }
        this.paused = paused;
    }
}
