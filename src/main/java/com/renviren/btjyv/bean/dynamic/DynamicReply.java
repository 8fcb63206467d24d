/*
 * Holds one reply as public fields. Lombok's @Data adds getters, setters, equals, hashCode and
 * toString over all of them.
 */
package com.renviren.btjyv.bean.dynamic;

import lombok.Data;

@Data
public class DynamicReply {
    public String content;
    public long createTime;
    public int lifeRecordId;
    public int lifeRecordReplyId;
    public String replyUserIcon;
    public int replyUserId;
    public int atReplyUserId;
    public int replyUserSex;
    public String atReplyUserIcon;
    public String atReplyUserNikeName;
    public String replyUserNikeName;
}
