/*
 * Runs on the UI thread once TimeoutWatcher's wait has elapsed; it reports a cancel, releases the
 * session, then ends the pay through the watcher's activity.
 */
package k.u.a.flow;

import k.pay.sdk.manager.result.PayResultNotifier;
import k.pay.sdk.manager.session.PaySessionManager;

public final class TimeoutTask implements Runnable {
    public final TimeoutWatcher watcher;

    public TimeoutTask(TimeoutWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        PayResultNotifier.getInstance().onCancel();
        PaySessionManager.getInstance().release();
        this.watcher.activity.finishPay();
    }
}
