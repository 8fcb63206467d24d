package com.renviren.btjyv.bean.msg;

/**
 * Base of the message-list beans (ChumBean adds its own fields).
 */
public class MessageBean {
}
