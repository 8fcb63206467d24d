// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils.MessageEvent): EventBus event with a type and a message.
package com.tencent.qcloud.tim.uikit.utils;

public class MessageEvent {
    public final String type;
    public final String message;

    public MessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
