/*
 * Response bean holding one message content string on top of BaseBean.
 */
package com.renviren.btjyv.bean.msg;

import com.renviren.btjyv.base.BaseBean;

public class UnReadMessageBean extends BaseBean {
    public String t_message_content;

}
