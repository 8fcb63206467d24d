/*
 * Groups a code, a message and a DynamicBean list under res, with Lombok accessors.
 */
package com.renviren.btjyv.bean.dynamic;

import java.util.List;

import lombok.Data;

@Data
public class DynamicResult {
    public String code;
    public String message;
    public List<DynamicBean> res;
}
