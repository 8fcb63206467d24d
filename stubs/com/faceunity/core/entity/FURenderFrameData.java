// Stand-in for FaceUnity core (com.faceunity.core.entity.FURenderFrameData): matrices of a rendered frame.
package com.faceunity.core.entity;

public class FURenderFrameData {
    private final float[] texMatrix;

    public FURenderFrameData(float[] texMatrix) {
        this.texMatrix = texMatrix;
    }

    public float[] getTexMatrix() {
        return texMatrix;
    }
}
