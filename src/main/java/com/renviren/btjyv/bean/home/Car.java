/*
 * Serializable Lombok @Data bean used for each entry of GiftData's cars list; the public canEqual
 * lets Lombok's equals match only Car instances.
 */
package com.renviren.btjyv.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * 座驾
 */
@Data
public class Car implements Serializable {
    public long giftCondition;
    public String giftIcon;
    public long giftId;
    public String giftName;
    public long giftType;
    public String giftUrl;
    public long giftValue;

    public boolean canEqual(Object o) {
        return o instanceof Car;
    }
}
