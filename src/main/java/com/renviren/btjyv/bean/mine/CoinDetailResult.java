package com.renviren.btjyv.bean.mine;

import lombok.Data;

/**
 * Holds CoinDetail, one row of consume/getCoinDetail (coins) and consume/getCrowyDetail (cowry).
 */
public class CoinDetailResult {

    @Data
    public static class CoinDetail {
        public String des;
        public long time;
        public int coin;
        public int coinTotal;
        public float cowry;
        public float cowryTotal;
        public int oppositeId;//对方用户id，0 表示没有
        public String oppositeName;
    }
}
