/*
 * Generic response bean pairing a total count with a payload of any type.
 */
package com.renviren.btjyv.bean.msg;

import com.renviren.btjyv.base.BaseBean;

public class UnReadBean<T> extends BaseBean {
    public int totalCount;
    public T data;

}
