/*
 * Holds a user's profile and session fields and persists the whole object as JSON in the default
 * SPUtils preferences under one key. setUserInfo writes it and getUserInfo reads it back, so a
 * read returns only what the last write stored.
 */
package com.galrolio.zh.baselib.utils;

import java.io.Serializable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import lombok.Data;

@Data
public class UserInfo implements Serializable {

    public int age;
    public int gold;
    public double cowry;
    public String icon;
    public int id;
    public String phone;
    public String nickName;
    public String birthday;
    public int sex;
    public String t_token;
    public String userSig;
    public boolean autoLogin = false;
    public long userId;
    public String handImg;
    public int isRealName;
    public int identification;
    public String city ;
    public boolean isFirstPay ;
    public int textFee ;
    public int voiceFee ;
    public String realName ;
    public String IDnumber ;
    public String zfbid;

    /**
     * Parses the JSON stored under the "userInfo" key.
     */
    public static UserInfo getUserInfo(){

        // Each call parses a new object, so edits to the returned instance persist only after
        // passing it to setUserInfo.
        return GsonUtils.fromJson(SPUtils.getInstance().getString("userInfo"), UserInfo.class);
    }

    /**
     * Stores the given user info as JSON under the "userInfo" key.
     */
    public static void setUserInfo(UserInfo userInfo){

        // Replaces any earlier value under this key with every field serialized, session tokens
        // included.
        SPUtils.getInstance().put("userInfo", GsonUtils.toJson(userInfo));
    }
}
