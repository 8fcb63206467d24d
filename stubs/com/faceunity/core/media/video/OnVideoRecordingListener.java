// Stand-in for FaceUnity core (com.faceunity.core.media.video.OnVideoRecordingListener): recording progress.
package com.faceunity.core.media.video;

import java.io.File;

public interface OnVideoRecordingListener {
    void onPrepared();

    /** Recorded time so far, in milliseconds. */
    void onProcess(Long duration);

    void onFinish(File file);
}
