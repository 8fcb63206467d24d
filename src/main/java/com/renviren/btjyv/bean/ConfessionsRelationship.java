/*
 * Holds a confession flag string, a head image string, a withheld coin count, a failure time
 * string and a count of remaining overdue days, with pass-through accessors and a toString
 * covering all five.
 */
package com.renviren.btjyv.bean;

public class ConfessionsRelationship {
    public String confessionsFlag;
    public String headImg;
    /**
     * An Integer, so it can be null, and unboxing a null into an int throws NullPointerException;
     * remainingOverdueDay follows the same rule.
     */
    public Integer withholdCoin;
    /**
     * Kept as a string; no date parsing or checking happens here.
     */
    public String failureTime;
    public Integer remainingOverdueDay;

    public String getConfessionsFlag() {
        return confessionsFlag;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Integer getRemainingOverdueDay() {
        return remainingOverdueDay;
    }

    public Integer getWithholdCoin() {
        return withholdCoin;
    }

    public void setConfessionsFlag(String confessionsFlag) {
        this.confessionsFlag = confessionsFlag;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRemainingOverdueDay(Integer remainingOverdueDay) {
        this.remainingOverdueDay = remainingOverdueDay;
    }

    public void setWithholdCoin(Integer withholdCoin) {
        this.withholdCoin = withholdCoin;
    }

    /**
     * String fields are wrapped in quotes, so a null headImg prints as headImg='null'.
     */
    @Override
    public String toString() {
        return "ConfessionsRelationship{" +
                "confessionsFlag='" + confessionsFlag + '\'' +
                ", headImg='" + headImg + '\'' +
                ", withholdCoin=" + withholdCoin +
                ", failureTime='" + failureTime + '\'' +
                ", remainingOverdueDay=" + remainingOverdueDay +
                '}';
    }
}
