package ralvivia.core;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The SDK's work queue, run in order by the TaskQueue thread. Work enqueued while data collection
 * is off waits aside and joins the queue, in order, once collection is enabled.
 */
public class TaskScheduler {

    private static TaskScheduler instance;

    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Runnable> waiting = new LinkedBlockingQueue<>();
    private volatile boolean enabled = true;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void submit(Runnable task) {
        tasks.add(task);
    }

    /**
     * Runs the task now if data collection is on, else once it is switched on.
     */
    public synchronized void enqueue(Runnable task) {
        if (enabled) {
            tasks.add(task);
        } else {
            waiting.add(task);
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            waiting.drainTo(tasks);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    Runnable take() throws InterruptedException {
        return tasks.take();
    }

    boolean isEmpty() {
        return tasks.isEmpty();
    }
}
