/*
 * Reports the outcome of a signing step by posting a Message to this Handler. The Message's what
 * is always WHAT_SIGN, and arg1 tells success from failure. Its Bundle carries either an error
 * code and text, or the mode, sign, nonce and second sign under the DATA_ keys. Whoever handles
 * the message, through handleMessage or the Callback given to the constructor, must read the
 * values back with these same keys.
 */
package com.renviren.btjyv.utils.face;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

/**
 * @描述 签名处理
 */
public class AppHandler extends Handler {

    public static final int WHAT_SIGN = 1;
    public static final int ARG1_SUCCESS = 1;
    public static final int ARG1_FAILED = 2;
    public static final String DATA_CODE = "data_code";
    public static final String DATA_MSG = "data_msg";
    public static final String DATA_SIGN = "data_sign";
    public static final String DATA_SDKSIGN = "data_sdk_sign";
    public static final String DATA_MODE = "data_mode";
    public static final String DATA_MODE_DESENSE = "data_mode_desense";
    public static final String DATA_NONCE = "data_nonce";


    /**
     * Negative codes that callers can pass as the code argument of sendSignError, which stores it
     * under DATA_CODE.
     */
    public static final int ERROR_DATA = -100;
    public static final int ERROR_LOCAL = -101;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so messages are
     * handled on that thread.
     */
    public AppHandler() {
    }

    /**
     * A failure Bundle holds only DATA_CODE and DATA_MSG, so reading DATA_SIGN or the other
     * success keys from it yields null.
     */
    public void sendSignError(int code, String msg) {
        Message message = new Message();
        message.what = WHAT_SIGN;
        message.arg1 = ARG1_FAILED;
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_CODE, code);
        bundle.putString(DATA_MSG, msg);
        message.setData(bundle);
        sendMessage(message);
    }

    public void sendSignSuccess(String mode, String sign, String nonce, String secondSign) {
        Message message = new Message();
        message.what = WHAT_SIGN;
        message.arg1 = ARG1_SUCCESS;
        Bundle bundle = new Bundle();
        bundle.putString(DATA_SIGN, sign);
        bundle.putString(DATA_SDKSIGN, secondSign);
        bundle.putString(DATA_MODE, mode);
        bundle.putString(DATA_NONCE, nonce);
        message.setData(bundle);
        sendMessage(message);
    }

    public AppHandler(@Nullable Callback callback) {
        super(callback);
    }
}
