/*
 * Serializable holder for three strings (two times and a flag), a nullable Integer id and an int
 * flag, with plain accessors and a toString that prints every field.
 */
package com.renviren.btjyv.bean.live;

import java.io.Serializable;

public class LivelihoodBean implements Serializable {


    public String playStartTime;
    public String playFlag;
    public String playEndTime;
    /**
     * Boxed so that it can be null; assigning getLiveConfigId() to an int while the value is null
     * throws NullPointerException.
     */
    public Integer liveConfigId;
    /**
     * Defaults to 0 when it is never set, because it is a primitive and not a nullable Integer.
     */
    public int entertainmentFlag;

    public int getEntertainmentFlag() {
        return entertainmentFlag;
    }

    public void setEntertainmentFlag(int entertainmentFlag) {
        this.entertainmentFlag = entertainmentFlag;
    }

    public Integer getLiveConfigId() {
        return liveConfigId;
    }

    public void setLiveConfigId(Integer liveConfigId) {
        this.liveConfigId = liveConfigId;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }


    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public String getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(String playFlag) {
        this.playFlag = playFlag;
    }

    /**
     * Null string fields print as 'null' inside quotes. entertainmentFlag is also wrapped in
     * quotes even though it is an int, so a value of 1 prints as entertainmentFlag='1'.
     * liveConfigId prints without quotes.
     */
    @Override
    public String toString() {
        return "LivelihoodBean{" +
                "playStartTime='" + playStartTime + '\'' +
                ", playFlag='" + playFlag + '\'' +
                ", playEndTime='" + playEndTime + '\'' +
                ", liveConfigId=" + liveConfigId +
                ", entertainmentFlag='" + entertainmentFlag + '\'' +
                '}';
    }
}
