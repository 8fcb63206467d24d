/*
 * Pairs a code and message with the hobby and personality tag lists.
 */
package com.renviren.btjyv.bean.mine;

import lombok.Data;

@Data
public class UserTagResult {
    public String code;
    public String message;
    public UserTagData res;
}
