// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSDKListener): connection and own-profile events, used by the TUIKit stand-in.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
