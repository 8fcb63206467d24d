/*
 * Holds three strings, nickName, userId and logo. Each one can be reached directly as a public
 * field or through a getter and setter that read and write that same field.
 */
package com.renviren.btjyv.bean;

public class OnlineTipBean {

    public String nickName;
    public String userId;
    public String logo;

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Wraps each string in single quotes, so a field left null prints as 'null'.
     */
    @Override
    public String toString() {
        return "OnlineTipBean{" +
                "nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
