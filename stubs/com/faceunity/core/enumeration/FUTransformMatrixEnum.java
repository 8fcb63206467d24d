// Stand-in for FaceUnity core (com.faceunity.core.enumeration.FUTransformMatrixEnum): how an input frame is rotated/flipped.
package com.faceunity.core.enumeration;

public enum FUTransformMatrixEnum {
    CCROT90_FLIPVERTICAL
}
