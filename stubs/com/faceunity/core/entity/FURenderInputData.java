// Stand-in for FaceUnity core (com.faceunity.core.entity.FURenderInputData): a camera frame going into the renderer, with its render settings.
package com.faceunity.core.entity;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

public class FURenderInputData {
    private final FURenderConfig renderConfig;

    public FURenderInputData(CameraFacingEnum cameraFacing) {
        this.renderConfig = new FURenderConfig(cameraFacing);
    }

    public FURenderConfig getRenderConfig() {
        return renderConfig;
    }

    public static class FURenderConfig {
        private final CameraFacingEnum cameraFacing;
        private FUTransformMatrixEnum inputTextureMatrix;
        private FUTransformMatrixEnum inputBufferMatrix;

        FURenderConfig(CameraFacingEnum cameraFacing) {
            this.cameraFacing = cameraFacing;
        }

        public CameraFacingEnum getCameraFacing() {
            return cameraFacing;
        }

        public void setInputTextureMatrix(FUTransformMatrixEnum matrix) {
            this.inputTextureMatrix = matrix;
        }

        public void setInputBufferMatrix(FUTransformMatrixEnum matrix) {
            this.inputBufferMatrix = matrix;
        }
    }
}
