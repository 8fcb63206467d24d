// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean): the offline-push payload of a message.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class OfflineMessageBean implements Serializable {
    public int chatType = V2TIMConversation.V2TIM_C2C;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
}
