// Stand-in for FaceUnity core (com.faceunity.core.enumeration.FUFaceBeautyPropertyModeEnum): the mode of a multi-mode beauty property.
package com.faceunity.core.enumeration;

public enum FUFaceBeautyPropertyModeEnum {
    MODE1,
    MODE2,
    MODE3
}
