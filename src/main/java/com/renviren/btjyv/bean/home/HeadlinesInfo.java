/*
 * Holds one headline entry linking a sender and receiver by id and name with a gift record, count,
 * value and name. Accessor names differ from field names: getFromId, getToId, getFromName and
 * getToName map to the fromUser and toUser fields. The two name getters pass the stored value
 * through TextFormatUtils.format, while the setters store names unchanged.
 */
package com.renviren.btjyv.bean.home;

import app.util2.TextFormatUtils;

public class HeadlinesInfo {

    public String fromUserId;
    public String fromUserName;
    public int giftCount;
    public String toUserId;
    public String toUserName;
    public int leave;
    public int giftRecordId;
    public int giftId;
    public int giftValue;
    public String giftName;

    /**
     * Bean-style tools see this property as fromId, not fromUserId.
     */
    public String getFromId() {
        return fromUserId;
    }

    public void setFromId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * Formatting runs on every read and not on write, so reading the public fromUserName field
     * directly gives the raw stored value rather than the formatted one.
     */
    public String getFromName() {
        return TextFormatUtils.format(fromUserName);
    }

    public void setFromName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getToId() {
        return toUserId;
    }

    public void setToId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToName() {
        return TextFormatUtils.format(toUserName);
    }

    public void setToName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getGiftRecordId() {
        return giftRecordId;
    }

    public void setGiftRecordId(int giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
