/*
 * Holds five int counts: setupCount, onlineSetup, matchCount, callTime and cowryCount. Each has a
 * getter and setter, and toString prints all five.
 */
package com.renviren.btjyv.bean;

public class SpeedRulesBean {
    /**
     * setupCount : 10
     * onlineSetup : 0
     * matchCount : 600
     * callTime : 0
     * cowryCount : 0
     */

    public int setupCount;
    /**
     * Every field is an int and defaults to 0 when unset. That is the same value the sample above
     * shows for onlineSetup, callTime and cowryCount, so a 0 here does not show whether a value
     * was supplied.
     */
    public int onlineSetup;
    public int matchCount;
    public int callTime;
    public int cowryCount;

    public int getCallTime() {
        return callTime;
    }

    public int getCowryCount() {
        return cowryCount;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public int getOnlineSetup() {
        return onlineSetup;
    }

    public int getSetupCount() {
        return setupCount;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public void setCowryCount(int cowryCount) {
        this.cowryCount = cowryCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setOnlineSetup(int onlineSetup) {
        this.onlineSetup = onlineSetup;
    }

    public void setSetupCount(int setupCount) {
        this.setupCount = setupCount;
    }

    /**
     * Prints the fields in declaration order, e.g. SpeedRulesBean{setupCount=10, onlineSetup=0,
     * ...} for the sample values.
     */
    @Override
    public String toString() {
        return "SpeedRulesBean{" +
                "setupCount=" + setupCount +
                ", onlineSetup=" + onlineSetup +
                ", matchCount=" + matchCount +
                ", callTime=" + callTime +
                ", cowryCount=" + cowryCount +
                '}';
    }
}
