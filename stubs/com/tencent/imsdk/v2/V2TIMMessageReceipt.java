// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessageReceipt): a peer's read receipt.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public String getUserID() {
        return userID;
    }

    /** Time (seconds) up to which the peer has read. */
    public long getTimestamp() {
        return timestamp;
    }
}
