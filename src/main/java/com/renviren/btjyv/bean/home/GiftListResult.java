/*
 * Top-level gift list response holding code, message and a GiftData res, which, like Car and Gift,
 * is Serializable.
 */
package com.renviren.btjyv.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * 礼物列表
 */
@Data
public class GiftListResult implements Serializable {
    public String code;
    public String message;
    public GiftData res;

    public boolean canEqual(Object o) {
        return o instanceof GiftListResult;
    }
}
