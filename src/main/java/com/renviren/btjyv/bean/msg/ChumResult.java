package com.renviren.btjyv.bean.msg;

import java.util.List;

import lombok.Data;

/**
 * Holds what message/getFriends answers: Res with the user's close friends (密友), each a CommonUser.
 */
public class ChumResult {

    @Data
    public static class Res {
        public List<CommonUser> sweets;
    }

    @Data
    public static class CommonUser {
        public String id;
        public String nickName;
        public String handImg;
        public int isOnline;//1 在线
        public double sweetValue;//甜蜜值
    }
}
