package com.renviren.btjyv.bean;

/**
 * One row of a user's profile details: a label and its value.
 */
public class Information {

    public String title;
    public String content;

    public Information(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
