/*
 * Wraps a list of ConfessionsBean entries; each entry holds an Integer confessionsPeople and four
 * string fields, and toString prints all five.
 */
package com.renviren.btjyv.bean;

import java.util.List;

public class QueryConfessionPeople {

    /**
     * Null until set; getConfessions returns this very list, not a copy.
     */
    public List<ConfessionsBean> confessions;

    public List<ConfessionsBean> getConfessions() {
        return confessions;
    }

    public void setConfessions(List<ConfessionsBean> confessions) {
        this.confessions = confessions;
    }

    /**
     * Static nested class, so entries exist without an outer instance. Unlike the other four
     * fields, confessionsPeople is an Integer, so it can be null, and assigning that null to an
     * int throws NullPointerException.
     */
    public static class ConfessionsBean {

        public Integer confessionsPeople;
        public String failureTime;
        public String headImg;
        public String nickName;
        public String onLineFlag;

        public Integer getConfessionsPeople() {
            return confessionsPeople;
        }

        public String getFailureTime() {
            return failureTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOnLineFlag() {
            return onLineFlag;
        }

        public void setConfessionsPeople(Integer confessionsPeople) {
            this.confessionsPeople = confessionsPeople;
        }

        public void setFailureTime(String failureTime) {
            this.failureTime = failureTime;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnLineFlag(String onLineFlag) {
            this.onLineFlag = onLineFlag;
        }

        /**
         * Lists the fields in a different order from their declaration, starting with headImg. A
         * null confessionsPeople prints as null without quotes, while a null string prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "ConfessionsBean{" +
                    "headImg='" + headImg + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", confessionsPeople=" + confessionsPeople +
                    ", failureTime='" + failureTime + '\'' +
                    ", onLineFlag='" + onLineFlag + '\'' +
                    '}';
        }
    }
}
