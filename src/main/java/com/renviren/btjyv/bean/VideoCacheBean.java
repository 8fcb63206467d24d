package com.renviren.btjyv.bean;

/**
 * A video to pre-cache: its list position and its URL.
 */
public class VideoCacheBean {

    public int position;
    public String url;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
