// Stand-in for FaceUnity core (com.faceunity.core.media.video.VideoRecordHelper): records the rendered texture into an MP4 file. No camera is here, so no frames reach it: it reports ready on start and, on stop, the file with the time covered by the frames it was given (none).
package com.faceunity.core.media.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;

public class VideoRecordHelper {
    private final Context context;
    private final OnVideoRecordingListener listener;

    private boolean recording;
    private File outputFile;
    private long firstFrameUptime = -1;

    public VideoRecordHelper(Context context, OnVideoRecordingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startRecording(GLSurfaceView surfaceView, int width, int height) {
        if (recording) {
            return;
        }
        recording = true;
        firstFrameUptime = -1;
        outputFile = new File(context.getCacheDir(), "fu_record_" + System.currentTimeMillis() + ".mp4");
        listener.onPrepared();
    }

    /** Hands one rendered frame to the encoder. */
    public void frameAvailableSoon(int texId, float[] texMatrix, float[] mvpMatrix) {
        if (!recording) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (firstFrameUptime < 0) {
            firstFrameUptime = now;
        }
        listener.onProcess(now - firstFrameUptime);
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        listener.onFinish(outputFile);
    }
}
