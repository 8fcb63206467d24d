/*
 * Wraps a list of AccusedWhitesBean entries, each holding five string fields with matching getters
 * and setters.
 */
package com.renviren.btjyv.bean;

import java.util.List;

public class QueryAccusedWhitePeople {

    /**
     * Null until set; the getter returns this same list object, so changing the returned list
     * changes this bean's list.
     */
    public List<AccusedWhitesBean> accusedWhites;

    public List<AccusedWhitesBean> getAccusedWhites() {
        return accusedWhites;
    }

    public void setAccusedWhites(List<AccusedWhitesBean> accusedWhites) {
        this.accusedWhites = accusedWhites;
    }

    /**
     * Static nested class, so entries can be created without an outer QueryAccusedWhitePeople
     * instance. Every field, including onLineFlag and failureTime, is held as a String, and the
     * class does no parsing or conversion. It defines no toString, so printing an entry shows only
     * Object's default class name and hash.
     */
    public static class AccusedWhitesBean {

        public String accusedWhitePeople;
        public String failureTime;
        public String headImg;
        public String nickName;
        public String onLineFlag;

        public String getAccusedWhitePeople() {
            return accusedWhitePeople;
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

        public void setAccusedWhitePeople(String accusedWhitePeople) {
            this.accusedWhitePeople = accusedWhitePeople;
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
    }
}
