// Stand-in for WeBank face verification (com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner): outcome of initSdk.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
