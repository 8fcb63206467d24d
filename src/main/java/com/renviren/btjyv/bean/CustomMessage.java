/*
 * Carries one intimacy value as a double, 0.0 until set.
 */
package com.renviren.btjyv.bean;

public class CustomMessage {

    public double intimacy;

    public double getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }
}
