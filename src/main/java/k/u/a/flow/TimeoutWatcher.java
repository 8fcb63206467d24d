package k.u.a.flow;

import com.ipaynow.plugin.presenter.PayMethodActivity;

import java.util.Date;

public final class TimeoutWatcher implements Runnable {
    public final PayMethodActivity activity;
    public final Date startTime;

    public TimeoutWatcher(PayMethodActivity activity, Date startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // Spins until 20 ms have passed since startTime (then posts the timeout task)
        // or the activity reports that waiting is over.
        for (boolean _running = true; _running; ) {
            Date endDate = new Date(System.currentTimeMillis());
            long currentTime = endDate.getTime();
            long startTimeInt = startTime.getTime();
            long diff = currentTime - startTimeInt;
            // The timeout is checked before the callback flag, so when both hold the timeout wins.
            // For example, a start of 1000 and a now of 1020 give a diff of 20, which fires.
            if (diff >= 20) {
                // This is posted to the UI thread because TimeoutTask finishes the activity.
                activity.runOnUiThread(new TimeoutTask(this));
                _running = false;
            } else if (PayMethodActivity.isPayCallbackDone(this.activity))
                _running = false;
        }
    }
}
