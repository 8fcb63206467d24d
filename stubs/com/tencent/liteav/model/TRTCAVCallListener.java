// Stand-in for the app's TRTC calling module (com.tencent.liteav.model.TRTCAVCallListener): call events.
package com.tencent.liteav.model;

import java.util.List;
import java.util.Map;

public interface TRTCAVCallListener {
    void onError(int code, String msg);

    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    /** The invitee did not answer before the invitation timed out (caller side). */
    void onNoResp(String userId);

    void onLineBusy(String userId);

    /** The caller cancelled (callee side). */
    void onCallingCancel();

    /** The invitation timed out before this user answered (callee side). */
    void onCallingTimeout();

    void onCallEnd();

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);
}
