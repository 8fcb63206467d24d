/*
 * Drives one face verification run from start to finish. A caller configures a Builder, gets an
 * instance from builder(), and calls startFaceVerification, which shows a loading dialog and asks
 * SignUseCase for signing data that arrives through the shared handler. The handler then requests
 * a faceId over HTTP, sending either the user's name and ID number or a source photo from
 * ContrastSourceCase. With a faceId, the face verification SDK is initialised and launched; its
 * result is reported to the backend, the stored face photo is fetched, decoded and saved to app
 * storage, and the VerificationResultListener gets the outcome. State shared along this chain is
 * orderNo, apiNonce, mBuilder and loadingDialog.
 */
package com.renviren.btjyv.utils.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.FacePhoto;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.LoadView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeReq;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.blankj.utilcode.util.LogUtils;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.lxj.xpopup.XPopup;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * 人脸比对帮助类
 */
public class FaceVerificationHelp {
    public static final String TAG = "FaceVerification";

    /**
     * AppKey and ApiAppVersion go into the sign request, the getFaceId parameters and the SDK
     * input data alike, so all three steps use the same app identity and version.
     */
    public static final String AppKey = "YOUR_WEBANK_APP_ID";
    public static final String ApiAppVersion = "1.0.0";
    public static final String BackGroudColor = "black";
    /**
     * These are defaults copied into each new Builder; callers override them per run through the
     * Builder setters, and openCloudFaceService forwards the Builder values, not these constants,
     * to the SDK.
     */
    public static final boolean IsRecordVideo = false;
    public static final boolean IsEnableCloseEyes = true;
    public static final boolean IsPlayVoice = true;
    public static final boolean IsShowSuccess = true;
    public static final boolean IsShowFail = true;

    /**
     * Used only in the SDK input data built by openCloudFaceService.
     */
    public static final String KeyLicence = "YOUR_WEBANK_KEY_LICENCE";

    public Context mContext;// context上下文
    /**
     * Holds every per-run setting; its fields are read all along the chain, and
     * startFaceVerification rewrites idNum in place when upper-casing x.
     */
    public Builder mBuilder;   //建造者模式

    /**
     * Used only for comparisons other than idCard, where it supplies the source photo string for
     * the faceId request.
     */
    public ContrastSourceCase mContrastSourceCase;

    /**
     * Null whenever no dialog is showing, because dismissDialog clears it after closing.
     */
    public LoadView loadingDialog;


    /**
     * Set once in init, so every verification started on the same instance reuses this value for
     * the faceId request and the SDK input.
     */
    public String orderNo;              //业务流程唯一标识（每次都需要重新赋值）
    /**
     * Written by the handler from the sign response and read later by openCloudFaceService, so the
     * sign step must complete before the SDK is started.
     */
    public String apiNonce;

    public WeOkHttp myOkHttp;

    public SignUseCase signUseCase;

    /**
     * SignUseCase is given this handler in init; handleMessage acts only on messages whose what is
     * 1, treating arg1 equal to 1 as success and any other arg1 as failure.
     */
    public final AppHandler handler = new AppHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1) {
                if (message.arg1 == 1) {
                    /** 请求成功 获取人脸核身sign*/
                    String sign = message.getData().getString("data_sign");
                    /** 获取v2mode,用以确定业务接口调用方式*/
                    String sdkSign = message.getData().getString("data_sdk_sign");
                    // Only the mode data_mode_desense leads on, into getFaceId with GRADE mode;
                    // for any other mode value nothing further happens and the loading dialog
                    // stays open.
                    String mode = message.getData().getString("data_mode");
                    // Stored on the instance as well as passed on as the nonce, because
                    // openCloudFaceService later reads the field once the asynchronous faceId
                    // request has returned.
                    apiNonce = message.getData().getString("data_nonce");

                    switch (mode) {
                        case "data_mode_desense":
                            getFaceId(FaceVerifyStatus.Mode.GRADE, sign, apiNonce, sdkSign);
                            break;
                    }
                } else {
                    /** 请求失败 请检查参数配置，网络是否可通，或稍后重试*/
                    int code = message.getData().getInt("data_code");
                    // A failed sign request ends the run here: the error is logged and the dialog
                    // closed, and the result listener is not called.
                    String msg = message.getData().getString("data_msg");
                    Log.e("AppHandler", "请求失败:[" + code + "]," + msg);
                    dismissDialog();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract defines.
            return false;
        }
    });


    /**
     * Reachable only through Builder.builder, which has already checked the context, the user ID
     * and, for idCard, the name and ID number.
     */
    private FaceVerificationHelp(Builder builder) {
        mBuilder = builder;
        mContext = builder.mContext;
        init();
    }


    /**
     * Creates the HTTP client, order number, sign use case and source-photo case once per
     * instance; every later step depends on these being set.
     */
    private void init() {
        myOkHttp = new WeOkHttp();

        /**设置okhttp参数*/
        myOkHttp.config().timeout(20, 20, 20).log(WeLog.Level.NONE);

        orderNo = getOrderNo(mBuilder.userId);//业务流程唯一标识  需客户自己生成，每次都需要重新赋值

        signUseCase = new SignUseCase(handler);

        mContrastSourceCase = new ContrastSourceCase();

        Log.d("sdfsfsdf", orderNo);

    }

    /**
     * @param userId 用户ID
     * @return 订单号
     */
    public static String getOrderNo(String userId) {
        // Builds the order number from the current time in milliseconds, then zero padding, then
        // the user ID, aiming at 32 characters. For example, a 13-digit time and user ID 12345
        // give remainder 32 − 13 − 5 = 14, so fourteen zeros are inserted and the result is
        // exactly 32 characters; a 19-character user ID needs no padding, and a longer one gives a
        // result over 32 characters.
        String result = System.currentTimeMillis() + ""; //13位
        int remainder = 32 - result.length() - userId.length();
        StringBuffer sb = new StringBuffer();
        sb.append(result);
        if (remainder > 0) {
            for (int i = 0; i < remainder; i++) {
                sb.append("0");
            }
        }
        sb.append(userId);
        return sb.toString();
    }

    /**
     * 获取请求订单号
     */
    public String getOrderNo() {
        // init always assigns orderNo, so the fallback text appears only if the public field was
        // set to null afterwards.
        return orderNo != null ? orderNo : "orderNo为获取到";
    }


    /**
     * Collects the comparison type, identity data, SDK display options and listener before
     * building; compareType defaults to sourceImage, and the value idCard switches the flow to
     * comparing by name and ID number.
     */
    public static final class Builder {
        public String compareType;
        public String idNum;
        public String userName;
        public String userId;

        public boolean isShowSuccess;//是否显示成功页
        public boolean isShowFail;//是否显示失败页
        public String backGroudColor;//设置背景颜色
        public boolean isRecordVideo;//是否录制视频
        public boolean isEnableCloseEyes;//是否启用闭眼
        public boolean isPlayVoice;//是否播放语音提示
        public Context mContext;// context上下文

        public VerificationResultListener verificationResultListener;


        public Builder() {
            this.compareType = "sourceImage";
            this.isShowSuccess = IsShowSuccess;
            this.isShowFail = IsShowFail;
            this.backGroudColor = BackGroudColor;
            this.isRecordVideo = IsRecordVideo;
            this.isEnableCloseEyes = IsEnableCloseEyes;
            this.isPlayVoice = IsPlayVoice;
        }

        /**
         * Returns null instead of throwing when the context is missing, the user ID is empty, or
         * an idCard comparison lacks a name or ID number (the last case also shows a toast), so
         * callers must check for null before calling startFaceVerification.
         */
        public FaceVerificationHelp builder() {
            if (mContext == null) {
                return null;
            }
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            if (compareType.equals("idCard")) {
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNum)) {
                    ToastUtils.showShort("姓名/身份证不能为空！");
                    return null;
                }
            }

            return new FaceVerificationHelp(this);
        }

        public Builder with(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder addUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 设置比对类型
         */
        public Builder setCompareType(String compareType) {
            this.compareType = compareType;
            return this;
        }

        /**
         * 用户证件号(比对类型未用户姓名证件号比对时需输入此参数)
         */
        public Builder addIdNum(String idNum) {
            this.idNum = idNum;
            return this;
        }

        /**
         * 用户姓名(比对类型未用户姓名证件号比对时需输入此参数)
         */
        public Builder addUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * 是否显示成功页
         */
        public Builder isShowSuccess(boolean showSuccess) {
            this.isShowSuccess = showSuccess;
            return this;
        }

        /**
         * 是否显示失败页
         */
        public Builder isShowFail(boolean showFail) {
            this.isShowFail = showFail;
            return this;
        }

        /**
         * 设置背景颜色
         */
        public Builder setBackgroud(String backGroudColor) {
            this.backGroudColor = backGroudColor;
            return this;
        }

        /**
         * 是否录制视频
         */
        public Builder isRecordVideo(boolean recordVideo) {
            this.isRecordVideo = recordVideo;
            return this;
        }

        /**
         * 是否启用闭眼
         */
        public Builder isEnableCloseEyes(boolean enableCloseEyes) {
            this.isEnableCloseEyes = enableCloseEyes;
            return this;
        }

        /**
         * 是否播放语音提示
         */
        public Builder isPlayVoice(boolean playVoice) {
            this.isPlayVoice = playVoice;
            return this;
        }

        /**
         * 添加T人脸识别结果回调监听
         */
        public Builder addVerificationResultListener(VerificationResultListener verificationResultListener) {
            this.verificationResultListener = verificationResultListener;
            return this;
        }

    }

    //开始人脸识别
    public void startFaceVerification() {

        // Any compareType other than idCard takes the else branch, so sourceImage and unrecognised
        // values both use the source-photo path.
        if (mBuilder.compareType.equals("idCard")) {
            Log.d(TAG, "公安网纹图片比对");

            if (mBuilder.userName == null || mBuilder.userName.length() == 0) {
                ToastUtils.showShort("用户姓名不能为空");
                return;
            }
            if (mBuilder.idNum == null || mBuilder.idNum.length() == 0) {
                ToastUtils.showShort("用户证件号不能为空");
                return;
            }

            // The ID number is upper-cased for x before validation so that the comparison below is
            // made against the upper-case form; the change is written back into the Builder and is
            // what the faceId request and the identity report later send.
            if (mBuilder.idNum.contains("x")) {
                mBuilder.idNum = mBuilder.idNum.replace('x', 'X');
            }

            IdentifyCardValidate validate = new IdentifyCardValidate();
            String validateResult = validate.validate_effective(mBuilder.idNum);

            // The flow goes on only when the value returned by validate_effective equals the ID
            // number exactly; any difference is treated as an invalid number.
            if (!validateResult.equals(mBuilder.idNum)) {
                ToastUtils.showShort("用户证件号错误");
                return;
            }

            // The dialog is shown before the asynchronous sign request, and each later failure
            // branch is responsible for dismissing it.
            showDialog();
            signUseCase.execute("data_mode_desense", mBuilder.userId, AppKey, ApiAppVersion);

        } else {
            Log.d(TAG, "自带比对源比对");

            showDialog();
            // Same sign request as the idCard branch; the comparison type matters only later, in
            // getFaceId and in the result report.
            signUseCase.execute("data_mode_desense", mBuilder.userId, AppKey, ApiAppVersion);
        }

    }


    //获取faceId
    private void getFaceId(final FaceVerifyStatus.Mode mode, final String sign, final String nonce, final String sdkSign) {

        //获取faceId的参数类
        final GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        // Common fields are filled first. The idCard branch then adds name and ID number and
        // requests at once, while the other branch waits for ContrastSourceCase to deliver the
        // source photo before requesting.
        param.orderNo = orderNo;
        param.webankAppId = AppKey;
        param.version = ApiAppVersion;
        param.userId = mBuilder.userId;
        param.sign = sign;
        param.nonce = nonce;


        if (mBuilder.compareType.equals("idCard")) {
            //以下为必填
            param.name = mBuilder.userName;
            param.idNo = mBuilder.idNum;

            getFaceId(mode, sdkSign, param);  //获取faceId
        } else {
            //以下为必填
            mContrastSourceCase.execute(new ContrastSourceCase.Callback() {
                @Override
                public void onSuccess(String result) {
                    param.sourcePhotoStr = result;
                    param.sourcePhotoType = "2";

                    getFaceId(mode, sdkSign, param);  //获取faceId
                }

                @Override
                public void onFail(String result) {
                    ToastUtils.showShort(result);
                    // A failed photo lookup ends the run with a toast and no listener callback.
                    dismissDialog();
                }
            });

        }

    }

    /**
     * 调用getFaceId接口， 返回faceId
     */
    private void getFaceId(final FaceVerifyStatus.Mode mode,
                           final String sdkSign, final GetFaceId.GetFaceIdParam param) {

        Log.d(TAG, "开始获取faceId");
        // The order number is sent both in the query string and in the parameter object. The
        // callback fires asynchronously, and every failure branch closes the dialog and shows a
        // toast without notifying the listener.
        GetFaceId.requestExec(myOkHttp, "https://miniprogram-kyc.tencentcloudapi.com/api/server/getfaceid?orderNo=" + orderNo, param, new WeReq.Callback<GetFaceId.GetFaceIdResponse>() {
            @Override
            public void onFailed(WeReq weReq, WeReq.ErrType type, int code, String msg, IOException exception) {
                Log.d(TAG, "开始获取faceId----onFailed----" + msg);
                dismissDialog();

                Log.d(TAG, "  onFailed  faceId请求失败:code=" + code + ",message=" + msg);
                ToastUtils.showShort(msg);

            }

            @Override
            public void onFinish() {
                Log.d(TAG, "开始获取faceId----onFinish");
            }

            @Override
            public void onStart(WeReq wer) {
                Log.d(TAG, "开始获取faceId----onStart");
            }

            @Override
            public void onSuccess(WeReq wer, GetFaceId.GetFaceIdResponse resp) {
                Log.d(TAG, "开始获取faceId----onSuccess");
                if (resp != null) {
                    String code = resp.code;
                    String msg = resp.msg;
                    // Only code 0 with a non-null result and a non-empty faceId leads on to the
                    // SDK; on that path the dialog stays open until the SDK login callback closes
                    // it.
                    if (code.equals("0")) {
                        GetFaceId.Result result = resp.result;
                        if (result != null) {
                            String faceId = result.faceId;
                            if (!TextUtils.isEmpty(faceId)) {
                                Log.d(TAG, "faceId请求成功:" + faceId);
                                //拉起传入faceId的刷脸页
                                openCloudFaceService(mode, AppKey, orderNo, sdkSign, faceId, mBuilder.userId);
                            } else {
                                dismissDialog();
                                Log.e(TAG, "faceId为空");
                                ToastUtils.showShort("faceId为空");
                            }

                        } else {
                            dismissDialog();
                            Log.e(TAG, "faceId请求失败:getFaceIdResponse result is null.");
                            ToastUtils.showShort("请求faceId失败");
                        }
                    } else {
                        dismissDialog();
                        Log.e(TAG, "    onSuccess    faceId请求失败:code=" + code + "msg=" + msg);
                        ToastUtils.showShort(msg);
                    }
                } else {
                    dismissDialog();
                    Log.e(TAG, "faceId请求失败:getFaceIdResponse is null.");
                    ToastUtils.showShort("请求faceId失败");
                }
            }
        });
    }


    /**
     * Packs the faceId, order number, nonce, signature, mode and licence into the SDK input, adds
     * the Builder's display options to the bundle, then initialises the SDK; the verification
     * screen itself is started only from onLoginSuccess.
     */
    private void openCloudFaceService(FaceVerifyStatus.Mode mode, String webankappid, String orderNo, String sdkSign, String faceId, String userId) {
        Log.d(TAG, "openCloudFaceService");
        Bundle data = new Bundle();
        // apiNonce comes from the field set by the handler, not from a parameter of this method.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                webankappid,
                ApiAppVersion,
                apiNonce,
                userId,
                sdkSign,
                mode,
                KeyLicence
        );

        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", mBuilder.isShowSuccess);
        data.putBoolean("showFailPage", mBuilder.isShowFail);
        data.putString("colorMode", mBuilder.backGroudColor);
        data.putBoolean("videoUpload", mBuilder.isRecordVideo);
        data.putBoolean("enableCloseEyes", mBuilder.isEnableCloseEyes);
        data.putBoolean("playVoice", mBuilder.isPlayVoice);
        data.putString("compareType", mBuilder.compareType);
        data.putBoolean("isEnableLog", true);

        Log.d(TAG, "WbCloudFaceVerifySdk initSdk");
        WbCloudFaceVerifySdk.getInstance().initSdk(mContext, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i(TAG, "onLoginSuccess");
                // The dialog is closed before the verification screen opens and is reopened only
                // for a successful result, while the report and photo steps run.
                dismissDialog();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mContext, new WbCloudFaceVeirfyResultListener() {

                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                showDialog();
                                LogUtils.e("成功");
                                // verificationType is 1 for sourceImage and 2 for any other
                                // comparison type, and verificationCode is 1 only when the SDK
                                // reports success. A null result is still reported, with code 0
                                // and an empty order number.
                                postVerificationResult(result, mBuilder.compareType.equals("sourceImage") ? 1 : 2, 1, result.getOrderNo());
                            } else {
                                postVerificationResult(result, mBuilder.compareType.equals("sourceImage") ? 1 : 2, 0, result.getOrderNo());
                            }
                        } else {
                            postVerificationResult(null, mBuilder.compareType.equals("sourceImage") ? 1 : 2, 0, "");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.i(TAG, "onLoginFailed!");
                // A login failure ends the run with a toast showing the SDK's reason; the result
                // listener is not called.
                dismissDialog();
                if (error != null) {
                    Log.d(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        ToastUtils.showShort(error.getReason());
                    } else {
                        ToastUtils.showShort(error.getReason());
                    }
                } else {
                    Log.e(TAG, "sdk返回error为空！");
                }
            }
        });
    }

    /**
     * 识别结果上报
     *
     * @param verificationType 识别类型(注意：这里的识别类型和比对类型不一样)
     * @param verificationCode 识别结果(0:失败;1:成功)
     */
    private void postVerificationResult(WbFaceVerifyResult result, int verificationType, int verificationCode, String orderNo) {

        // For example, a successful idCard run gives type 2 and code 1, which also sends the
        // identity report, while a successful sourceImage run gives type 1 and skips it. That
        // report is sent independently and does not hold up this one.
        if (verificationType == 2 && verificationCode == 1) {
            //上报实名认证状态
            onSaveIdentifyResult();
        }

        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        obj.put("identifyType", verificationType);
        obj.put("identifyResult", verificationCode);
        obj.put("orderNo", orderNo);

        // The user image is attached only on success; code 1 is passed only when the SDK result is
        // non-null, so result is non-null here.
        if(verificationCode==1){
            obj.put("userImageString", result.getUserImageString());
        }

        RetrofitHelper.getApiService()
                .postVerificationResult(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String message, Object response) {
                        // A successful report moves on to the photo fetch whether the face check
                        // passed or failed, and the server message is carried through to the final
                        // listener call.
                        getFacePhoto(result, verificationType, verificationCode, message);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed report ends the run, with isSuccess false and an empty photo
                        // path.
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null) {
                            mBuilder.verificationResultListener.onCallback(false, msg, verificationType, verificationCode, "");
                        }
                    }
                });
    }

    /**
     * 实名认证上报用户信息
     */
    private void onSaveIdentifyResult() {
        // Sends the Builder's name and ID number; the outcome is only logged and does not affect
        // the listener callback.
        JSONObject obj = new JSONObject();
        obj.put("IDName", mBuilder.userName);
        obj.put("IDNum", mBuilder.idNum);

        RetrofitHelper.getApiService()
                .onSaveIdentifyResult(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(String message, Object result) {
                        Log.d("实名认证上报用户信息", "上报成功");

                    }

                    @Override
                    public void onError(String msg) {
                        Log.d("实名认证上报用户信息", "上报失败");

                    }
                });
    }

    /**
     * base64保存获取照片
     */
    private void getFacePhoto(WbFaceVerifyResult result, final int verificationType, final int verificationCode, final String msg) {

        // Asks the server for the stored face photo of the current user, adding the order number
        // only when the SDK result exists.
        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        if (result != null) {
            obj.put("orderNo", result.getOrderNo());
        }

        RetrofitHelper.getApiService()
                .getFacePhoto(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, false, ""))
                .subscribe(new ResponseObserver<FacePhoto>() {
                    @Override
                    public void onSuccess(String data, FacePhoto bean) {
                        //base64照片转成bitmap
                        base64ToBitmap(bean.getFacePhoto(), verificationType, verificationCode, msg);
                    }

                    @Override
                    public void onError(String s) {
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null) {
                            mBuilder.verificationResultListener.onCallback(false, s, verificationType, verificationCode, "");
                        }
                    }
                });
    }

    /**
     * base64照片转成bitmap并保存在本地
     */
    public void base64ToBitmap(final String base64String, final int verificationType, final int verificationCode, final String msg) {
        // Because of subscribeOn, decoding runs on an io thread; because of observeOn, the
        // consumers run on the main thread, so saveBitmap and the listener call both happen there.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                //base64格式照片转bitmap
                try {
                    byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
                    // RxJava 2 routes a null onNext value to onError as a NullPointerException, so
                    // bytes that BitmapFactory cannot decode end in the error consumer.
                    e.onNext(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap t) throws Exception {
                Log.e("人脸采集结果", "base64转bitma成功");
                String saveBitmapPath = saveBitmap(t);
                Log.e("人脸采集结果", "图片保存成功");

                dismissDialog();

                if (mBuilder.verificationResultListener != null) {
                    // isSuccess reports whether the photo was saved, not the face result, which
                    // verificationCode carries; a failed face check can therefore arrive with
                    // isSuccess true and a photo path.
                    mBuilder.verificationResultListener.onCallback(!TextUtils.isEmpty(saveBitmapPath), msg, verificationType, verificationCode, saveBitmapPath);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any decoding error ends the run with isSuccess false and an empty path.
                dismissDialog();
                if (mBuilder.verificationResultListener != null) {
                    mBuilder.verificationResultListener.onCallback(false, msg, verificationType, verificationCode, "");
                }
            }
        });
    }


    /**
     * 保存Bitmap到本地
     */
    public String saveBitmap(Bitmap bmp) {
        // Every run writes to the same file name in the app's external files directory, so the
        // earlier photo is deleted and replaced.
        String saveBitmapPath = LBApplication.getInstance().getExternalFilesDir(null).getPath() + "/" + "FacecollectionPhoto.jpg";
        File f = new File(saveBitmapPath);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // The quality argument has no effect for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An empty string signals failure; base64ToBitmap turns it into isSuccess false for
            // the listener.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return f.getPath();
    }


    /**
     * 实名认证回调
     */
    public interface VerificationResultListener {

        /**
         * 实名认证回调
         *
         * @param verificationType   识别类型(注意：这里的识别类型和比对类型不一样)
         * @param verificationResult 识别结果(0:失败;1:成功)
         * @param bitmapPath         照片本地路径
         */
        public void onCallback(boolean isSuccess, String msg, int verificationType, int verificationResult, String bitmapPath);
    }


    /**
     * Does nothing while a dialog is already showing, so repeated calls along the chain never
     * stack dialogs.
     */
    private void showDialog() {
        if (loadingDialog != null && loadingDialog.isShow())
            return;

        initLoadView();
        loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
            // The field must be cleared because the popup is built with isDestroyOnDismiss, so the
            // next showDialog has to create a new one.
            loadingDialog = null;
        }
    }

    private void initLoadView() {
        // Builds a popup that cannot be closed by touching outside it or pressing back, so only
        // dismissDialog closes it.
        loadingDialog = (LoadView)
                new XPopup.Builder(mContext)
                        .hasNavigationBar(false)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .hasShadowBg(false)
                        .asCustom(new LoadView(mContext));
    }
}
