/*
 * Serializable user record whose accessors, equals, hashCode and toString are generated by Lombok
 * @Data; RecommendResult carries lists of it.
 */
package com.renviren.btjyv.bean.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoBean implements Serializable {

    public String nickName;
    public int age;
    public String city;
    public String handImg;
    public int contactType;
    public int height;
    public int id;
    public int identification;
    public long isOnline;
    public String vocation;
    public String monolog;
    public String shortVideo;
    public int isVip;
    public double seetValue;
    public long distance;
    public int isRealName;
    /**
     * Every new instance starts selected, including objects built without this field being set.
     */
    public boolean selected=true;

}
