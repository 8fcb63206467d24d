/*
 * Holds a withholdCoin amount and an onRankingFlag string.
 */
package com.renviren.btjyv.bean;

public class PushOnGuardianRank {

    /**
     * Integer rather than int, so it stays null until set. Writing int c = getWithholdCoin() on an
     * unset bean unboxes that null and throws NullPointerException.
     */
    public Integer withholdCoin;
    public String onRankingFlag;

    public String getOnRankingFlag() {
        return onRankingFlag;
    }

    public Integer getWithholdCoin() {
        return withholdCoin;
    }

    public void setOnRankingFlag(String onRankingFlag) {
        this.onRankingFlag = onRankingFlag;
    }

    public void setWithholdCoin(Integer withholdCoin) {
        this.withholdCoin = withholdCoin;
    }

    @Override
    public String toString() {
        return "PushOnGuardianRank{" +
                "withholdCoin=" + withholdCoin +
                ", onRankingFlag='" + onRankingFlag + '\'' +
                '}';
    }
}
