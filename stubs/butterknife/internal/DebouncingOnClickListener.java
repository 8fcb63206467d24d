// Stand-in for butterknife.internal.DebouncingOnClickListener (runtime): calls doClick for a click, dropping further clicks on any such listener until the main thread has run the next posted message.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Posted with each accepted click; while it waits in the queue, clicks are dropped. */
    private static final Runnable CLICK_WINDOW = () -> { };

    @Override
    public final void onClick(View v) {
        if (MAIN.hasCallbacks(CLICK_WINDOW)) {
            return;
        }
        MAIN.post(CLICK_WINDOW);
        doClick(v);
    }

    public abstract void doClick(View v);
}
