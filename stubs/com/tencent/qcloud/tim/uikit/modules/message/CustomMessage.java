// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.message.CustomMessage): a stored ban notice (type, end time, reason).
package com.tencent.qcloud.tim.uikit.modules.message;

public class CustomMessage {
    private String type;
    private long forbidTime;
    private String forbidReason;

    public String getType() {
        return type;
    }

    public long getForbidTime() {
        return forbidTime;
    }

    public String getForbidReason() {
        return forbidReason;
    }
}
