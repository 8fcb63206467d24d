/*
 * Holds one boolean inspectResult, false until set, read through isInspectResult.
 */
package com.renviren.btjyv.bean;

public class Review {

    public boolean inspectResult;

    public boolean isInspectResult() {
        return inspectResult;
    }

    public void setInspectResult(boolean inspectResult) {
        this.inspectResult = inspectResult;
    }
}
