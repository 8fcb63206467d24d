package com.renviren.btjyv.bean;

/**
 * The app's EventBus event: a code saying what happened and an optional payload typed by the code.
 */
public class EventBusMode {

    public int code;
    public Object object;

    public EventBusMode(int code) {
        this.code = code;
    }

    public EventBusMode(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
