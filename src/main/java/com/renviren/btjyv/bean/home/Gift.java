/*
 * Serializable Lombok @Data bean for each entry of GiftData's gifts list; unlike Car it uses int
 * fields and adds giftNum.
 */
package com.renviren.btjyv.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * 礼物
 */
@Data
public class Gift implements Serializable {
    public int giftCondition;
    public String giftIcon;
    public int giftId;
    public String giftName;
    public int giftType;
    public String giftUrl;
    public int giftValue;
    public int giftNum;

    public boolean canEqual(Object o) {
        return o instanceof Gift;
    }
}
