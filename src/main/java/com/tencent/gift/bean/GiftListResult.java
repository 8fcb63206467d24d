/*
 * Serializable wrapper for a gift-list response: a code, a message and a Res payload that holds
 * the lists. toString nests the Res output inside its own.
 */
package com.tencent.gift.bean;

import java.io.Serializable;

public class GiftListResult implements Serializable {
    public String code;
    public String message;
    /**
     * Null until it is set, in which case toString prints res=null.
     */
    public Res res;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }

    @Override
    public String toString() {
        return "GiftListResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", res=" + res +
                '}';
    }
}
