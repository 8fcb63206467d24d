// Stand-in for WeBank face verification (com.webank.facelight.contants.WbFaceVerifyResult): the outcome of one verification.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;
    private final String userImageString;

    public WbFaceVerifyResult(boolean success, String orderNo, String userImageString) {
        this.success = success;
        this.orderNo = orderNo;
        this.userImageString = userImageString;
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
}
