/*
 * Value object for one photo greeting. Gson fills path from the content JSON, then the setters
 * copy status, creation time, type and message id from the record, with userId taken from the
 * current user, as savePhoto does.
 */
package com.renviren.btjyv.bean;

import java.io.Serializable;

/**
 * A photo greeting: "path" parsed from CustomCall.content, plus the CustomCall fields copied on.
 */
public class CallPhoto implements Serializable {

    public String path;
    public int status;
    public long createTime;
    public int type;
    public int messId;
    public int userId;

    public String getPath() {
        return path;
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
