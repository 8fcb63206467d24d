/*
 * Empty Serializable root type; its fixed serialVersionUID covers this class only.
 */
package com.renviren.btjyv.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public static final long serialVersionUID = -3487370318362864922L;
}
