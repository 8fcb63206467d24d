/*
 * One tag: its data text, a description and a numeric type.
 */
package com.renviren.btjyv.bean.mine;

import lombok.Data;

@Data
public class UserTag {
    public String data;
    public String des;
    public long type;

}
