/*
 * Response wrapper pairing a code and message with a single SignCoin.
 */
package com.renviren.btjyv.bean.home;

import lombok.Data;

@Data
public class SignResult {

    public String code;
    public String message;
    public SignCoin res;

}
