package com.renviren.btjyv.bean.dynamic;

/**
 * One row of a select list: a number and its description.
 */
public class SelectItemBean {
    public int number;
    public String desc;

    public SelectItemBean(int number, String desc) {
        this.number = number;
        this.desc = desc;
    }

    public int getNumber() {
        return number;
    }

    public String getDesc() {
        return desc;
    }
}
