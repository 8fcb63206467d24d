/*
 * Value object for one video greeting. It declares no media fields of its own, only the record's
 * review status, creation time, type, message id and owner, and these are filled through the
 * setters. It is Serializable, so it can travel in Intent extras.
 */
package com.renviren.btjyv.bean;

import java.io.Serializable;

/**
 * A video greeting parsed from CustomCall.content, with the CustomCall fields copied on.
 */
public class CallVideo implements Serializable {

    public int status;
    public long createTime;
    public int type;
    public int messId;
    public int userId;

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
