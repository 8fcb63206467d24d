/*
 * A plain holder of a text, a URL and a version, with fixed defaults.
 */
package com.renviren.btjyv.helper;

public class TextLinkMessage {
    public String text = "欢迎加入云通信IM大家庭！";
    public String url = "http://img.example/ship.png";
    public int version = 0;
}
