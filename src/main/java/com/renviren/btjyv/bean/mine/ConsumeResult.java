package com.renviren.btjyv.bean.mine;

import lombok.Data;

/**
 * Holds the video call recharge beans: Res of config/videoPageConsumeConfig and Charge, one option.
 */
public class ConsumeResult {

    @Data
    public static class Res {
    }

    @Data
    public static class Charge {
        public int coin;
        public String price;
    }
}
