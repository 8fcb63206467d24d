package lib.beauty.core.callback;

import lib.beauty.core.render.FaceStatus;
import lib.beauty.core.render.FrameData;
import lib.beauty.core.render.FrameParams;

/**
 * What a beauty camera renderer tells its screen, on the GL thread: the surface's life, the
 * preview's start, each rendered frame and the faces found in it.
 */
public interface RenderCallback {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    /**
     * The camera delivers its first frame.
     */
    void onPreviewStart();

    void onFrame(FrameData frameData, FrameParams frameParams);

    /**
     * The faces found in the last frame; null when face tracking is off.
     */
    void onFaceStatus(FaceStatus faceStatus);

    void onSurfaceDestroyed();
}
