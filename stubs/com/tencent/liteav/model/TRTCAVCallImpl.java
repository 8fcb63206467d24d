// Stand-in for the app's TRTC calling module (com.tencent.liteav.model.TRTCAVCallImpl): the shared call client. It reaches nobody: an invitation is never answered, so after timeoutMillis the caller's listeners get onNoResp and then onCallEnd; hangup ends the call with onCallEnd. Listeners are called on the main thread.
package com.tencent.liteav.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.trtc.TRTCCloud;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCAVCallImpl implements ITRTCAVCall {
    /** How long an invitation waits for an answer; tests may lower it. */
    public static long timeoutMillis = 30_000L;

    private static TRTCAVCallImpl instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCAVCallListener> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final Runnable inviteTimeout = this::onInviteTimeout;

    private Context appContext;
    private boolean calling;
    private String invitee;
    private int callType;
    private int roomId;
    private boolean micMute;
    private boolean handsFree = true;
    private boolean waitingLastActivityFinished;

    private TRTCAVCallImpl() {
    }

    public static synchronized ITRTCAVCall sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCAVCallImpl();
        }
        if (instance.appContext == null && context != null) {
            instance.appContext = context.getApplicationContext();
        }
        return instance;
    }

    public boolean isWaitingLastActivityFinished() {
        return waitingLastActivityFinished;
    }

    public void setWaitingLastActivityFinished(boolean waiting) {
        this.waitingLastActivityFinished = waiting;
    }

    @Override
    public void addListener(TRTCAVCallListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void call(String userId, int type) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        mainHandler.removeCallbacks(inviteTimeout);
        calling = true;
        invitee = userId;
        callType = type;
        roomId = random.nextInt(Integer.MAX_VALUE - 1) + 1;
        mainHandler.postDelayed(inviteTimeout, timeoutMillis);
    }

    private void onInviteTimeout() {
        if (!calling) {
            return;
        }
        String userId = invitee;
        endCall();
        for (TRTCAVCallListener listener : listeners) {
            listener.onNoResp(userId);
        }
        for (TRTCAVCallListener listener : listeners) {
            listener.onCallEnd();
        }
    }

    /** Nobody can invite this user here, so there is never an invitation to accept. */
    @Override
    public void accept() {
    }

    /** Nobody can invite this user here, so there is never an invitation to decline. */
    @Override
    public void reject() {
    }

    @Override
    public void hangup() {
        if (!calling) {
            return;
        }
        endCall();
        mainHandler.post(() -> {
            for (TRTCAVCallListener listener : listeners) {
                listener.onCallEnd();
            }
        });
    }

    private void endCall() {
        mainHandler.removeCallbacks(inviteTimeout);
        calling = false;
        invitee = null;
        callType = 0;
        roomId = 0;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        return TRTCCloud.sharedInstance(appContext);
    }

    /** There is no camera here; the preview view is left as it is. */
    @Override
    public void openCamera(boolean isFrontCamera, View videoView) {
    }

    @Override
    public void closeCamera() {
    }

    /** Nobody joins a call here, so there is no remote video to show. */
    @Override
    public void startRemoteView(String userId, View videoView) {
    }

    @Override
    public void stopRemoteView(String userId) {
    }

    /** Hooks the beauty renderer into the local video; no camera frames arrive here. */
    @Override
    public void createCustomRenderer(Context context, boolean isFrontCamera, boolean isBeautyEnabled) {
    }

    @Override
    public void setMicMute(boolean isMute) {
        this.micMute = isMute;
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        this.handsFree = isHandsFree;
    }

    /** Tells the peer this side went to the background; no peer is ever connected here. */
    @Override
    public void notifyEnterBackground() {
    }

    @Override
    public void notifyExitBackground() {
    }
}
