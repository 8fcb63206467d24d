/*
 * Serializable data holder for one gift, with the same seven fields as Car plus a select flag. The
 * accessors are plain pass-throughs, and toString lists every field with select last.
 */
package com.tencent.gift.bean;

import java.io.Serializable;

public class Gift implements Serializable {

    /**
     * Starts false on every new instance. It changes only through setSelect or a direct write,
     * because no other method here touches it.
     */
    public boolean select = false;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Unlike Car's toString, this appends the select flag, so a fresh instance ends with ",
        // select=false}".
        return "Gift{" +
                "giftCondition=" + giftCondition +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftId=" + giftId +
                ", giftName='" + giftName + '\'' +
                ", giftType=" + giftType +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftValue=" + giftValue +
                ", select=" + select +
                '}';
    }
}
