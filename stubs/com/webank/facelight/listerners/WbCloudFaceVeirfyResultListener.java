// Stand-in for WeBank face verification (com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener): outcome of a verification.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
