/*
 * Holds a single public follow flag with a matching getter and setter.
 */
package com.renviren.btjyv.bean;

public class BaseRes {
    public boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
