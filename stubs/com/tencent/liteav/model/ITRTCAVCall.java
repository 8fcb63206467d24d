// Stand-in for the app's TRTC calling module (com.tencent.liteav.model.ITRTCAVCall): one-to-one audio/video calling.
package com.tencent.liteav.model;

import android.content.Context;
import android.view.View;

import com.tencent.trtc.TRTCCloud;

public interface ITRTCAVCall {
    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    /** Invites userId; type is the app's call type (1 audio, 2 video, 3/4 the speed-match ones). */
    void call(String userId, int type);

    void accept();

    void reject();

    void hangup();

    int getRoomId();

    TRTCCloud getTRTCCloud();

    void openCamera(boolean isFrontCamera, View videoView);

    void closeCamera();

    void startRemoteView(String userId, View videoView);

    void stopRemoteView(String userId);

    void createCustomRenderer(Context context, boolean isFrontCamera, boolean isBeautyEnabled);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);

    void notifyEnterBackground();

    void notifyExitBackground();
}
