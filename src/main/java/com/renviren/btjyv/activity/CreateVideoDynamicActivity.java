/*
 * Lets the user publish a video dynamic. initData takes the picked video from the intent, and
 * readCover fills in the duration and cover frame and saves that frame as a local file; the
 * location screen may also set poiItem. On release the text is reviewed unless it is empty, then
 * upload runs twice in a chain: the video first, then the cover, started from the video's success
 * callback, with uploadedVideo carrying the first remote path forward. saveDynamic posts both
 * paths, the encoded text and the place, and closes the screen on success; each failure handler
 * shown closes the progress dialog opened in release.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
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
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

import com.blankj.utilcode.util.StringUtils;

import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.DateUtils2;
import app.util2.PopupHelper;

/**
 * 发布视频动态: the video picked on ChoosePhotoTransActivity (the "videoPath" extra), a text and an
 * optional place. A frame near the start becomes the cover; the text is reviewed, video and cover
 * are uploaded to COS, and the dynamic saved with releaseDynamic.
 */
public class CreateVideoDynamicActivity extends BaseActivity {

    /**
     * Request code for LocationActivity; onActivityResult reads a place only for this code.
     */
    public static final int REQUEST_LOCATION = 1700;

    public View view_statusbar;
    public EditText editContent;
    public ImageView ivCover;
    public TextView tvDuration;
    public TextView tvLocation;
    public TextView tvRelease;

    /**
     * Local path of the picked video, set in initData before readCover and later used as the first
     * file uploaded.
     */
    public String videoPath;
    /**
     * The cover frame saved as a local file; null when no frame could be read.
     */
    public String coverPath;
    /**
     * Place chosen on LocationActivity; null until one is picked, and only its title is shown or
     * sent as address.
     */
    public PoiItem poiItem;
    /**
     * Remote path of the video once its upload succeeds, held here so the cover upload's callback
     * can hand both paths to saveDynamic.
     */
    public String uploadedVideo;

    @Override
    public int onCreate() {
        return R.layout.activity_create_video_dynamic;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        editContent = findViewById(R.id.edit_content);
        ivCover = findViewById(R.id.iv_cover);
        tvDuration = findViewById(R.id.tv_duration);
        tvLocation = findViewById(R.id.tv_location);
        tvRelease = findViewById(R.id.tv_release);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The spacer view is sized to the status bar height, so content starts below the
        // transparent status bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.layout_location).setOnClickListener(v ->
                startActivityForResult(new Intent(this, LocationActivity.class), REQUEST_LOCATION));
        tvRelease.setOnClickListener(v -> {
            // Taps that isFastClick flags are ignored, so a quick double tap does not start the
            // review and both uploads twice.
            if (ClickUtils.isFastClick()) return;
            release();
        });
    }

    @Override
    public void initData() {
        // The extra holds a LocalMedia object, not a plain string, despite its key; a missing
        // extra or empty path closes the screen at once.
        LocalMedia media = getIntent().getParcelableExtra("videoPath");
        if (media == null || StringUtils.isEmpty(media.getPath())) {
            ToastUtil.toastShortMessage("视频不存在，请重新选择");
            finish();
            return;
        }
        videoPath = media.getPath();
        readCover();
    }

    /**
     * Takes the sync frame nearest the start as the cover and shows the length.
     */
    private void readCover() {
        // A RuntimeException from an unreadable source is printed and leaves coverPath unset,
        // which makes release refuse to go on.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // METADATA_KEY_DURATION is a millisecond count as text, e.g. "83500" is parsed to
                // 83500 before formatMinutesSeconds formats it.
                tvDuration.setText(DateUtils2.formatMinutesSeconds(Long.parseLong(duration)));
            }
            // The time is in microseconds, so 1 with OPTION_CLOSEST_SYNC asks for the key frame
            // nearest the very start; the result may be null.
            Bitmap frame = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                ivCover.setImageBitmap(frame);
                // coverPath takes whatever saveBitmap returns, and release checks it for emptiness
                // before any upload.
                coverPath = FileUtil.saveBitmap("JCamera", frame);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the retriever on every path, and any exception from
            // release itself is swallowed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocationActivity answers with result code 112 and the place as "poiItem".
        if (requestCode == REQUEST_LOCATION && resultCode == 112 && data != null) {
            poiItem = data.getParcelableExtra("poiItem");
            // A result without a usable title puts the prompt text back, so the label never shows
            // an empty place.
            tvLocation.setText(poiItem == null || StringUtils.isEmpty(poiItem.getTitle()) ? "你在哪里" : poiItem.getTitle());
        }
    }

    private void release() {
        // The cover upload is a required second step, so without a saved cover nothing is sent and
        // no dialog is shown.
        if (StringUtils.isEmpty(coverPath)) {
            ToastUtil.toastShortMessage("视频读取失败，请重新选择");
            return;
        }
        String content = editContent.getText().toString().trim();
        showDialog("发布中...");
        // Empty text skips the review and goes straight to the upload chain; saveDynamic then
        // sends content as an empty string.
        if (StringUtils.isEmpty(content)) {
            upload(videoPath, "video", content);
            return;
        }
        // The callback hands back a reviewed text, and that version, not the typed one, is what
        // gets uploaded and saved; only a passing inspectResult continues, otherwise the dialog
        // closes with a toast.
        ContentModerator.reviewContentWithOpposite(content, "", 103, new ReviewCallback() {
            @Override
            public void onIntercept(Review review, String reviewed) {
                if (review.isInspectResult()) {
                    upload(videoPath, "video", reviewed);
                } else {
                    dismissDialog();
                    ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后发布哦！");
                }
            }
        });
    }

    /**
     * The video goes first under "video/", then the cover under "photo/"; the dynamic is saved
     * once both are up.
     */
    private void upload(String path, String folder, String content) {
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        // Object key is folder, a slash, the current milliseconds, an underscore and the file
        // name, e.g. video/<millis>_clip.mp4, so repeated uploads of a same-named file get
        // different keys.
        String cosPath = folder + "/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Only the tail of accessUrl from its last slash is kept and prefixed with "/" and
                // the folder; an accessUrl ending in /123_clip.mp4 becomes /video/123_clip.mp4.
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                String remote = "/" + folder + accessUrl.substring(accessUrl.lastIndexOf("/"));
                // The folder decides the next step on the UI thread: after the video, the cover is
                // uploaded with the same content; after the cover, both remote paths are saved.
                runOnUiThread(() -> {
                    if ("video".equals(folder)) {
                        uploadedVideo = remote;
                        upload(coverPath, "photo", content);
                    } else {
                        saveDynamic(content, uploadedVideo, remote);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Either upload failing ends the chain; a later release starts again from the
                // video, overwriting uploadedVideo.
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("视频上传失败，请重试");
                });
            }
        });
    }

    private void saveDynamic(String content, String videoUrl, String coverUrl) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // Non-empty text is sent Base64-encoded from getBytes() in the platform default charset;
        // empty text goes as an empty string.
        param.put("content", StringUtils.isEmpty(content) ? "" : Base64Utils.encode(content.getBytes()));
        param.put("videoUrl", videoUrl);
        param.put("videoZipPicUrl", coverUrl);
        // The address key is sent only when a place with a non-empty title was picked.
        if (poiItem != null && !StringUtils.isEmpty(poiItem.getTitle())) {
            param.put("address", poiItem.getTitle());
        }
        RetrofitHelper.getApiService().releaseDynamic(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        dismissDialog();
                        ToastUtil.toastShortMessage("发布成功，审核通过后展示");
                        // The task dialog appears only for a positive taskId and a user whose sex
                        // is 1, and the screen then closes from the dialog's callback instead of
                        // at once.
                        if (data != null && data.getTaskId() > 0 && UserManager.get().getSex() == 1) {
                            PopupHelper.showTaskDialog(CreateVideoDynamicActivity.this, data, () -> finish());
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
