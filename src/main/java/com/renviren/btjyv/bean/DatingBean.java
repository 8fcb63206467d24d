/*
 * Holds a record of age, handImg, height, id, monolog, nickName, sex and videoFee as public fields
 * with pass-through getters and setters.
 */
package com.renviren.btjyv.bean;

/**
 * Defines no toString or equals, so instances print and compare by object identity.
 */
public class DatingBean {

    /**
     * Numbers default to 0 and strings to null when they are not set.
     */
    public int age;
    public String handImg;
    public int height;
    public int id;
    public String monolog;
    public String nickName;
    public int sex;
    /**
     * An int, so only whole fee amounts can be stored here.
     */
    public int videoFee;

    public int getAge() {
        return age;
    }

    public String getHandImg() {
        return handImg;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getMonolog() {
        return monolog;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonolog(String monolog) {
        this.monolog = monolog;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }
}
