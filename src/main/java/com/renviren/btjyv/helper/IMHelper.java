/*
 * Static entry points for one-to-one chat actions: opening a chat screen, starting outgoing audio
 * or video calls, and posting message and greeting requests to the server. Each request builds a
 * JSON body that includes the current user's id, passes through RxUtil.rxSchedulerHelper, and
 * reports its result to a TIMValueCallBack when one is given.
 */
package com.renviren.btjyv.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.chat.ChatActivity;
import com.renviren.btjyv.chat.ui.SingleAudioCallActivity;
import com.renviren.btjyv.chat.ui.SingleVideoCallActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.listener.ValueCallback;
import app.util2.ActivityStack;
import app.util2.PopupHelper;

public class IMHelper {
    public static ValueCallback<Boolean> loginResult;
    public static void exit(Context context){
    }





    /**
     * Replaces any callback stored earlier in the static loginResult field.
     */
    public static void setLoginResult(ValueCallback<Boolean> valueCallback){
        loginResult = valueCallback;
    }

    //chatName 用户昵称
    //id 用户id
    //logo 头像
    //toChat(false) 不带聊天礼物条显示
    public static void toChat(Context context,String chatName, String id, String logo) {
        // Builds a one-to-one ChatInfo and passes it to ChatActivity under the key chatInfo.
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(id);
        info.setLogo(logo);
        info.setChatName(chatName);
        Intent intent = new Intent(context, ChatActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the chat start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatInfo", info);
        context.startActivity(intent);
    }

    /**
     * Posts a message request for the current user to oppositeId; callBack hears only successes
     * that carry non-null data, and failures are not passed on to it.
     */
    public static void sendMsg(String oppositeId,
            String messageType,String messageData, TIMValueCallBack<CommonResult.SweetData> callBack){
        JSONObject json = new JSONObject();
        json.put("oppositeId",oppositeId);
        json.put("userId",UserManager.get().getId());
        json.put("messageType",messageType);
        json.put("messageData",messageData);
        String param = json.toJSONString();
        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(param))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        if (data!= null){
                            if (callBack != null){
                                callBack.onSuccess(data);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }


    /**
     * Shorthand for the full audio overload with fromRecharge set to false; the video shorthand
     * below does the same.
     */
    public static void toChatAudioCall(Context context,String userName, String userId, String userAvatar, int callType,int coinPerMinute) {
        toChatAudioCall(context,userName,userId,userAvatar,callType,false,coinPerMinute);
    }
    public static void toChatVideoCall(Context context,String userName, String userId, String userAvatar, int callType,int coinPerMinute) {
        toChatVideoCall(context,userName,userId,userAvatar,callType,false,coinPerMinute);
    }

    public static void toChatAudioCall(Context context,String userName, String userId, String userAvatar, int callType,boolean fromRecharge,int coinPerMinute) {
        // userAvatar must not be null, since startsWith is called on it; a value not starting with
        // http is treated as a path and prefixed with a base address.
        if (!userAvatar.startsWith("http")){
            userAvatar =  "https://static.cdn.example" + userAvatar;
        }
        //速配中不发起通话
        if (AVCallManager.getInstance().isSpeedMatch()){
            ToastUtil.toastShortMessage("当前正处于速配中，请结束后重试！");
            return;
        }
        // Only callType 1 starts a call; any other value returns without doing anything.
        if (callType == 1) {
            UserModel model = new UserModel();
            model.userAvatar = userAvatar;
            model.userId = userId;
            model.userName = userName;
            // The caller's user signature comes from the shared TUIKit general config, not from
            // the arguments.
            model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
            SingleAudioCallActivity.startOutgoingCall(context.getApplicationContext(),model,fromRecharge,coinPerMinute);
        }
    }

    public static void toChatVideoCall(Context context,String userName, String userId, String userAvatar, int callType,boolean fromRecharge,int coinPerMinute) {
        // Same avatar, speed-match and callType checks as toChatAudioCall, ending in the video
        // call screen instead.
        if (!userAvatar.startsWith("http")){
            userAvatar =  "https://static.cdn.example" + userAvatar;
        }
        //速配中不发起通话
        if (AVCallManager.getInstance().isSpeedMatch()){
            ToastUtil.toastShortMessage("当前正处于速配中，请结束后重试！");
            return;
        }
        if (callType == 1) {
            UserModel model = new UserModel();
            model.userAvatar = userAvatar;
            model.userId = userId;
            model.userName = userName;
            model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
            SingleVideoCallActivity.startCallAsCaller(context.getApplicationContext(),model,fromRecharge,coinPerMinute);
        }
    }

    /**
     * Same as the four-argument toChat, plus a sendGift extra carrying needGift to ChatActivity.
     */
    public static void toChat(Context context,String chatName, String id, String logo,boolean needGift) {
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(id);
        info.setLogo(logo);
        info.setChatName(chatName);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatInfo", info);
        intent.putExtra("sendGift", needGift);
        context.startActivity(intent);
    }

    /**
     * Posts a greeting request for the current user to oppositeIds. On success, a non-null result
     * with a positive taskId shows a red envelope popup on the top activity for users whose sex
     * value is 1; callBack then gets the data even if it is null.
     */
    public static void doStrike(String oppositeIds,String type,
                                TIMValueCallBack<CommonResult.SweetData> callBack) {

        JSONObject json = new JSONObject();
        json.put("userId",""+UserManager.get().getId());
        json.put("oppositeIds",oppositeIds);
        json.put("type",type);

        RetrofitHelper.getApiService().doAccost(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        if (data != null && data.getTaskId() > 0) {
                            if (UserManager.get().getSex() == 1) {
                                PopupHelper.showRedEnvelope(ActivityStack.getInstance().getTopActivity(),data,null);
                            }
                        }
                        if (callBack != null){
                            callBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (callBack != null){
                            // Request failures reach callBack with code 0, while hitAction uses
                            // code 1 for its local gold check.
                            callBack.onError(0,message);
                        }
                    }
                });
    }

    //打招呼
    public static void hitAction(Context context,String oppositeIds,String type,TIMValueCallBack<CommonResult.SweetData> callBack){
        // Users whose sex value is 1 need at least 1 gold; with enough gold the strike popup is
        // shown before the request is sent, and without it code 1 is reported to callBack, which
        // must then be non-null. All other users send the request directly.
        if (UserManager.get().getSex() == 1){
            if (UserManager.get().getGold() >= 1){
                PopupHelper.showStrike(context);
                doStrike(oppositeIds,type,callBack);
            }else {
                callBack.onError(1,"金币不足");
            }
        }else {
            doStrike(oppositeIds,type,callBack);
        }
    }
}
