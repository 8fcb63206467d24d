// Stand-in for FaceUnity core (com.faceunity.core.entity.FUCameraConfig): the camera setup a renderer asks for.
package com.faceunity.core.entity;

public class FUCameraConfig {
    public int cameraWidth = 1280;
    public int cameraHeight = 720;
}
