/*
 * Turns each incoming call invitation into an open call screen. onInvited asks the server for the
 * caller's profile by id, builds a UserModel from the reply and passes it, with the call type, to
 * startCallScreen, which picks the screen. A screen opens whether the lookup succeeds or fails, so
 * the lookup only decides the name and avatar shown. Of the listener callbacks, only onInvited and
 * onError have code; the others are empty.
 */
package app.call;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.chat.ui.SingleAudioCallActivity;
import com.renviren.btjyv.chat.ui.SingleVideoCallActivity;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.core.util.Base64Utils;

import java.util.List;
import java.util.Map;

/**
 * The app's call listener: an invitation loads the caller's profile and opens the call screen as
 * the callee, the voice screen for the voice types (1, and 3 from speed dating), the video screen
 * for the others. The call screens register their own listeners for everything after that.
 */
public class IncomingCallListener implements TRTCAVCallListener {
    private static final String TAG = "IncomingCallListener";

    public final Context context;

    public IncomingCallListener(Context context) {
        // The application context is kept rather than the one passed in, so the listener holds no
        // activity and starts the call screens from the application.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType) {
        Log.d(TAG, "【onInvited】" + sender + " type " + callType);
        JSONObject object = new JSONObject();
        object.put("userId", sender);
        // The request body is the JSON {"userId": <sender>}; the reply arrives in the observer
        // below, on the threads rxSchedulerHelper sets up.
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String msg, UserInfo info) {
                        UserModel model = new UserModel();
                        model.userId = sender;
                        // The caller's id is the name shown unless the profile supplies a
                        // nickname.
                        model.userName = sender;
                        if (info != null) {
                            if (info.getNickName() != null) {
                                // The nickname comes Base64-encoded; its decoded bytes become the
                                // display name.
                                model.userName = new String(Base64Utils.decode(info.getNickName()));
                            }
                            String avatar = info.getHandImg() == null ? "" : info.getHandImg();
                            // An avatar that starts with "http" is kept as it is; any other value
                            // is treated as a path and gets the static host put in front, e.g.
                            // "/a.jpg" becomes host + "/a.jpg".
                            model.userAvatar = avatar.startsWith("http") ? avatar : "https://static.cdn.example" + avatar;
                        }
                        startCallScreen(model, callType);
                    }

                    @Override
                    public void onError(String msg) {
                        // The call still rings; the screen shows the caller's id as the name.
                        UserModel model = new UserModel();
                        model.userId = sender;
                        model.userName = sender;
                        startCallScreen(model, callType);
                    }
                });
    }

    private void startCallScreen(UserModel model, int callType) {
        // The parity of the type picks the screen: for 1 or 3 the remainder is 1 and the voice
        // screen opens, while for 2 it is 0 and the video screen opens.
        if (callType % 2 == 1) {
            SingleAudioCallActivity.startIncomingCall(context, model);
        } else {
            SingleVideoCallActivity.startCallAsCallee(context, model);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // SDK errors are only logged; no screen opens and nothing is retried.
        Log.d(TAG, "【onError】" + msg);
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
    }

    @Override
    public void onUserEnter(String userId) {
    }

    @Override
    public void onUserLeave(String userId) {
    }

    @Override
    public void onReject(String userId) {
    }

    @Override
    public void onNoResp(String userId) {
    }

    @Override
    public void onLineBusy(String userId) {
    }

    @Override
    public void onCallingCancel() {
    }

    @Override
    public void onCallingTimeout() {
    }

    @Override
    public void onCallEnd() {
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }
}
