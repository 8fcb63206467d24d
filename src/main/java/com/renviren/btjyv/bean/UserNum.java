/*
 * Holds manNum and womanNum counts with getters and setters.
 */
package com.renviren.btjyv.bean;

public class UserNum {

    /**
     * manNum : 11
     * womanNum : 0
     */

    public int manNum;
    /**
     * The explicit = 0 matches the default an int field gets anyway, so manNum and womanNum both
     * start at 0.
     */
    public int womanNum=0;

    public int getManNum() {
        return manNum;
    }

    public int getWomanNum() {
        return womanNum;
    }

    public void setManNum(int manNum) {
        this.manNum = manNum;
    }

    public void setWomanNum(int womanNum) {
        this.womanNum = womanNum;
    }
}
