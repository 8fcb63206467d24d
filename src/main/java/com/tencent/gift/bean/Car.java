/*
 * Serializable data holder for one car entry, with the same seven fields as Gift. Each field has a
 * plain getter and setter, and toString prints all seven with the three string fields quoted.
 */
package com.tencent.gift.bean;

import java.io.Serializable;

public class Car implements Serializable {

    /**
     * The fields are public, so callers can skip the accessors. Both paths read and write the same
     * value.
     */
    public long giftCondition;
    public String giftIcon;
    public long giftId;
    public String giftName;
    public long giftType;
    public String giftUrl;
    public long giftValue;

    public long getGiftCondition() {
        return giftCondition;
    }

    public void setGiftCondition(long giftCondition) {
        this.giftCondition = giftCondition;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getGiftType() {
        return giftType;
    }

    public void setGiftType(long giftType) {
        this.giftType = giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public long getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null icon prints as giftIcon='null'.
        return "Car{" +
                "giftCondition=" + giftCondition +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftId=" + giftId +
                ", giftName='" + giftName + '\'' +
                ", giftType=" + giftType +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftValue=" + giftValue +
                '}';
    }
}
