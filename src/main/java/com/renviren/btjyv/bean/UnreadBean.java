/*
 * Holds one int unReadCount, 0 until set, with a getter and a setter.
 */
package com.renviren.btjyv.bean;

public class UnreadBean {

    /**
     * unReadCount : 0
     */

    public int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
