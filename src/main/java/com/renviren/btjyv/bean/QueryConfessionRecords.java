/*
 * Holds four values: headImg, noOverdueFlag and failureTime as strings and remainingOverdueDay as
 * an Integer. Each has a getter and a setter over the same public field.
 */
package com.renviren.btjyv.bean;

public class QueryConfessionRecords {

    public String headImg;
    public String noOverdueFlag;
    /**
     * Nullable Integer: getRemainingOverdueDay() returns null when unset, and unboxing that null
     * to an int throws NullPointerException.
     */
    public Integer remainingOverdueDay;
    public String failureTime;

    public String getFailureTime() {
        return failureTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNoOverdueFlag() {
        return noOverdueFlag;
    }

    public Integer getRemainingOverdueDay() {
        return remainingOverdueDay;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNoOverdueFlag(String noOverdueFlag) {
        this.noOverdueFlag = noOverdueFlag;
    }

    public void setRemainingOverdueDay(Integer remainingOverdueDay) {
        this.remainingOverdueDay = remainingOverdueDay;
    }

    /**
     * Quotes the three strings but not the Integer, so an unset bean prints
     * remainingOverdueDay=null.
     */
    @Override
    public String toString() {
        return "QueryConfessionRecords{" +
                "headImg='" + headImg + '\'' +
                ", noOverdueFlag='" + noOverdueFlag + '\'' +
                ", remainingOverdueDay=" + remainingOverdueDay +
                ", failureTime='" + failureTime + '\'' +
                '}';
    }
}
