// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.ErrorCode): the codes MdidSdkHelper.InitSdk answers.
package com.bun.miitmdid.core;

public class ErrorCode {
    /** The codes above it are errors. */
    public static final int INIT_ERROR_BEGIN = 1008610;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /** The answer comes later, through the listener. */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
