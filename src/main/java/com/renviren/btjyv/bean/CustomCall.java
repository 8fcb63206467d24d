package com.renviren.btjyv.bean;

/**
 * One saved greeting (打招呼) from message/getMessConfigV2: type 1 text, 2 voice, 3 photo, 4 video.
 */
public class CustomCall {

    public String content;//JSON，按 type 解析为 CallText/CallAudio/CallPhoto/CallVideo
    public long createTime;
    public int messId;
    public int status;//审核状态，1 已通过
    public int type;
    public int userId;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMessId() {
        return messId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
