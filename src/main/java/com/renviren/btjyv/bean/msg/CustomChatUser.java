/*
 * Plain data holder for one chat partner's profile, used in the msg package. Every field is public
 * and also has a getter and setter, so direct field access and accessor calls read and write the
 * same state. Nothing is validated: strings stay null and numbers stay 0 until set.
 */
package com.renviren.btjyv.bean.msg;

public class CustomChatUser  {

    /**
     * Defaults to 0 when never set, so an age of 0 cannot be told apart from a missing value.
     */
    public int age;
    public String album;
    public String charmpart;
    public String enjoy;
    public String handImg;
    public String income;
    public String monolog;
    public String nickName;
    /**
     * An int that defaults to 0, so an unset id reads as 0 rather than null.
     */
    public int oppositeId;
    public String style;
    public String tryst;
    public String vocation;
    /**
     * Stored as a long with no unit or range enforced; it stays 0 until a setter or direct write
     * supplies a value.
     */
    public long voiceSignLength;
    public String voiceSignUrl;

    public int getAge() {
        return age;
    }

    public String getAlbum() {
        return album;
    }

    public String getCharmpart() {
        return charmpart;
    }

    public String getEnjoy() {
        return enjoy;
    }

    public String getHandImg() {
        return handImg;
    }

    public String getIncome() {
        return income;
    }

    public String getMonolog() {
        return monolog;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOppositeId() {
        return oppositeId;
    }

    public String getStyle() {
        return style;
    }

    public String getTryst() {
        return tryst;
    }

    public String getVocation() {
        return vocation;
    }

    public long getVoiceSignLength() {
        return voiceSignLength;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCharmpart(String charmpart) {
        this.charmpart = charmpart;
    }

    public void setEnjoy(String enjoy) {
        this.enjoy = enjoy;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMonolog(String monolog) {
        this.monolog = monolog;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOppositeId(int oppositeId) {
        this.oppositeId = oppositeId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTryst(String tryst) {
        this.tryst = tryst;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public void setVoiceSignLength(long voiceSignLength) {
        this.voiceSignLength = voiceSignLength;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }
}
