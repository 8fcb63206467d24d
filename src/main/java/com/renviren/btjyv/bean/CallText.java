/*
 * Value object for one text greeting. The greeting text comes from the content JSON, and the
 * setters copy the remaining record fields onto it. It is Serializable, so it can be passed in
 * Intent extras.
 */
package com.renviren.btjyv.bean;

import java.io.Serializable;

/**
 * A text greeting: the "text" parsed from CustomCall.content, plus the CustomCall fields copied on.
 */
public class CallText implements Serializable {

    public String text;
    public int status;
    public long createTime;
    public int type;
    /**
     * Identifier of the saved greeting record, the same value as CustomCall.messId.
     */
    public int messId;
    public int userId;

    public String getText() {
        return text;
    }

    public int getMessId() {
        return messId;
    }

    public int getUserId() {
        return userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessId(int messId) {
        this.messId = messId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
