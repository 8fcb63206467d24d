// Stand-in for WeBank face verification (com.webank.facelight.tools.WbCloudFaceVerifySdk): initSdk checks the input data (login failure for a missing field, success otherwise); a verification needs a camera, which isn't here, so startWbFaceVeirifySdk always finishes with a result that did not pass. Callbacks come on the main thread.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final String DOMAIN_PARAMS = "WBFaceErrorDomainParams";
    private static final String CODE_PARAMS = "41000";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the WeBank SDK, which also logs in with its server at this step, this stub sends no
     * request: a login succeeds whenever the listed fields are filled in.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        String missing = missingField(input);
        if (missing != null) {
            inputData = null;
            WbFaceError error = new WbFaceError(DOMAIN_PARAMS, CODE_PARAMS, "传入参数有误", missing + "为空");
            mainHandler.post(() -> listener.onLoginFailed(error));
            return;
        }
        inputData = (InputData) input;
        mainHandler.post(listener::onLoginSuccess);
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        InputData current = inputData;
        WbFaceVerifyResult result = new WbFaceVerifyResult(false, current == null ? "" : current.orderNo, null);
        mainHandler.post(() -> listener.onFinish(result));
    }

    private static String missingField(Object input) {
        if (!(input instanceof InputData)) {
            return "inputData";
        }
        InputData in = (InputData) input;
        if (TextUtils.isEmpty(in.faceId)) {
            return "faceId";
        }
        if (TextUtils.isEmpty(in.orderNo)) {
            return "orderNo";
        }
        if (TextUtils.isEmpty(in.appId)) {
            return "appId";
        }
        if (TextUtils.isEmpty(in.nonce)) {
            return "nonce";
        }
        if (TextUtils.isEmpty(in.userId)) {
            return "userId";
        }
        if (TextUtils.isEmpty(in.sign)) {
            return "sign";
        }
        if (in.verifyMode == null) {
            return "verifyMode";
        }
        if (TextUtils.isEmpty(in.keyLicence)) {
            return "keyLicence";
        }
        return null;
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
