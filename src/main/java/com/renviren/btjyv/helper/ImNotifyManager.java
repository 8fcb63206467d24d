/*
 * Turns an IM SDK message into a short preview string. getMessageContent switches on the element
 * type and returns either the text or a fixed bracketed label. Custom elements go to
 * parseCustomMessage, which parses their bytes as JSON and picks wording from the "type" field,
 * the sender and the current user in UserManager. Both methods are static; the singleton only
 * holds the notification channel name and id.
 */
package com.renviren.btjyv.helper;

import android.app.NotificationManager;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.Gift;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import com.blankj.utilcode.util.EncodeUtils;
import app.listener.ValueCallback;
import com.google.gson.Gson;

public class ImNotifyManager implements ValueCallback<Boolean> {

    public static ImNotifyManager notifyManager;
    public NotificationManager notificationManager;
    public final SparseArray notifyIds = new SparseArray<>();
    public boolean notifyEnable;
    public final String channelName = "IM消息";
    public final String channelId;

    public ImNotifyManager() {
        // The channel id is the app package name with ".im" appended.
        channelId = LBApplication.getAppContext().getPackageName() + ".im";
    }

    public static ImNotifyManager get() {
        if (notifyManager == null) {
            notifyManager = new ImNotifyManager();
        }
        return notifyManager;
    }

    @Override
    public void execute(Boolean value) {
    }

    /**
     * A null message, or an element type not matched below, yields an empty string.
     */
    public static String getMessageContent(V2TIMMessage msg) {

        if (msg != null) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                V2TIMTextElem v2TIMTextElem = msg.getTextElem();
                // Incoming text whose cloud custom data is exactly "FirstMessage" is replaced by
                // the same received-red-packet label that parseCustomMessage builds; messages the
                // user sent keep their text.
                if (!msg.isSelf() && "FirstMessage".equals(msg.getCloudCustomData())) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("[对方送给您搭讪红包]").append("  ").append("[红包]");
                    return sb.toString();
                }
                return v2TIMTextElem.getText();
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem imCustomElem = msg.getCustomElem();
                String content = parseCustomMessage(imCustomElem, msg);

                return content;
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {

                return "[图片]";
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                return "[语音]";

            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
                return "[视频]";
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                return "[文件]";
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
                return "[表情]";
            }

        }
        return "";
    }

    /**
     * Decodes the bytes with the default charset and parses them as JSON. Any exception, such as
     * malformed JSON, a missing field or a non-numeric code, is logged and yields an empty string.
     */
    public static String parseCustomMessage(V2TIMCustomElem customElem, V2TIMMessage message) {

        String content = "";

        try {
            String str = new String(customElem.getData());
            JSONObject json = JSON.parseObject(str);
            String type = json.getString("type");

            if ("9".equals(type)) {
                JSONObject object = json.getJSONObject("content");
                String text = EncodeUtils.urlDecode(object.getString("giftName"));
                int num = object.getIntValue("giftValue");
                // giftCode is a string parsed to int: a value above 201 shows the gift name and
                // count, otherwise a red-packet label is chosen by whether the current user sent
                // it.
                int code = Integer.parseInt(object.getString("giftCode"));

                if (code > 201) { //礼物
                    return "[赠送礼物]" + "[" + text + "]" + "[x" + num + "]";
                } else {
                    StringBuffer sb = new StringBuffer();
                    // The sender id is compared as text with the user's id, e.g. id 42 matches
                    // sender "42".
                    if (message.getSender().equals(UserManager.get().getId() + "")) {
                        sb.append("[已送出搭讪红包]").append("  ").append("[红包]");
                        return sb.toString();
                    } else {
                        sb.append("[对方送给您搭讪红包]").append("  ").append("[红包]");
                        return sb.toString();
                    }
                }
            } else if ("1".equals(type)) {
                content = "认证提醒";
            } else if ("7".equals(type)) {
                content = json.getString("content");
                content = EncodeUtils.urlDecode(content);
            } else if ("4".equals(type)) { //邀请对方认证
                content = "邀请认证";
            } else if ("2".equals(type)) { // 月老发现

                content = "月老发现你俩今天很有缘";
            } else if ("3".equals(type)) { //动态通知

                content = "我发布了最新动态，快来看看吧~";
            } else if ("105".equals(type)) {

                // A sex value of 1 selects the first wording; any other value selects the second.
                if (UserManager.get().getSex() == 1) {
                    content = "丘比特发现她对你有意思，赶紧聊聊吧，别错过缘分";
                } else {
                    content = "丘比特发现他对你有意思，赶紧聊聊吧，别错过缘分";
                }
            } else if ("136".equals(type)) {

                content = "您的恋人已上线，和他打个招呼吧。";
            } else if ("999".equals(type)) { //请求送礼物
                Gson parser = new Gson();
                String subContent = json.getString("subContent");
                // subContent is a nested JSON string, so Gson parses it into a Gift; only
                // self-sent messages use its name and count.
                Gift result = parser.fromJson(subContent, Gift.class);
                if (message.isSelf()) {
                    content = "已邀请对方给您送出[" + result.getGiftName() + "x" + result.getGiftNum() + "]";
                } else {
                    content = "[邀请送礼]";
                }
            } else if ("998".equals(type)) {
                if (message.isSelf()) {
                    content = "您已拒绝对方的礼物邀请";
                } else {
                    content = "对方已拒绝您的礼物邀请";
                }
            } else if (json.getInteger("actionType") != null) { //音视频通话


                if (json.getInteger("actionType") == 1) {
                    JSONObject object = json.getJSONObject("data");
                    int callEnd = object.getIntValue("call_end");
                    // call_end is in seconds, e.g. 125 gives 02:05; fastjson's getIntValue reads a
                    // missing value as 0.
                    content = String.format("通话时长 %02d:%02d", callEnd / 60, callEnd % 60);
                } else {
                    content = "[语音通话]";
                }
            } else {
                //其他类型
                if (Integer.parseInt(type) >= 1000) {
                    // Reached when type parses to 1000 or more; the else branch decodes "content"
                    // the same way. A non-numeric or missing type makes parseInt throw, which the
                    // catch turns into an empty string.
                    content = json.getString("content");
                    content = EncodeUtils.urlDecode(content);
                } else {
                    content = json.getString("content");
                    content = EncodeUtils.urlDecode(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return content;
    }
}
