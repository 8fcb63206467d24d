/*
 * Pairs a code and message with a UserDetail payload in res.
 */
package com.renviren.btjyv.bean.mine;

import lombok.Data;

@Data
public class UserDetailResult {
    public String code;
    public String message;
    public UserDetail res;

}
