/*
 * Pairs a code and message with a user's balances: cowry and redPacket as floats, coin as an int.
 */
package com.renviren.btjyv.bean.mine;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserValueResult implements Serializable {
    public String code;
    public String message;
    public UserValue res;



    @Data
    public static class UserValue {
        public float cowry;
        public int coin;
        public float redPacket;

    }

}
