// Stand-in for com.tencent.smtt.sdk.CookieSyncManager (Tencent X5 web view): Android's CookieSyncManager (which,
// like the X5 one, throws IllegalStateException when it was never created).
package com.tencent.smtt.sdk;

public class CookieSyncManager {
    private final android.webkit.CookieSyncManager manager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        this.manager = manager;
    }

    public static CookieSyncManager getInstance() {
        return new CookieSyncManager(android.webkit.CookieSyncManager.getInstance());
    }

    public void stopSync() {
        manager.stopSync();
    }
}
