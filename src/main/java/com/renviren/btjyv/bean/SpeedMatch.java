/*
 * Holds three ints, a long sendTime and three strings, with getters and setters that reach each
 * public field.
 */
package com.renviren.btjyv.bean;

public class SpeedMatch {

    public int autoType;
    public int callTime;
    public int type;
    public long sendTime;
    public String handImg;
    public String nickName;
    public String userId;

    /**
     * Reads autoType. The accessor names use authType while the field is named autoType, so code
     * that goes through the field and code that goes through getAuthType/setAuthType name the same
     * value differently.
     */
    public int getAuthType() {
        return autoType;
    }

    public int getCallTime() {
        return callTime;
    }

    public String getHandImg() {
        return handImg;
    }

    public String getNickName() {
        return nickName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthType(int authType) {
        this.autoType = authType;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
