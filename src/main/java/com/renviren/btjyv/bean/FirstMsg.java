/*
 * Pairs a user id with an int first-message flag, both plain public fields with accessors.
 */
package com.renviren.btjyv.bean;

public class FirstMsg {

    public int isFirstMess;//是否是第一次发送消息
    public int userId;//用户ID

    public int getIsFirstMess() {
        return isFirstMess;
    }

    public int getUserId() {
        return userId;
    }

    public void setIsFirstMess(int isFirstMess) {
        this.isFirstMess = isFirstMess;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
