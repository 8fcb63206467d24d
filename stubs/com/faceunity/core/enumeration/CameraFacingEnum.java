// Stand-in for FaceUnity core (com.faceunity.core.enumeration.CameraFacingEnum): which camera a frame came from.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT
}
