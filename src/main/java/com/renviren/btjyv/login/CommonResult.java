/*
 * Serializable response holder with a code, a message and a SweetData payload of user, opponent,
 * coin, task and sweet-value figures; Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.renviren.btjyv.login;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonResult implements Serializable{
    public String code;
    public String message;
    public  SweetData res;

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
    public float cowry;
    public int accostReplyCowry;
    public  int userCoin;
    public int oppositeCoin;


    }
}
