/*
 * Describes one coin package: a description, a coin count, current and original prices, an id,
 * several int counters and flags, and a selection flag. All values live in public fields behind
 * pass-through accessors, and toString prints each of the eleven fields.
 */
package com.renviren.btjyv.bean;

public class CoinBean {

    public String t_des;
    public int t_coin;
    /**
     * A float, while t_original_price is a double; when the two are compared the float is widened,
     * so 0.1f becomes 0.10000000149011612 and no longer equals 0.1.
     */
    public float t_price;
    public int t_id;

    public int isFirst;
    public int flag;
    public int t_times;
    public int t_limited_times;
    public int t_status;
    public double t_original_price;

    /**
     * Starts false and changes only through setSelect or the field; no constructor sets it.
     */
    public boolean isSelect;

    public int getFlag() {
        return flag;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public int getT_coin() {
        return t_coin;
    }

    public String getT_des() {
        return t_des;
    }

    public int getT_id() {
        return t_id;
    }

    public int getT_limited_times() {
        return t_limited_times;
    }

    public double getT_original_price() {
        return t_original_price;
    }

    public float getT_price() {
        return t_price;
    }

    public int getT_status() {
        return t_status;
    }

    public int getT_times() {
        return t_times;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setT_coin(int t_coin) {
        this.t_coin = t_coin;
    }

    public void setT_des(String t_des) {
        this.t_des = t_des;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public void setT_limited_times(int t_limited_times) {
        this.t_limited_times = t_limited_times;
    }

    public void setT_original_price(double t_original_price) {
        this.t_original_price = t_original_price;
    }

    public void setT_price(float t_price) {
        this.t_price = t_price;
    }

    public void setT_status(int t_status) {
        this.t_status = t_status;
    }

    public void setT_times(int t_times) {
        this.t_times = t_times;
    }

    /**
     * Prints flag after t_original_price, not in declaration order; t_des is quoted, so a null
     * prints as t_des='null'.
     */
    @Override
    public String toString() {
        return "CoinBean{" +
                "t_des='" + t_des + '\'' +
                ", t_coin=" + t_coin +
                ", t_price=" + t_price +
                ", t_id=" + t_id +
                ", isFirst=" + isFirst +
                ", t_times=" + t_times +
                ", t_limited_times=" + t_limited_times +
                ", t_status=" + t_status +
                ", t_original_price=" + t_original_price +
                ", flag=" + flag +
                ", isSelect=" + isSelect +
                '}';
    }


}
