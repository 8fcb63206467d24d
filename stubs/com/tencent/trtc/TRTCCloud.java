// Stand-in for Tencent TRTC (com.tencent.trtc.TRTCCloud): the room engine; no media server is reachable, so publishing only records the stream id asked for.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {
    private static TRTCCloud instance;

    private String publishingStreamId;
    private int publishingStreamType;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /** Relays this user's stream to CDN under streamId; nothing leaves the device here. */
    public void startPublishing(String streamId, int streamType) {
        this.publishingStreamId = streamId;
        this.publishingStreamType = streamType;
    }
}
