// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil): builds outgoing messages and turns IM messages into MessageInfo rows.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageInfoUtil {
    /** Typing notices: {"userAction":14,"actionParam":"EIMAMSG_InputStatus_Ing"}. */
    private static final int TYPING_ACTION = 14;
    private static final String TYPING_START = "EIMAMSG_InputStatus_Ing";
    private static final String BUSINESS_ID_AV_CALL = "av_call";
    private static final int CALL_ACTION_DIALING = 0;

    private static OnDeleteChangeListener onDeleteChangeListener;

    public interface OnDeleteChangeListener {
        void onDeleteChange(MessageInfo info, MessageInfo next);
    }

    /** Kept for the kit's delete notices; no code path here deletes rows in pairs, so it is not called. */
    public static void setOnDeleteChangeListener(OnDeleteChangeListener listener) {
        onDeleteChangeListener = listener;
    }

    public static MessageInfo buildTextMessage(String message) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        MessageInfo info = outgoing(timMessage, MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message);
        return info;
    }

    public static MessageInfo buildCustomFaceMessage(int groupId, String faceName) {
        byte[] data = faceName == null ? new byte[0] : faceName.getBytes(StandardCharsets.UTF_8);
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createFaceMessage(groupId, data);
        MessageInfo info = outgoing(timMessage, MessageInfo.MSG_TYPE_CUSTOM_FACE);
        info.setExtra("[自定义表情]");
        return info;
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = FileUtil.getPathFromUri(uri);
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        MessageInfo info = outgoing(timMessage, MessageInfo.MSG_TYPE_IMAGE);
        info.setDataUri(uri);
        info.setDataPath(path);
        info.setExtra("[图片]");
        return info;
    }

    /** snapshotPath is the cover picture; duration in milliseconds. */
    public static MessageInfo buildVideoMessage(String snapshotPath, Uri videoUri, int width, int height, long duration) {
        String videoPath = FileUtil.getPathFromUri(videoUri);
        String type = "mp4";
        if (videoPath != null && videoPath.lastIndexOf('.') >= 0) {
            type = videoPath.substring(videoPath.lastIndexOf('.') + 1);
        }
        V2TIMMessage timMessage = V2TIMManager.getMessageManager()
                .createVideoMessage(videoPath, type, (int) (duration / 1000), snapshotPath);
        MessageInfo info = outgoing(timMessage, MessageInfo.MSG_TYPE_VIDEO);
        info.setDataUri(videoUri);
        info.setDataPath(snapshotPath);
        info.setExtra("[视频]");
        return info;
    }

    /** duration in milliseconds, as the recorder reports it. */
    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration / 1000);
        MessageInfo info = outgoing(timMessage, MessageInfo.MSG_TYPE_AUDIO);
        info.setDataPath(recordPath);
        info.setExtra("[语音]");
        return info;
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> timMessages, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (timMessages == null) {
            return infos;
        }
        for (V2TIMMessage timMessage : timMessages) {
            MessageInfo info = TIM2Message2MessageInfo(timMessage);
            if (info != null) {
                info.setGroup(isGroup);
                infos.add(info);
            }
        }
        return infos;
    }

    public static MessageInfo TIM2Message2MessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setRead(timMessage.isRead());
        info.setPeerRead(timMessage.isPeerRead());
        info.setMsgTime(timMessage.getTimestamp());
        switch (timMessage.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                info.setStatus(MessageInfo.MSG_STATUS_SENDING);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                break;
            default:
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                break;
        }
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(timMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                fillCustom(info, timMessage.getCustomElem());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                V2TIMImageElem image = timMessage.getImageElem();
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                if (existing(image.getPath())) {
                    info.setDataPath(image.getPath());
                    info.setDataUri(Uri.fromFile(new File(image.getPath())));
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                V2TIMSoundElem sound = timMessage.getSoundElem();
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                info.setExtra("[语音]");
                if (timMessage.isSelf() && existing(sound.getPath())) {
                    info.setDataPath(sound.getPath());
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                V2TIMVideoElem video = timMessage.getVideoElem();
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setExtra("[视频]");
                if (existing(video.getSnapshotPath())) {
                    info.setDataPath(video.getSnapshotPath());
                }
                if (existing(video.getVideoPath())) {
                    info.setDataUri(Uri.fromFile(new File(video.getVideoPath())));
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_FACE);
                info.setExtra("[自定义表情]");
                break;
            default:
                info.setExtra("[不支持的消息]");
                break;
        }
        return info;
    }

    /** A custom message whose JSON has "actionType" is a call record (signalling); others are plain custom messages. */
    private static void fillCustom(MessageInfo info, V2TIMCustomElem elem) {
        JSONObject json = json(elem.getData());
        if (json != null && json.has("actionType")) {
            info.setMsgType(MessageInfo.MSG_TYPE_CALL);
            info.setExtra(callText(json));
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
        }
    }

    /** The wording the app's conversation preview uses for calls. */
    private static String callText(JSONObject json) {
        if (json.optInt("actionType") == 1) {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = json(json.optString("data").getBytes(StandardCharsets.UTF_8));
            }
            int callEnd = data == null ? 0 : data.optInt("call_end");
            return String.format(Locale.CHINA, "通话时长 %02d:%02d", callEnd / 60, callEnd % 60);
        }
        return "[语音通话]";
    }

    public static boolean isTyping(byte[] data) {
        JSONObject json = json(data);
        return json != null && json.optInt("userAction") == TYPING_ACTION
                && TYPING_START.equals(json.optString("actionParam"));
    }

    /** A call invitation ("av_call" dialing) sent to online users only; the chat does not show it. */
    public static boolean isOnlineIgnoredDialing(byte[] data) {
        JSONObject json = json(data);
        return json != null && BUSINESS_ID_AV_CALL.equals(json.optString("businessID"))
                && json.has("action") && json.optInt("action") == CALL_ACTION_DIALING;
    }

    private static MessageInfo outgoing(V2TIMMessage timMessage, int msgType) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setMsgType(msgType);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    private static boolean existing(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    private static JSONObject json(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }
}
