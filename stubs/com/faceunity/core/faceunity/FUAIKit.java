// Stand-in for FaceUnity core (com.faceunity.core.faceunity.FUAIKit): face-tracking settings. No camera frames arrive here, so no face is ever tracked and the confidence score is 0.
package com.faceunity.core.faceunity;

public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();

    private int faceLandmarkQuality;
    private boolean detectSmallFace;

    private FUAIKit() {
    }

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    public void faceProcessorSetFaceLandmarkQuality(int quality) {
        this.faceLandmarkQuality = quality;
    }

    public void fuFaceProcessorSetDetectSmallFace(boolean enable) {
        this.detectSmallFace = enable;
    }

    /** Confidence that face faceIndex is a face, 0..1. */
    public float getFaceProcessorGetConfidenceScore(int faceIndex) {
        return 0f;
    }
}
