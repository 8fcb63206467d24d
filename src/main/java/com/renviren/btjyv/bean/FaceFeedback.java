/*
 * Holds a type code and a status code, each an int.
 */
package com.renviren.btjyv.bean;

public class FaceFeedback {


    public int type;//反馈原因
    public int status;

    /**
     * Named getStatues, so JavaBeans introspection sees a property called statues, not status.
     */
    public int getStatues() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setStatues(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
