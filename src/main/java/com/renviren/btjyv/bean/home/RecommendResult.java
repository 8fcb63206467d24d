/*
 * Response wrapper pairing a code and message with a list of UserInfoBean records.
 */
package com.renviren.btjyv.bean.home;

import java.util.List;

import lombok.Data;

@Data
public class RecommendResult {

    public String code;
    public String message;
    public List<UserInfoBean> res;

}
