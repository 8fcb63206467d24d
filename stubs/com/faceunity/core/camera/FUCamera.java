// Stand-in for FaceUnity core (com.faceunity.core.camera.FUCamera): the camera a renderer drives, with its preview size.
package com.faceunity.core.camera;

public class FUCamera {
    private final int cameraWidth;
    private final int cameraHeight;

    public FUCamera(int cameraWidth, int cameraHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }
}
