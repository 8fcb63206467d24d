// Stand-in for FaceUnity core (com.faceunity.core.model.facebeauty.FaceBeauty): the beauty item's settings, kept in memory.
package com.faceunity.core.model.facebeauty;

public class FaceBeauty {
    /** 0 clear, 1 heavy, 2 fine, 3 even skin smoothing. */
    private int blurType = 2;
    private boolean enableBlurUseMask;

    public int getBlurType() {
        return blurType;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public void setEnableBlurUseMask(boolean enable) {
        this.enableBlurUseMask = enable;
    }
}
