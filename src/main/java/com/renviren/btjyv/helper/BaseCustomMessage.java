/*
 * Holds a custom message's version, defaulting to zero, its business ID and its content.
 */
package com.renviren.btjyv.helper;

public class BaseCustomMessage {
    public int version = 0;
    public String businessID;
    public String content;
}
