/*
 * Holds four int fields, a long sendTime and seven string fields, each with a getter and a setter
 * over the public field. No toString is defined, so printing a bean shows only the class name and
 * hash.
 */
package com.renviren.btjyv.bean;

public class SpeedDatingBean {

    /**
     * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    public int age;
    public int height;
    public int identification;
    public int isRealName;
    /**
     * Declared long, so values beyond 2147483647 fit here without overflow.
     */
    public long sendTime;
    public String city;
    public String handImg;
    public String nickName;
    /**
     * sex and type are held as strings, while identification and isRealName are ints.
     */
    public String sex;
    public String type;
    public String userId;
    public String vocation;

    public int getAge() {
        return age;
    }


    public int getHeight() {
        return height;
    }

    public int getIdentification() {
        return identification;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public String getCity() {
        return city;
    }

    public String getHandImg() {
        return handImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVocation() {
        return vocation;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
