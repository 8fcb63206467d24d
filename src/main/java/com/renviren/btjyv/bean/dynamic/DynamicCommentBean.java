package com.renviren.btjyv.bean.dynamic;

import lombok.Data;

/**
 * One comment under a dynamic, as lifeRecord/getLifeRecordReply answers it.
 */
@Data
public class DynamicCommentBean {
    public int lifeRecordId;//动态id
    public Integer lifeRecordReplyId;//评论id
    public String content;
    public long createTime;
    public Integer replyUserId;
    public int replyUserSex;
    public String replyUserIcon;
    public String replyUserNikeName;//Base64 编码
    public String atReplyUserNikeName;//被回复人昵称，Base64 编码，空表示不是回复
}
