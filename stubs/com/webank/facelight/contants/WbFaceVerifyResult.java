// Stand-in for WeBank face verification (com.webank.facelight.contants.WbFaceVerifyResult): the outcome of one verification.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;
    private final String userImageString;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String orderNo, String userImageString, WbFaceError error) {
        this.success = success;
        this.orderNo = orderNo;
        this.userImageString = userImageString;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /** Base64 photo of the user taken during a passed verification; null otherwise. */
    public String getUserImageString() {
        return userImageString;
    }

    /** Why the verification did not pass; null when it passed. */
    public WbFaceError getError() {
        return error;
    }
}
