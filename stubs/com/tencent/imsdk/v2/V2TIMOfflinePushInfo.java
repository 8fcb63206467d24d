// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMOfflinePushInfo): offline-push fields carried with a sent message.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private byte[] ext;
    private String androidOPPOChannelID;

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidOPPOChannelID(String channelID) {
        this.androidOPPOChannelID = channelID;
    }
}
