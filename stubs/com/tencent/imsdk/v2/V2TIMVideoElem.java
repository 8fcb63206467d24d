// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMVideoElem): video element with its local file and snapshot.
package com.tencent.imsdk.v2;

public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String snapshotPath;
    private final int duration;

    V2TIMVideoElem(String videoPath, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    /** Messages live in this process, so the cover's address is its file. */
    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        callback.onSuccess(snapshotPath);
    }
}
