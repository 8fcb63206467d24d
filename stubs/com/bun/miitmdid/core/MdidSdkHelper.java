// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): there is no phone maker's OAID service here, so every device answers that it has none.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** Like the SDK on a device without an OAID service: the listener is not called and the code says why. */
    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
