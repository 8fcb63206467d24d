/*
 * Value object for one voice greeting. Gson is expected to fill path and duration from the
 * greeting's JSON content, and the setters then copy the record's review status, creation time,
 * type, message id and owner onto it. Being Serializable, it can be passed in Intent extras.
 */
package com.renviren.btjyv.bean;

import java.io.Serializable;

/**
 * A voice greeting: path and duration parsed from CustomCall.content, plus its CustomCall fields.
 */
public class CallAudio implements Serializable {

    public String path;//相对路径，播放时加上静态资源域名
    public long duration;
    /**
     * Review state, copied as CustomCall.status carries it.
     */
    public int status;
    public long createTime;
    public int type;
    public int messId;
    public int userId;

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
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
