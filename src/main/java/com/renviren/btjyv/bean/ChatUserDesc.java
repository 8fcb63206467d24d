/*
 * Groups two title strings with an int sex code, set together by the one constructor and
 * changeable afterwards through setters.
 */
package com.renviren.btjyv.bean;

public class ChatUserDesc {

    public String title1;
    public String title2;

    public int sex;

    /**
     * The only constructor, so every instance needs all three values up front; null titles are
     * stored as given.
     */
    public ChatUserDesc(String title1, String title2, int sex) {
        this.title1 = title1;
        this.title2 = title2;
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
