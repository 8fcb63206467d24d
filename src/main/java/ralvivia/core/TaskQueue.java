package ralvivia.core;

/**
 * The thread body that runs the TaskScheduler's work, one task after the other. A failing task is
 * logged and the next one runs.
 */
public class TaskQueue implements Runnable {

    private volatile boolean stopped;

    public TaskQueue() {
    }

    @Override
    public void run() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        while (!stopped) {
            try {
                Runnable task = scheduler.take();
                task.run();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                SdkLogger.logException(e);
            }
        }
    }

    public void stop() {
        stopped = true;
    }
}
