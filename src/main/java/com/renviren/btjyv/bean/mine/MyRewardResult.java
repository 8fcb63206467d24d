package com.renviren.btjyv.bean.mine;

import java.util.List;

import lombok.Data;

/**
 * Holds MyReward, what invite/getInvitedPersons answers: the users this user invited.
 */
public class MyRewardResult {

    @Data
    public static class MyReward {
        public List<RewardRankResult.RewardRank> personList;
    }
}
