// Stand-in for the app's TRTC calling module (com.tencent.liteav.AVCallManager): speed matching and the shared call client. No one else is matching here, so a match never comes: the countdown ticks to its end (matchMillis) and the match stops. Match listeners are called on the main thread.
package com.tencent.liteav;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVCallManager {
    /** How long a speed match looks for a partner; tests may lower it. */
    public static long matchMillis = 60_000L;

    private static final long TICK_MILLIS = 1000L;
    private static final AVCallManager INSTANCE = new AVCallManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AVMatchCallListener> matchListeners = new CopyOnWriteArrayList<>();
    private final Runnable tick = this::tick;

    private boolean speedMatch;
    private int curType;
    private long matchEndUptime;

    public interface AVMatchCallListener {
        /** A partner was found and the call between caller and callee starts. */
        void startMatchCall(UserModel caller, UserModel callee, int type);

        /** Moving on to the next candidate. */
        void onCallNext(int status);

        /** Matching has stopped. */
        void stopMatchCall();

        /** Time left in the current match. */
        void onTick(long millisUntilFinished);
    }

    public static AVCallManager getInstance() {
        return INSTANCE;
    }

    public ITRTCAVCall getmITRTCAVCall() {
        return TRTCAVCallImpl.sharedInstance(null);
    }

    public void addAVMatchCallListener(AVMatchCallListener listener) {
        if (listener != null && !matchListeners.contains(listener)) {
            matchListeners.add(listener);
        }
    }

    public void removeAVMatchCallListener(AVMatchCallListener listener) {
        matchListeners.remove(listener);
    }

    public boolean isSpeedMatch() {
        return speedMatch;
    }

    /** 1 voice, 2 video; the last match's type stays readable after it stops. */
    public int getCurType() {
        return curType;
    }

    /** Starts matching; callType is the call type a match would use (3 voice, 4 video). */
    public void onManStartSpeedDating(int callType) {
        if (speedMatch) {
            return;
        }
        speedMatch = true;
        curType = callType % 2 == 0 ? 2 : 1;
        matchEndUptime = SystemClock.uptimeMillis() + matchMillis;
        mainHandler.removeCallbacks(tick);
        mainHandler.post(tick);
    }

    /** Stops matching; the listeners are told at once, also when no match was running. */
    public void onStopCall() {
        mainHandler.removeCallbacks(tick);
        speedMatch = false;
        for (AVMatchCallListener listener : matchListeners) {
            listener.stopMatchCall();
        }
    }

    private void tick() {
        if (!speedMatch) {
            return;
        }
        long left = matchEndUptime - SystemClock.uptimeMillis();
        if (left <= 0) {
            onStopCall();
            return;
        }
        for (AVMatchCallListener listener : matchListeners) {
            listener.onTick(left);
        }
        if (speedMatch) {
            mainHandler.postDelayed(tick, Math.min(TICK_MILLIS, left));
        }
    }
}
