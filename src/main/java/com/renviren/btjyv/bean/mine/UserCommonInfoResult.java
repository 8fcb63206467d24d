/*
 * Pairs a code and message with a UserInfo payload, and the class is marked Serializable.
 */
package com.renviren.btjyv.bean.mine;

import com.renviren.btjyv.login.UserInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserCommonInfoResult implements Serializable {
    public String code;
    public String message;
    public UserInfo res;
}
