// Stand-in for FaceUnity core (com.faceunity.core.faceunity.FURenderKit): holds the items the renderer applies (here the face beauty item).
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();

    private FaceBeauty faceBeauty;

    private FURenderKit() {
    }

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    /** Null until an item is set, and again after release(). */
    public FaceBeauty getFaceBeauty() {
        return faceBeauty;
    }

    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    /** Unloads every item. */
    public void release() {
        faceBeauty = null;
    }
}
