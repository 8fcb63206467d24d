/*
 * Holds a title, an integral value and a percentage, all set by the only constructor; with no
 * setters, later changes go through the public fields.
 */
package com.renviren.btjyv.bean;

public class Integral {

    public String title;
    public double integral;
    /**
     * An int, so it holds whole numbers only; 12.5 cannot be stored.
     */
    public int percentage;

    public Integral(String title, double integral, int percentage) {
        this.title = title;
        this.integral = integral;
        this.percentage = percentage;
    }

    public double getIntegral() {
        return integral;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getTitle() {
        return title;
    }
}
