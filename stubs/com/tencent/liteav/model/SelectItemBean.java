// Stand-in for the app's TRTC calling module (com.tencent.liteav.model.SelectItemBean): one row of a gift-count list.
package com.tencent.liteav.model;

public class SelectItemBean {
    private int number;
    private String desc;

    public int getNumber() {
        return number;
    }

    public String getDesc() {
        return desc;
    }
}
