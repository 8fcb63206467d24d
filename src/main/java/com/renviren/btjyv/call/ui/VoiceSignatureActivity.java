/*
 * Lets the user record and save a voice signature. The suggested line loads on start and again on
 * each change tap. Submitting from the record button hands a path and length to uploadVoice, which
 * uploads to COS, passes the stored path to ContentModerator, and calls saveVoiceSign only when
 * the review passes. After saving, EventBusMode(2) is posted and the page closes, through a task
 * popup first when a reward applies. A progress dialog spans the whole chain.
 */
package com.renviren.btjyv.call.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.view.AudioRecordButton;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.PopupHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音签名: the user reads a suggested line (getVoiceAutograph, "换一换" fetches the next one) and
 * records 5 to 15 s with the hold-to-talk button. A submitted recording is uploaded to COS,
 * reviewed, and saved with saveVoiceSign; EventBusMode(2) then tells the profile screens.
 */
public class VoiceSignatureActivity extends BaseActivity {

    public View view_statusbar;
    public ImageView backIv;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvChange;
    public AudioRecordButton recordButton;

    @Override
    public int onCreate() {
        return R.layout.activity_voice_signature;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        backIv = findViewById(R.id.back_iv);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvChange = findViewById(R.id.tv_change);
        recordButton = findViewById(R.id.ll_audio_record);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Spacer sized to the status bar height, because the bar is transparent.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        tvTitle.setText("语音签名");

        backIv.setOnClickListener(v -> finish());
        // Fast taps are dropped, so one tap sends one request.
        tvChange.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            loadAutograph();
        });

        // Type 0 is the voice signature: 5 to 15 seconds.
        recordButton.setType(0);
        // reset is also called after a rejected review, returning the button to its starting state
        // so the user can record again.
        recordButton.reset();
        recordButton.setSubmitRecordListener(new AudioRecordButton.RecordListener() {
            // Only submit needs handling on this screen, so start, stop and playback are left
            // empty.
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onRecordSubmit(String path, int duration) {
                // Drops a repeated submit so one recording is not uploaded twice.
                if (ClickUtils.isFastClick()) return;
                // An empty path means nothing has been recorded yet.
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.toastShortMessage("请先录制语音签名");
                    return;
                }
                uploadVoice(path, duration);
            }
        });
    }

    @Override
    public void initData() {
        // The first line is fetched when the screen opens; until it arrives, the layout's own text
        // shows.
        loadAutograph();
    }

    @Override
    public void onPause() {
        super.onPause();
        // AudioPlayer is a shared instance, so playback of the recording is stopped when the
        // screen leaves the foreground.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    /**
     * A failed or empty answer keeps the line shown now.
     */
    private void loadAutograph() {
        RetrofitHelper.getApiService().getVoiceAutograph()
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String msg, String data) {
                        if (!TextUtils.isEmpty(data) && tvContent != null) {
                            tvContent.setText(data);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Upload, review, save; every step that ends the flow closes the dialog.
     */
    private void uploadVoice(String path, int duration) {
        // Closed by onFail, by a rejected review, or by either saveVoiceSign callback; a passing
        // review leaves it open for the save.
        showDialog("保存中...");
        // A short-lived credential valid for 300 seconds, built for each upload along with a fresh
        // service and transfer manager.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        // The key is voice/ plus the current millis and the file name, so keys stay distinct
        // across recordings.
        String cosPath = "voice/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                // The stored path is "/voice/<file name>", like the voice greetings.
                String voicePath = "/voice" + accessUrl.substring(accessUrl.lastIndexOf("/"));
                // The review starts on the main thread, and its result decides between saving and
                // asking for a new recording.
                runOnUiThread(() -> ContentModerator.reviewContent(voicePath, 3, 301, new ReviewCallback() {
                    @Override
                    public void onIntercept(Review review, String message) {
                        // A true inspect result continues to the save; false resets the button and
                        // asks the user to record again.
                        if (review.isInspectResult()) {
                            saveVoiceSign(voicePath, duration);
                        } else {
                            dismissDialog();
                            recordButton.reset();
                            ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新录制哦！");
                        }
                    }
                }));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("语音上传失败，请重试");
                });
            }
        });
    }

    /**
     * The length is stored in whole seconds; the recorder reports milliseconds.
     */
    private void saveVoiceSign(String voicePath, int duration) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        param.put("voiceSignUrl", voicePath);
        // Integer division drops the remainder and max keeps the length at least 1: 7800 ms is
        // stored as 7, and 400 ms as 1.
        param.put("voiceSignLength", Math.max(1, duration / 1000));
        RetrofitHelper.getApiService().saveVoiceSign(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        dismissDialog();
                        // Posted before the page decides how to close, so profile listeners update
                        // in both branches below.
                        EventBus.getDefault().post(new EventBusMode(2));
                        ToastUtil.toastShortMessage("保存成功");
                        // A finished voice task pays men a reward; the page closes once it is seen.
                        if (data != null && data.getTaskId() > 0 && UserManager.get().getSex() == 1) {
                            // finish runs from the popup's callback, so the page stays open until
                            // the popup is done.
                            PopupHelper.showTaskDialog(VoiceSignatureActivity.this, data, () -> finish());
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On a failed save the dialog closes and the page stays open, so the user
                        // can submit again.
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
