/*
 * Holds a single int setupCount as a public field with a matching getter and setter.
 */
package com.renviren.btjyv.bean;

public class OnlineSetupBean {

    public int setupCount;

    public int getSetupCount() {
        return setupCount;
    }

    public void setSetupCount(int setupCount) {
        this.setupCount = setupCount;
    }
}
