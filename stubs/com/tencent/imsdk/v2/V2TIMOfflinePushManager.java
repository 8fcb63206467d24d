// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMOfflinePushManager): keeps the push config; there is no push server.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (config == null) {
            V2TIMManager.post(() -> callback.onError(6017, "invalid config"));
            return;
        }
        this.config = config;
        V2TIMManager.post(callback::onSuccess);
    }
}
