/*
 * Holds popFlag and failureTime, both as strings, with getters and setters over the public fields.
 */
package com.renviren.btjyv.bean;

public class QueryFailure {

    /**
     * popFlag : 0
     * failureTime : 1637655380000
     */

    public String popFlag;
    /**
     * Kept as a String even though the sample above shows a number, so any numeric use has to
     * parse it first.
     */
    public String failureTime;

    public String getFailureTime() {
        return failureTime;
    }

    public String getPopFlag() {
        return popFlag;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }
}
