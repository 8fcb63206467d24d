/*
 * Serializable data holder; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.renviren.btjyv.bean.msg;

import java.io.Serializable;

import lombok.Data;

@Data
public class DynamicMsg implements Serializable {
    public String dec;
    public int id;
    public String pic;
    public long time;
    public String title;
    public int userId;
}
