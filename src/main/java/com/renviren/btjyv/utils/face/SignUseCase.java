package com.renviren.btjyv.utils.face;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

/**
 * 获取人脸核身签名: fetches the sign from user/getWBFaceVerifyParam and hands it to an AppHandler.
 */
public class SignUseCase {

    public final AppHandler handler;

    public SignUseCase(AppHandler handler) {
        this.handler = handler;
    }

    /**
     * On success the handler gets sendSignSuccess(mode, sign, nonce, sdkSign); an error answer or
     * an answer without a sign gives sendSignError(ERROR_DATA, message), a failed request
     * sendSignError(ERROR_LOCAL, reason).
     *
     * @param mode    handed back unchanged with the sign (AppHandler.DATA_MODE_DESENSE)
     * @param userId  the user being verified
     * @param appId   the WeBank app id
     * @param version the WeBank API version
     */
    public void execute(final String mode, String userId, String appId, String version) {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("webankAppId", appId);
        body.put("version", version);

        RetrofitHelper.getApiService()
                .getSign(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<SignResponce.SignRes>() {
                    @Override
                    public void onSuccess(String msg, SignResponce.SignRes res) {
                        if (res == null || res.sign == null || res.sign.isEmpty()) {
                            handler.sendSignError(AppHandler.ERROR_DATA, "sign为空");
                            return;
                        }
                        handler.sendSignSuccess(mode, res.sign, res.nonce, res.sdkSign);
                    }

                    @Override
                    public void onError(String msg) {
                        handler.sendSignError(AppHandler.ERROR_DATA, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendSignError(AppHandler.ERROR_LOCAL,
                                e.getMessage() == null ? e.toString() : e.getMessage());
                    }
                });
    }

    /**
     * The sign answer; its record is SignRes.
     */
    public static class SignResponce {

        /**
         * 签名参数: sign for the getFaceId request, sdkSign for starting the face SDK, and the
         * nonce both were made with.
         */
        public static class SignRes {
            public String sign;
            public String sdkSign;
            public String nonce;
        }
    }
}
