/*
 * Records a beauty-filtered camera clip, checks its length, uploads the clip and a cover frame to
 * Tencent Cloud COS, and sends both paths to the server. CameraRenderer draws camera frames
 * through FaceUnity. renderCallback picks the blur mode for each frame and, once recordCallback
 * reports the recorder prepared, passes each output texture to videoRecorder. The record button
 * listener starts and stops recording, while recordCallback keeps recordedDuration and
 * recordedFile, which decide whether the delete and submit buttons appear. Submitting runs
 * processVideoFile, the video upload, the cover upload and submitVideoInfo in turn, each started
 * from the previous step's success, then posts an EventBus event and closes the screen.
 */
package com.renviren.btjyv.home.mine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.RecordHintPopView;
import com.renviren.btjyv.view.RecordSubPopView;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.renderer.CameraRenderer;
import com.faceunity.nama.button.RecordBtn;
import com.faceunity.nama.control.FaceBeautyControlView;
import com.faceunity.nama.data.FaceBeautyDataFactory;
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
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import com.blankj.utilcode.util.ClickUtils;
import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.entity.FURenderFrameData;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.listener.OnGlRendererListener;
import com.faceunity.core.media.video.OnVideoRecordingListener;
import com.faceunity.core.utils.GlUtil;

import org.greenrobot.eventbus.EventBus;

public class RecordVideoBeautyActivity extends BaseActivity {

    /**
     * Minimum clip length in milliseconds (10 000). A clip shorter than this is dropped in
     * onFinish and keeps the submit controls hidden in stopRecord. processVideoFile applies its
     * own 5–20 s range instead.
     */
    public static final long MIN_RECORD_MILLIS = 10 * 1000;

    @BindView(R.id.gl_surface)
    public GLSurfaceView mGLSurfaceView;
    @BindView(R.id.view_statusbar)
    public View mStatusBarView;
    @BindView(R.id.beauty_view)
    public FaceBeautyControlView mBeautyControlView;
    @BindView(R.id.tv_hint1)
    public TextView tvHint1;
    @BindView(R.id.tv_hint2)
    public TextView tvHint2;
    @BindView(R.id.img_del)
    public ImageView imgDel;
    @BindView(R.id.img_sub)
    public ImageView imgSub;

    /**
     * 录制按钮
     */
    public RecordBtn recordButton;

    public FaceBeautyDataFactory beautyDataFactory;

    // 是否正在录视频
    public boolean isRecording = false;
    // 录制器是否已准备就绪
    public volatile boolean isPrepared = false;

    /**
     * Elapsed recording time in milliseconds, taken from the latest onProcess report. startRecord
     * resets it to 0, and both onFinish and stopRecord compare it with MIN_RECORD_MILLIS.
     */
    public volatile long recordedDuration = 0;
    // 录制下来的视频
    public File recordedFile;
    // 封面图上传至COS后的访问路径
    public String uploadedThumbUrl;

    public FURenderKit renderKit = FURenderKit.getInstance();
    public FUAIKit beautyManager = FUAIKit.getInstance();

    public CameraRenderer cameraRenderer;

    /**
     * Encodes the textures handed over by applyBeauty into a file. The record button and onPause
     * start and stop it, and it reports back through recordCallback.
     */
    public com.faceunity.core.media.video.VideoRecordHelper videoRecorder;

    public final OnVideoRecordingListener recordCallback = new OnVideoRecordingListener() {
        @Override
        public void onPrepared() {
            isPrepared = true;
        }

        @Override
        public void onFinish(File file) {
            isPrepared = false;
            // A clip under 10 s only produces a toast and is not stored, so an earlier clip's file
            // reference, if any, stays in recordedFile.
            if (recordedDuration < MIN_RECORD_MILLIS) {
                runOnUiThread(() -> ToastUtils.showShort("视频太短啦！"));
            } else {
                recordedFile = file;
            }
        }

        @Override
        public void onProcess(Long duration) {
            recordedDuration = duration;
            // View changes are posted to the UI thread and applied only while isRecording. A
            // progress report that arrives after stop therefore cannot hide the beauty panel again
            // or move the button.
            runOnUiThread(() -> {
                if (isRecording) {
                    tvHint1.setText(String.format("%s", "录制时长最少10秒最多20秒"));
                    mBeautyControlView.setVisibility(View.INVISIBLE);
                    tvHint2.setVisibility(View.VISIBLE);
                    // Shows whole seconds, for example 12 345 ms gives "12s".
                    tvHint2.setText(String.format("%ss", recordedDuration / 1000));
                    recordButton.setSecond(duration);
                }
            });
        }
    };

    /**
     * 加载开始和停止视频录制的自定义按钮视图
     */
    @Override
    public void initView() {
        app.statusbar.StatusBarUtils.setTransparentStatusBar(this);
        app.statusbar.StatusBarUtils.setStatusBarStyleForActivity(RecordVideoBeautyActivity.this,true,true);
        // Sizes the placeholder view to the status bar height so content starts below the
        // transparent status bar.
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.statusbar.StatusBarUtils.getStatusBarHeight(this)));
        // The record button has no @BindView, so it is looked up here, and initData relies on this
        // running first.
        recordButton = (RecordBtn) findViewById(R.id.rb_record);

    }

    @Override
    public void initData() {
        // Sets the button's maximum to 20 000 ms, the same upper bound that processVideoFile
        // enforces.
        recordButton.setMax(20*1000);
        videoRecorder = new com.faceunity.core.media.video.VideoRecordHelper(this, recordCallback);
        beautyDataFactory = new FaceBeautyDataFactory();
        mBeautyControlView.bindDataFactory(beautyDataFactory);
        // renderCallback is a final field set when the activity is constructed, so it is already
        // non-null when it is passed here.
        cameraRenderer = new CameraRenderer(mGLSurfaceView, new FUCameraConfig(), renderCallback);
        new com.lxj.xpopup.XPopup.Builder(context)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new RecordHintPopView(context))
                .show();

        // Deleting discards the current clip and restores the pre-recording layout, and debouncing
        // stops rapid repeat taps.
        ClickUtils.applyGlobalDebouncing(imgDel, (view) -> {
            resetRecordViews();
        });

        ClickUtils.applyGlobalDebouncing(imgSub, (view) -> {
            showSubmitPopup();
            // 显示用于提交视频的弹窗

        });

        recordButton.setOnRecordListener(new RecordBtn.OnRecordListener() {
            @Override
            public void stopRecord() {
                // Guard so a stop without a running recording does nothing.
                if (isRecording) {
                    isRecording = false;
                    recordButton.setSecond(0L);
                    // The length check below uses the last onProcess value, because onFinish may
                    // not have run yet.
                    videoRecorder.stopRecording();
                    // If the clip is too short, the record button returns and delete/submit stay
                    // hidden. Otherwise the record button is hidden, so the user must delete or
                    // submit before recording again.
                    if (recordedDuration < MIN_RECORD_MILLIS) {
                        tvHint2.setText("0s");
                        tvHint1.setText("高质量的视频彩铃将大幅提高呼叫成功率");
                        imgDel.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                        imgSub.setVisibility(View.GONE);
                    } else {
                        recordButton.setVisibility(View.INVISIBLE);
                        imgDel.setVisibility(View.VISIBLE);
                        imgSub.setVisibility(View.VISIBLE);
                    }
                    mBeautyControlView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void startRecord() {
                if (!isRecording) {
                    isRecording = true;
                    // Cleared before starting so the value left by a previous clip cannot affect
                    // the new clip's length checks.
                    recordedDuration = 0;
                    // The output size comes from the current camera's dimensions, with height
                    // passed first and width second.
                    videoRecorder.startRecording(mGLSurfaceView, cameraRenderer.getFUCamera().getCameraHeight(), cameraRenderer.getFUCamera().getCameraWidth());
                }
            }

            @Override
            public void takePic() {

            }
        });
    }

    /**
     * 恢复视频录制按钮与相关组件显示
     */
    private void resetRecordViews() {
        // Puts every control back into the state it had before recording and removes the local
        // clip file.
        recordButton.setVisibility(View.VISIBLE);
        imgDel.setVisibility(View.GONE);
        imgSub.setVisibility(View.GONE);
        tvHint1.setText(String.format("%s", "高质量的视频彩铃将大幅提高呼叫成功率"));
        tvHint2.setVisibility(View.GONE);
        mBeautyControlView.setVisibility(View.VISIBLE);
        if (recordedFile.exists()) {
            recordedFile.delete();
        }
    }


    /**
     * 显示用于提交视频录制结果等信息的弹窗
     */
    private void showSubmitPopup(){
        // Returns when no clip has been kept, for example after a clip shorter than 10 s.
        if (recordedFile == null) return;
        new com.lxj.xpopup.XPopup.Builder(context)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .asCustom(new RecordSubPopView(this, recordedFile.getAbsolutePath(), new RecordSubPopView.RecordSubListener() {
                    @Override
                    public void onSubscribe() {
                        showDialog();
                        // Starts the chain: read metadata, upload the video, upload the cover,
                        // then submit.
                        processVideoFile(recordedFile.getAbsolutePath());
                    }

                    @Override
                    public void onCancel() {
                        dismissDialog();
                        resetRecordViews();
                        // Cancel both resets the views and deletes the local clip.
                        if (recordedFile.exists()) {
                            recordedFile.delete();
                        }
                    }
                })).show();
    }

    /**
     * 上传本地保存的视频或图片（截取的一帧）文件至腾讯云COS
     * @param j 上传所需要的信息
     * @param index 0 上传视频，其他值上传封面图
     */
    private void uploadFile(JSONObject j, int index){
        // Shows the loading dialog on every call. It is dismissed only on a failure or when
        // submitVideoInfo completes.
        showDialog();

        // Index 0 reads the local video path and any other value reads the local cover path. After
        // each upload, that key in j is overwritten with the COS path.
        String filePath = index == 0 ? j.getString("VideoUrl") : j.getString("ThumbUrl");

        // Credentials are valid for 300 seconds, and a new service and transfer manager are built
        // on every upload.
        ShortTimeCredentialProvider shortTimeCredentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID",
                "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-beijing")
                .isHttps(true)
                .builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, shortTimeCredentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        File file = new File(filePath);
        // The object key is a folder, the current millis, an underscore and the local file name,
        // for example "video/123_clip.mp4".
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload("YOUR_BUCKET_NAME", index == 0 ? "video/" + System.currentTimeMillis() + "_" + file.getName() : "photo/" + System.currentTimeMillis() + "_" + file.getName(), filePath, null);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                String s = result.accessUrl;
                // Keeps only the last path segment with its folder prefix, so an access URL ending
                // in ".../video/123_clip.mp4" becomes "/video/123_clip.mp4".
                int i = s.lastIndexOf("/");
                if (index == 0) {
                    String accessUrl = "/video" + s.substring(i);
                    j.put("VideoUrl", accessUrl);
                    // After the video upload succeeds, the same JSON is passed to a second call
                    // that uploads the cover.
                    uploadFile(j, 1);
                } else {
                    uploadedThumbUrl = "/photo" + s.substring(i);
                    j.put("ThumbUrl", uploadedThumbUrl);
                    // Once both paths point to COS, the metadata is sent to the server.
                    submitVideoInfo(j);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                // If either upload fails, the chain stops here with a toast, and the local clip is
                // kept for another attempt.
                dismissDialog();
                ToastUtil.toastShortMessage("上传失败，请重试！");
                if (e != null) {
                    e.printStackTrace();
                } else {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 生产视频的缩略图，并获取视频时长等信息，然后上传至腾讯云COS
     * @param s 视频所在路径
     */
    private void processVideoFile(String s) {
        // Gathers duration, cover frame, sizes and formats from the local clip into one JSON, then
        // starts the uploads.
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(s);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric duration throws NumberFormatException, a subclass of
            // IllegalArgumentException, so the catch below handles it.
            long longDuration = Long.parseLong(duration);

            // Uses the sync frame nearest to 1 µs, which is effectively the first keyframe, as the
            // cover image.
            Bitmap bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // The range is 5 000–20 000 ms inclusive: 4 999 is rejected, 20 000 is accepted and 20
            // 001 is rejected.
            if (longDuration < 5 * 1000) {
                dismissDialog();
                ToastUtil.toastShortMessage("上传视频小于5秒，请重新上传！");
                return;
            } else if (longDuration > 20 * 1000){
                dismissDialog();
                ToastUtil.toastShortMessage("上传视频超过20秒，请重新上传！");
                return;
            }

            // The cover bitmap is written under "JCamera", and the returned path is the local
            // cover path that gets uploaded.
            String filePath = FileUtil.saveBitmap("JCamera", bitmap);

            // The format is the text after the last dot, for example "/a/b.jpg" gives "jpg".
            String thumbFormat = filePath.substring(filePath.lastIndexOf(".") + 1);

            int thumbWidth = bitmap.getWidth();
            int thumbHeight = bitmap.getHeight();

            long videoSize = ImageUtil.getFileSizes(new File(s));
            long thumbSize = ImageUtil.getFileSizes(new File(filePath));

            String videoFormat = s.substring(s.lastIndexOf(".") + 1);

            //视频原始路径-关键字
            final JSONObject j = new JSONObject();
            j.put("VideoUrl", s);
            //视频文件大小-关键字
            j.put("VideoSize", videoSize);
            //视频时长(秒)-关键字
            j.put("VideoSecond", longDuration / 1000);
            //视频格式-关键字
            j.put("VideoFormat", videoFormat);


            //封面地址-关键字
            j.put("ThumbUrl", filePath);
            //封面大小-关键字
            j.put("ThumbSize", thumbSize);
            //封面宽度-关键字
            j.put("ThumbWidth", thumbWidth);
            //封面高度-关键字
            j.put("ThumbHeight", thumbHeight);
            //封面格式-关键字
            j.put("ThumbFormat", thumbFormat);

            uploadFile(j, 0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            dismissDialog();
            ToastUtil.toastShortMessage("视频读取失败，请重试！");
        } finally {
            // The retriever is released on every path, including the early returns for
            // out-of-range lengths.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Wraps the current user id and the uploaded clip's metadata into one request body.
     */
    private void submitVideoInfo(JSONObject attachment){
        final JSONObject submitJson = new JSONObject();
        submitJson.put("userId", UserManager.get().getId());
        submitJson.put("shortVideo", attachment);
        RetrofitHelper.getApiService().upLoadVideo(IdeaApi.getRequestBody(submitJson.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissDialog();
                ToastUtil.toastShortMessage("提交成功！");
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(attachment.getString("ThumbUrl"));
                arrayList.add(attachment.getString("VideoUrl"));
                // Event code 6 carries the cover path first and the video path second.
                EventBusMode eventBusMode = new EventBusMode(6, arrayList);
                EventBus.getDefault().post(eventBusMode);
                // 删除录制的视频文件
                if (recordedFile.exists()) recordedFile.delete();
                // 关闭此界面
                finish();
            }

            @Override
            public void onError(String msg) {
                dismissDialog();
                ToastUtil.toastShortMessage(msg);
                // resetRecordViews also deletes the local clip, so after a server error the user
                // must record again.
                resetRecordViews();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraRenderer.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops an active recording, and onFinish then applies the usual length
        // check.
        if (isRecording) {
            isRecording = false;
            recordButton.setSecond(0L);
            videoRecorder.stopRecording();
        }
        cameraRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped if initData has not created the renderer.
        if (cameraRenderer != null) {
            beautyDataFactory.bindCurrentRenderer();
            cameraRenderer.onResume();
        }
    }

    public final OnGlRendererListener renderCallback = new OnGlRendererListener() {

        @Override
        public void onSurfaceDestroy() {
            // Releases the render kit's resources when the GL surface is destroyed.
            renderKit.release();
        }

        @Override
        public void onSurfaceChanged(int movementFactor, int cameraFacing) {

        }

        @Override
        public void onDrawFrameAfter() {

        }

        @Override
        public void onSurfaceCreated() {
            // Face landmark quality follows the device level, and small-face detection is enabled
            // only above level 1.
            beautyManager.faceProcessorSetFaceLandmarkQuality(com.faceunity.nama.FUConfig.DEVICE_LEVEL);
            if (com.faceunity.nama.FUConfig.DEVICE_LEVEL > 1) {
                beautyManager.fuFaceProcessorSetDetectSmallFace(true);
            }
        }

        @Override
        public void onRenderBefore(FURenderInputData cameraFrame) {
            // For one device model reported by name, front-camera input is rotated 90°
            // counterclockwise and flipped vertically for both texture and buffer.
            String model = com.faceunity.nama.utils.FuDeviceUtils.getDeviceName();
            if (model.equals("Nexus 6P")) {
                if (cameraFrame.getRenderConfig().getCameraFacing() == CameraFacingEnum.CAMERA_FRONT) {
                    cameraFrame.getRenderConfig().setInputTextureMatrix(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);
                    cameraFrame.getRenderConfig().setInputBufferMatrix(FUTransformMatrixEnum.CCROT90_FLIPVERTICAL);
                }
            }
            // 根据 n(0) 的结果在模式 3 与模式 2 之间切换
            if (com.faceunity.nama.FUConfig.DEVICE_LEVEL > 1) {
                // A confidence score of at least 0.95 selects blur type 3 with a mask, and
                // anything lower selects type 2 without one. Each setting is changed only when it
                // differs, so it is not reapplied on every frame.
                if (beautyManager.getFaceProcessorGetConfidenceScore(0) >= 0.95) {
                    if (renderKit != null && renderKit.getFaceBeauty() != null && renderKit.getFaceBeauty().getBlurType() != 3) {
                        renderKit.getFaceBeauty().setBlurType(3);
                        renderKit.getFaceBeauty().setEnableBlurUseMask(true);
                    }
                } else {
                    if (renderKit != null && renderKit.getFaceBeauty() != null && renderKit.getFaceBeauty().getBlurType() != 2) {
                        renderKit.getFaceBeauty().setBlurType(2);
                        renderKit.getFaceBeauty().setEnableBlurUseMask(false);
                    }
                }

            }
        }

        @Override
        public void onRenderAfter(@NonNull FURenderOutputData textureFrame, @Nullable FURenderFrameData frameData) {
            // Sends the rendered texture and its matrix to the recorder.
            applyBeauty(textureFrame, frameData.getTexMatrix());
        }

        // 录制器就绪时把当前纹理交给录制器
        private void applyBeauty(FURenderOutputData textureFrame, float[] matrix) {
            // Drops frames with no valid texture id, or any frame that arrives before the recorder
            // reports prepared.
            if (textureFrame == null || textureFrame.getTexture() == null || textureFrame.getTexture().getTexId() <= 0 || !isPrepared)
                return;
            // The frame's own texture matrix is passed along with an identity matrix as the second
            // transform.
            videoRecorder.frameAvailableSoon(textureFrame.getTexture().getTexId(), matrix, GlUtil.IDENTITY_MATRIX);
        }
    };

    @Override
    public int onCreate() {
        // Returns the layout this screen uses.
        return R.layout.activity_record_video;
    }

    /**
     * The back arrow closes the screen without touching any recorded file.
     */
    @OnClick({R.id.back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
