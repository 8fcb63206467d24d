/*
 * Extends MessageBean with an identification number, an online value and a sweet value, each with
 * a plain getter and setter.
 */
package com.renviren.btjyv.bean;

import com.renviren.btjyv.bean.msg.MessageBean;

public class ChumBean extends MessageBean {

    public int identification;//用户身份
    /**
     * Held as a long rather than a boolean, so any number is accepted; nothing here maps it to
     * true or false.
     */
    public long isOnline;//是否在线
    public double sweetValue;//甜蜜值

    public int getIdentification() {
        return identification;
    }

    public long getIsOnline() {
        return isOnline;
    }

    public double getSweetValue() {
        return sweetValue;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public void setIsOnline(long isOnline) {
        this.isOnline = isOnline;
    }

    public void setSweetValue(double sweetValue) {
        this.sweetValue = sweetValue;
    }
}
