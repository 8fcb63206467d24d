// Stand-in for the app's TRTC calling module (com.tencent.liteav.model.CallModel): a call record read back from an IM custom message (JSON with "actionType" or businessID "av_call"); data is its "data" part as JSON text.
package com.tencent.liteav.model;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class CallModel {
    private static final String BUSINESS_ID_AV_CALL = "av_call";

    public String data;

    /** Null when the message is not a call record. */
    public static CallModel convert2VideoCallData(V2TIMMessage message) {
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        V2TIMCustomElem elem = message.getCustomElem();
        if (elem == null || elem.getData() == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(new String(elem.getData(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
        if (!json.has("actionType") && !BUSINESS_ID_AV_CALL.equals(json.optString("businessID"))) {
            return null;
        }
        CallModel model = new CallModel();
        Object part = json.opt("data");
        model.data = part == null || part == JSONObject.NULL ? null : part.toString();
        return model;
    }
}
