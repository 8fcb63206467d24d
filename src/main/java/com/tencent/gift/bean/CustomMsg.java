/*
 * Holds a single intimacy value as a double, with a getter and setter.
 */
package com.tencent.gift.bean;

public class CustomMsg{

    public double Intimacy;

    public double getIntimacy() {
        return Intimacy;
    }

    public void setIntimacy(double intimacy) {
        Intimacy = intimacy;
    }

}
