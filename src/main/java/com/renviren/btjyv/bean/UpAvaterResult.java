/*
 * Holds two ints, compareResult and userId, each with a getter and a setter; both are 0 until set.
 */
package com.renviren.btjyv.bean;

public class UpAvaterResult {

    public int compareResult;
    public int userId;

    public int getCompareResult() {
        return compareResult;
    }

    public int getUserId() {
        return userId;
    }

    public void setCompareResult(int compareResult) {
        this.compareResult = compareResult;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
