/*
 * Holds a sweet value difference, a guardian flag, a sweet coin count and a location index as
 * nullable wrappers or strings, with pass-through accessors and a toString.
 */
package com.renviren.btjyv.bean;

public class HasOnTheGuardianList {
    /**
     * These Double and Integer fields default to null, so unboxing an unset one throws
     * NullPointerException.
     */
    public Double sweetValDiff;//需要补充的差值
    public String guardianFlag;//守护标识id
    public Integer sweetCoin;//当前级别需要的甜蜜币
    public Integer location;//所在守护序号

    public String getGuardianFlag() {
        return guardianFlag;
    }

    public Integer getLocation() {
        return location;
    }

    public Integer getSweetCoin() {
        return sweetCoin;
    }

    public Double getSweetValDiff() {
        return sweetValDiff;
    }

    public void setGuardianFlag(String guardianFlag) {
        this.guardianFlag = guardianFlag;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setSweetCoin(Integer sweetCoin) {
        this.sweetCoin = sweetCoin;
    }

    public void setSweetValDiff(Double sweetValDiff) {
        this.sweetValDiff = sweetValDiff;
    }

    /**
     * Only guardianFlag is quoted; values 3.5, "g1", 20 and 2 print
     * HasOnTheGuardianList{sweetValDiff=3.5, guardianFlag='g1', sweetCoin=20, location=2}.
     */
    @Override
    public String toString() {
        return "HasOnTheGuardianList{" +
                "sweetValDiff=" + sweetValDiff +
                ", guardianFlag='" + guardianFlag + '\'' +
                ", sweetCoin=" + sweetCoin +
                ", location=" + location +
                '}';
    }
}
