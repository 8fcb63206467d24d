package com.renviren.btjyv.net;

/**
 * The envelope of every backend answer but getCityInfo: code "200" with the record in res, or
 * another code with the reason in message.
 */
public class BaseResponse<T> {
    public static final String SUCCESS = "200";

    public String code;
    public String message;
    public T res;

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getRes() {
        return res;
    }
}
