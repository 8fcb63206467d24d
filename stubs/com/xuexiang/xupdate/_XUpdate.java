// Stand-in for com.xuexiang.xupdate._XUpdate: the library's internal dispatch of update errors to the failure listener.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.logs.UpdateLog;

public final class _XUpdate {
    private _XUpdate() {
    }

    public static void onUpdateError(int code) {
        onUpdateError(code, null);
    }

    static void onUpdateError(int code, String detail) {
        UpdateError error = new UpdateError(code, detail);
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onFailure(error);
        } else {
            UpdateLog.e(error.getMessage());
        }
    }
}
