/*
 * One shared manager dials video calls through a fixed queue of four preset users, one at a time,
 * and reacts to call-engine listener events. callNextUser always dials the queue's head. When that
 * user is busy, does not respond or rejects, the handler removes them and dials the new head, so
 * the queue shrinks until it is empty. callState moves between idle, connecting and connected as
 * events arrive, and peer keeps the first queued user seen entering.
 */
package app.call;

import android.content.Context;
import android.util.Log;

import com.renviren.btjyv.app.LBApplication;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoCallManager implements TRTCAVCallListener {
    private static final String TAG = "VideoCallManager";

    /**
     * Built eagerly when the class loads, so the application instance and the call engine
     * singleton must already be reachable at that point.
     */
    public static VideoCallManager INSTANCE = new VideoCallManager();

    public static VideoCallManager getInstance() {
        return INSTANCE;
    }

    public static final int CALL_TYPE_NONE = 0;
    public static final int CALL_TYPE_AUDIO = 1;
    public static final int CALL_TYPE_VIDEO = 2;

    /**
     * Starts as CALL_TYPE_NONE; callNextUser passes CALL_TYPE_VIDEO to the engine directly instead
     * of reading this field.
     */
    public int callType;
    public Context context;
    public ITRTCAVCall callManager;
    public List<UserModel> users;

    public VideoCallManager() {
        callType = CALL_TYPE_NONE;
        init();
    }

    private void init() {
        // The application context is used, so the manager is not tied to any activity's lifetime.
        context = LBApplication.getInstance().getApplicationContext();
        // The engine is fetched once here and reused by every later callNextUser.
        callManager = AVCallManager.getInstance().getmITRTCAVCall();
        initUsers();
    }

    /**
     * Every user gets the same userSig, read from the general config at construction time.
     */
    private void initUsers() {
        users = new ArrayList<>();
        UserModel userA = new UserModel();
        userA.userAvatar = "https://static.app-host.example/defaultIcon/man.png";
        userA.userId = "88914206";
        userA.userName = "用户A";
        userA.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        UserModel userD = new UserModel();
        userD.userAvatar = "https://static.app-host.example/defaultIcon/man.png";
        userD.userId = "88914221";
        userD.userName = "用户D";
        userD.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        UserModel userB = new UserModel();
        userB.userAvatar = "https://static.app-host.example/defaultIcon/man.png";
        userB.userId = "88914278";
        userB.userName = "用户B";
        userB.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        UserModel userC = new UserModel();
        userC.userAvatar = "https://static.app-host.example/defaultIcon/man.png";
        userC.userId = "88914207";
        userC.userName = "用户C";
        userC.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        // Insertion order sets the dial order: A, B, D, C, not the order in which they were built
        // above.
        users.add(userA);
        users.add(userB);
        users.add(userD);
        users.add(userC);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public int callState = STATE_IDLE;

    /**
     * Dials only the head entry. On a null or empty queue nothing is dialed and callState stays as
     * it was, which is idle after the failure handlers.
     */
    public void callNextUser() {
        if (null != users && !users.isEmpty()) {
            callManager.call(users.get(0).userId, CALL_TYPE_VIDEO);
            callState = STATE_CONNECTING;
        }
    }

    @Override
    public void onCallEnd() {
        // Resets to idle only; neither the queue nor peer is changed, and no further user is
        // dialed.
        callState = STATE_IDLE;
        Log.d(TAG, "【onCallEnd】");
    }

    @Override
    public void onCallingCancel() {
        callState = STATE_IDLE;
        Log.d(TAG, "【onCallingCancel】");
    }

    @Override
    public void onCallingTimeout() {
        callState = STATE_IDLE;
        Log.d(TAG, "【onCallingTimeout】");
    }

    /**
     * Errors are only logged; callState is left unchanged.
     */
    @Override
    public void onError(int code, String msg) {
        Log.d(TAG, "【onError】" + msg);
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        Log.d(TAG, "【onGroupCallInviteeListUpdate】" + userIdList.size());
    }

    @Override
    public void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType) {
        Log.d(TAG, "【onInvited】" + userIdList.size());
    }

    @Override
    public void onLineBusy(String userId) {
        Log.d(TAG, "【onLineBusy】" + userId);
        callState = STATE_IDLE;
        // The break right after remove is required: continuing the for-each over a modified
        // ArrayList would throw ConcurrentModificationException.
        for (UserModel user : users) {
            if (user.userId.equals(userId)) {
                users.remove(user);
                break;
            }
        }
        // With queue [A, B, D, C] and A busy, A is dropped and B is dialed. If the id is not in
        // the queue, nothing is removed and the same head is dialed again.
        callNextUser();
    }

    @Override
    public void onNoResp(String userId) {
        Log.d(TAG, "【onNoResp】" + userId);
        callState = STATE_IDLE;
        for (UserModel user : users) {
            if (user.userId.equals(userId)) {
                users.remove(user);
                break;
            }
        }
        callNextUser();
    }

    @Override
    public void onReject(String userId) {
        Log.d(TAG, "【onReject】" + userId);
        callState = STATE_IDLE;
        for (UserModel user : users) {
            if (user.userId.equals(userId)) {
                users.remove(user);
                break;
            }
        }
        callNextUser();
    }

    /**
     * Set at most once, on the first onUserEnter whose id matches a queued user; the end, cancel
     * and timeout handlers do not clear it.
     */
    public UserModel peer;

    @Override
    public void onUserEnter(String userId) {
        Log.d(TAG, "【onUserEnter】" + userId);
        callState = STATE_CONNECTED;
        // An entering user who is not in the queue leaves peer null, although callState still
        // becomes connected.
        if (peer == null) {
            for (UserModel user : users) {
                if (user.userId.equals(userId)) {
                    peer = user;
                    break;
                }
            }
        }
    }

    @Override
    public void onUserLeave(String userId) {
        Log.d(TAG, "【onUserLeave】" + userId);
    }

    /**
     * The audio, video and volume availability callbacks are ignored and change no state.
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {

    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }

}
