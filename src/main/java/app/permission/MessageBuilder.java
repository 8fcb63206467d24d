/*
 * Builds outgoing custom chat messages as MessageInfo objects for the IM SDK. Each public builder
 * assembles a JSON payload and passes it to createCustomMessage2, which wraps the bytes in a
 * V2TIMMessage marked as sent by the logged-in user. The gift and signal builders serialize a
 * CustomMessage with fastjson, while the invite builder uses org.json with a nested fastjson
 * object. Messages are only built here; nothing is sent.
 */
package app.permission;

import com.alibaba.fastjson.JSON;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {

    /**
     * Content is encoded with the platform default charset, and extra is stored on the MessageInfo
     * unchanged.
     */
    public static MessageInfo createCustomMessage2(String content, String extra) {
        MessageInfo info = new MessageInfo();

        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());
        info.setSelf(true);
        info.setTimMessage(v2TIMMessage);
        // The time is in whole seconds; for example, 12,345 ms gives 12.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setExtra(extra);
        return info;
    }


    /**
     * 创建邀请消息
     */
    public static MessageInfo createGiftInviteMessage(String oppositeId, int giftCode, String giftName, int giftPrice, int giftValue, boolean isInvite) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("version", 4);
            jsonObject.put("type", "9");
            jsonObject.put("isInvite", isInvite);
            jsonObject.put("oppositeId", oppositeId);

            com.alibaba.fastjson.JSONObject giftJson = new com.alibaba.fastjson.JSONObject();
            giftJson.put("giftCode", giftCode + "");
            giftJson.put("giftName", giftName);
            giftJson.put("giftValue", giftValue + "");
            giftJson.put("giftprice", giftPrice);
            // The gift object is stored as a string, so content holds escaped JSON text rather
            // than a nested object. giftCode and giftValue are strings, while giftprice stays
            // numeric.
            jsonObject.put("content", giftJson.toString());
            return createCustomMessage2(jsonObject.toString(), giftName);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the method returns null, so callers must check the
            // result.
            return null;
        }
    }


    /**
     * 创建礼物消息体
     */
    public static MessageInfo createGiftMessage(String toChatId, Gift gift, int giftNum) {

        // Changes the caller's Gift object so the count is included in the JSON serialized below.
        gift.setGiftNum(giftNum);
        CustomMessage customMessage = new CustomMessage();
        String giftJson = JSON.toJSONString(gift);

        customMessage.setOppositeId(toChatId);
        customMessage.setFromUser(UserManager.get().getId() + "");
        customMessage.setFormUserName(UserManager.get().getNickName());
        customMessage.setSubContent(giftJson);
        customMessage.setContent("[该版本不支持此消息，请更新至《示例应用》最新版本]");
        customMessage.setVersion(4);
        customMessage.setType("999");


        // The extra text joins the name and the count; for example, a gift named Rose with giftNum
        // 3 gives [Rose]x3.
        return createCustomMessage2(JSON.toJSONString(customMessage), "[" + gift.getGiftName() + "]x" + giftNum);
    }


    /**
     * 创建信号消息
     */
    public static MessageInfo createSignalMessage(String toChatId) {

        CustomMessage customMessage = new CustomMessage();

        customMessage.setOppositeId(toChatId);
        customMessage.setFromUser(UserManager.get().getId() + "");
        customMessage.setFormUserName(UserManager.get().getNickName());
        customMessage.setType("998");
        customMessage.setVersion(4);
        customMessage.setContent("[该版本不支持此消息，请更新至《示例应用》最新版本]");

        return createCustomMessage2(JSON.toJSONString(customMessage), "");
    }
}
