// Stand-in for com.xuexiang.xupdate.logs.UpdateLog: the library's logger.
package com.xuexiang.xupdate.logs;

import android.util.Log;

public final class UpdateLog {
    private static final String TAG = "XUpdate";

    private UpdateLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
