/*
 * Wraps a single record in lifeRecord. LifeRecordBean is a plain holder of public fields for user
 * details, text, media URLs, counters and flags. Every field is a String or a boxed number, so
 * absent values stay null. createTime is a Long here, whereas NewDynamicBean keeps it as a String.
 */
package com.renviren.btjyv.bean.dynamic;

public class SingleDynamicBean {

    public LifeRecordBean lifeRecord;

    public static class LifeRecordBean {

        public String address;
        public Integer age;
        public Integer commentCount;
        public Integer contactType;
        public String content;
        public Long createTime;
        public String icon;
        public Integer id;
        public Integer identification;
        public String isOnline;
        public Integer isPraise;
        public Integer isRealName;
        public String isVip;
        public String nickName;
        public String picUrl;
        public Integer praiseCount;
        public Integer sex;
        public Integer userId;
        public String videoUrl;
        public String videoZipPicUrl;
        public String voiceLength;
        public String voiceUrl;
    }
}
