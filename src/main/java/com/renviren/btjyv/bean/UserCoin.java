/*
 * Holds an int id, two double amounts coin and charmValue, and an int isUpdateFee, each behind a
 * getter and a setter.
 */
package com.renviren.btjyv.bean;

public class UserCoin {

    public int id;
    /**
     * Declared double, so fractional amounts are kept but binary rounding applies: for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double coin;
    public double charmValue;
    public int isUpdateFee;

    public double getCharmValue() {
        return charmValue;
    }

    public double getCoin() {
        return coin;
    }

    public int getId() {
        return id;
    }

    public int getIsUpdateFee() {
        return isUpdateFee;
    }

    public void setCharmValue(double charmValue) {
        this.charmValue = charmValue;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUpdateFee(int isUpdateFee) {
        this.isUpdateFee = isUpdateFee;
    }
}
