/*
 * Holds a titled entry with a banner URL and a nested type record. Every field is public, and each
 * non-string is boxed, so all of them stay null until assigned.
 */
package com.renviren.btjyv.bean.dynamic;

public class LoveStoryBean {

    public String bannerUrl;
    public LoveStoryTypeBean loveStoryType;
    public Integer id;
    public Integer loveStoryTypeId;
    public String title;

    public static class LoveStoryTypeBean {

        public Integer isEnable;
        public String loveStoryType;
        public String loveStoryTypeUrl;
    }
}
