// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMOfflinePushConfig): vendor push business id and device token.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
