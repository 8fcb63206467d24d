package com.renviren.btjyv.bean;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * EventBus event from the call screens to the chat: type 0 a call message was sent, 1 one was deleted.
 */
public class CallEvent {

    public MessageInfo msgInfo;
    public String fromId;
    public String toId;
    public int type;

    public CallEvent(MessageInfo msgInfo, String fromId, String toId, int type) {
        this.msgInfo = msgInfo;
        this.fromId = fromId;
        this.toId = toId;
        this.type = type;
    }

    public MessageInfo getMsgInfo() {
        return msgInfo;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public int getType() {
        return type;
    }
}
