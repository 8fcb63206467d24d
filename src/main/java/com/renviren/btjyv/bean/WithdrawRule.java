/*
 * Holds a string code, a message and a list res of Rule entries. Each Rule carries the nine fields
 * shown in the sample above plus two more, accountType and iconResource, that the sample lacks.
 * Rule implements Serializable, so a single entry can go through Java serialization; the outer
 * WithdrawRule is not Serializable.
 */
package com.renviren.btjyv.bean;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import java.util.List;

public class WithdrawRule {
    /**
     * code : 200
     * message : OK
     * res : [{"cowryShopId":1,"cowry":100,"cash":1,"coin":6000000,"pic":3,"type":0,"rate":"61分钟以上","desc":"时间换取","rules":"通话1个小时，可提现1元\n通话6个小时，可提现6元\n..."},{"cowryShopId":2,"cowry":1000,"cash":50,"coin":6000000,"pic":4,"type":0,"rate":"","desc":"50元话费","rules":""},{"cowryShopId":3,"cowry":2000,"cash":100,"coin":6000000,"pic":5,"type":0,"rate":"","desc":"100元话费","rules":""},{"cowryShopId":4,"cowry":10000,"cash":6666,"coin":6000000,"pic":2,"type":1,"rate":"61分钟以上","desc":"时间换取","rules":"通话1个小时，可提现1元\n通话6个小时，可提现6元\n..."}]
     */

    public String code;
    /**
     * code is held as a String, so the sample value 200 is stored as the text "200".
     */
    public String message;
    /**
     * Null until set; getRes returns this list itself, not a copy.
     */
    public List<Rule> res;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Rule> getRes() {
        return res;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRes(List<Rule> res) {
        this.res = res;
    }

    /**
     * Static nested class, so rules exist without a WithdrawRule. No serialVersionUID is declared,
     * so Java computes one from the class shape. Adding, removing or retyping a field changes that
     * value, and data serialized under the old shape then fails to deserialize.
     */
    public static class Rule implements Serializable {
        /**
         * cowryShopId : 1
         * cowry : 100
         * cash : 1
         * coin : 6000000
         * pic : 3
         * type : 0
         * rate : 61分钟以上
         * desc : 时间换取
         * rules : 通话1个小时，可提现1元
         通话6个小时，可提现6元
         ...
         */

        public int cowryShopId;
        public int cowry;
        public int cash;
        public int coin;
        public int pic;
        public int type;
        public String rate;
        public String desc;
        public String rules;

        /**
         * accountType and iconResource do not appear in the sample above, so they stay 0 unless
         * code sets them.
         */
        public int accountType;
        @DrawableRes
        public int iconResource;

        public int getAccountType() {
            return accountType;
        }

        public int getCash() {
            return cash;
        }

        public int getCoin() {
            return coin;
        }

        public int getCowry() {
            return cowry;
        }

        public int getCowryShopId() {
            return cowryShopId;
        }

        public String getDesc() {
            return desc;
        }

        public int getIconResource() {
            return iconResource;
        }

        public int getPic() {
            return pic;
        }

        public String getRate() {
            return rate;
        }

        public String getRules() {
            return rules;
        }

        public int getType() {
            return type;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCowry(int cowry) {
            this.cowry = cowry;
        }

        public void setCowryShopId(int cowryShopId) {
            this.cowryShopId = cowryShopId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIconResource(int iconResource) {
            this.iconResource = iconResource;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Includes iconResource but leaves out accountType, and quotes rate, desc and rules; a
         * multi-line rules string prints with its line breaks.
         */
        @Override
        public String toString() {
            return "Rule{" +
                    "cowryShopId=" + cowryShopId +
                    ", cowry=" + cowry +
                    ", cash=" + cash +
                    ", coin=" + coin +
                    ", pic=" + pic +
                    ", type=" + type +
                    ", rate='" + rate + '\'' +
                    ", desc='" + desc + '\'' +
                    ", rules='" + rules + '\'' +
                    ", iconResource=" + iconResource +
                    '}';
        }
    }
}
