// Stand-in for WeBank face verification (com.webank.facelight.ui.FaceVerifyStatus): verification modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    public enum Mode {
        /** Liveness by light and action together. */
        GRADE
    }
}
