// Stand-in for com.xuexiang.xupdate.XUpdate: the update library's global settings and the entry to build an update check.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    OnUpdateFailureListener failureListener;
    /** Nothing installs an apk here, so a silent install is only remembered. */
    boolean silentInstall;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }
}
