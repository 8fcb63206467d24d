/*
 * Holds a response with a code, a message and a nested SweetData payload. Lombok @Data generates
 * accessors, equals, hashCode and toString for both classes.
 */
package com.galrolio.zh.baselib.utils;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonResult implements Serializable {

    public String code;
    public String message;
    public SweetData res;

    @Data
    public static class SweetData implements Serializable{

        public int userId;
        public int oppositeId;
        public int coin;
        public int taskId;
        public int taskCoin;
        public double sweetValue;
        public double redPacket;
        public double taskRedPacket;
        public String taskDes;
        public int sex;
    }
}
