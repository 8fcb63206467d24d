package com.renviren.btjyv.bean.mine;

import lombok.Data;

/**
 * Holds RewardRank, one user of the invite reward rank (invite/getRewardRank) or of the invited list.
 */
public class RewardRankResult {

    @Data
    public static class RewardRank {
        public String handImg;
        public String nickName;
    }
}
