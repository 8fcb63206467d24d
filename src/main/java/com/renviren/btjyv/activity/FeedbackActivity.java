/*
 * Collects a feedback or a report. initView wires a four-column grid over images, whose trailing
 * "Add" tile refreshAddTile keeps at the end through picks and deletes, and initData reads type to
 * set the title. submit checks the text, copies the picked paths and starts uploadImages, which
 * sends them to COS one at a time, each success starting the next index on the UI thread and
 * storing the remote path in uploadedImages. Once the index passes the end, sendFeedback posts the
 * text, type, optional phone and joined image paths, and closes the screen on success. The contact
 * buttons in onViewClicked work apart from this flow.
 */
package com.renviren.btjyv.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.MyPhotoAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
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
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

import app.lib.core.util2.PictureCompressEngine;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.ImageEngineFactory;
import app.util2.ShareHelper;

/**
 * 反馈与投诉: a text, up to three screenshots and an optional phone number go to the backend as
 * one feedback. Opened with "type" 1 from the report sheet, which makes it a report. The bottom
 * row reaches customer service by phone, QQ or WeChat, like CustomerServiceActivity.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.edit_suggestion)
    public EditText editSuggestion;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    /**
     * Optional contact number; sendFeedback adds it only when the trimmed text is non-empty.
     */
    @BindView(R.id.edit_phone)
    public EditText edit_phone;

    /**
     * Cap on screenshots: it bounds the picker's selection, the merge of its result and whether
     * the Add tile is shown.
     */
    public static final int MAX_IMAGES = 3;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public final int imageRequestCode = 1300;

    /**
     * 0 for feedback, 1 for a report (ReportPopView); sent as the feedback type.
     */
    public int type;
    /**
     * Local paths of the picked screenshots; the adapter appends its "Add" tile to this list.
     */
    public List<String> images = new ArrayList<>();
    public MyPhotoAdapter adapter;
    /**
     * Remote paths of the screenshots uploaded so far for the current submit.
     */
    public List<String> uploadedImages = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        // Four columns, matching the picker's imageSpanCount.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MyPhotoAdapter(R.layout.adapter_my_photo, images, R.drawable.icon_add_photo_send);
        recycler.setAdapter(adapter);
        // Only the Add tile reacts to a tap; tapping a picked screenshot does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if ("Add".equals(adapter.getItem(position))) {
                openImagePicker();
            }
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.img_delete) {
                // Deleting can bring the count below MAX_IMAGES, so the tile is put back; e.g.
                // three picked with no tile, minus one, leaves two plus Add.
                adapter.remove(adapter.getItem(position));
                refreshAddTile();
            }
        });
    }

    @Override
    public void initData() {
        // Any value other than 1, including a missing extra read as 0, gives the feedback title
        // and hint; the raw value is still sent as type.
        type = getIntent().getIntExtra("type", 0);
        tv_title.setText(type == 1 ? "举报" : "反馈与投诉");
    }

    /**
     * The "Add" tile is the last item while fewer than MAX_IMAGES screenshots are picked.
     */
    private void refreshAddTile() {
        List<String> data = adapter.getData();
        // Removing first and adding at the end keeps at most one tile and always as the last item.
        data.remove("Add");
        if (data.size() < MAX_IMAGES) {
            data.add("Add");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the items other than the tile; openImagePicker uses it to offer only the free slots,
     * e.g. one picked gives maxSelectNum 2.
     */
    private int pickedCount() {
        int count = 0;
        for (String item : adapter.getData()) {
            if (!"Add".equals(item)) {
                count++;
            }
        }
        return count;
    }

    private void openImagePicker() {
        // Images only, with camera, no GIFs and no cropping; compression is on, so results may
        // carry a compress path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(MAX_IMAGES - pickedCount())
                .imageSpanCount(4)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressEngine(new PictureCompressEngine())
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(imageRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            List<String> list = adapter.getData();
            // The tile is removed before appending so the size check counts only real screenshots;
            // picks beyond MAX_IMAGES are dropped.
            list.remove("Add");
            for (LocalMedia media : selected) {
                if (list.size() < MAX_IMAGES) {
                    // A compressed result contributes its compress path, otherwise its real path.
                    list.add(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
                }
            }
            refreshAddTile();
        }
    }

    @OnClick({R.id.back_iv, R.id.tv_submit, R.id.tv_call, R.id.tv_qq, R.id.tv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_submit:
                // Taps that isFastClick flags are ignored, so one tap starts one upload chain.
                if (ClickUtils.isFastClick()) return;
                submit();
                break;
            case R.id.tv_call:
                // Dials at once, so CALL_PHONE is needed; a refusal does nothing.
                PermissionUtils.requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                            phoneIntent.setData(Uri.parse("tel:" + "10000000000"));
                            startActivity(phoneIntent);
                        }
                    }
                }, false, Manifest.permission.CALL_PHONE);
                break;
            case R.id.tv_qq:
                ShareHelper.openQqChat(this, "100000000");
                break;
            case R.id.tv_wx:
                // This button opens no chat: the account number is copied to the clipboard and a
                // toast confirms it.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", "100000000"));
                ToastUtil.toastShortMessage("已复制");
                break;
        }
    }

    private void submit() {
        String content = editSuggestion.getText().toString().trim();
        // Empty text stops before the dialog opens; the hint depends on type.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage(type == 1 ? "请填写举报内容" : "请填写反馈内容");
            return;
        }
        // A separate list without the tile is built here, so edits to the grid during the upload
        // do not change what this submit sends.
        List<String> localImages = new ArrayList<>();
        for (String item : adapter.getData()) {
            if (!"Add".equals(item)) {
                localImages.add(item);
            }
        }
        showDialog("提交中...");
        // Cleared so paths left by an earlier failed attempt are not sent again.
        uploadedImages.clear();
        // Starting at index 0 with no screenshots reaches sendFeedback at once.
        uploadImages(localImages, 0, content);
    }

    /**
     * Uploads the screenshots one after the other, then sends the feedback. A failed upload ends
     * the submit with a toast.
     */
    private void uploadImages(List<String> localImages, int index, String content) {
        // End of the chain; for an empty list it is reached on the first call, so text-only
        // feedback is sent straight away.
        if (index >= localImages.size()) {
            sendFeedback(content);
            return;
        }
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        String path = localImages.get(index);
        // Object key is photo/, the current milliseconds, an underscore and the file name, so two
        // uploads of the same file name get different keys.
        String cosPath = "photo/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                // Only the file name is kept under /photo, as the other uploads store it.
                uploadedImages.add("/photo" + accessUrl.substring(accessUrl.lastIndexOf("/")));
                // The next index starts only after this one succeeds, so uploads run one after
                // another and uploadedImages keeps the order picked.
                runOnUiThread(() -> uploadImages(localImages, index + 1, content));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A failure stops the chain before sendFeedback; paths already uploaded stay in
                // uploadedImages until the next submit clears them.
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("图片上传失败，请重试");
                });
            }
        });
    }

    private void sendFeedback(String content) {
        JSONObject params = new JSONObject();
        params.put("userId", UserManager.get().getId());
        params.put("type", type);
        params.put("feedbackText", content);
        String phone = edit_phone.getText().toString().trim();
        if (!StringUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!uploadedImages.isEmpty()) {
            // Joined with commas, e.g. /photo/1_a.jpg,/photo/2_b.jpg; the key is left out entirely
            // when nothing was uploaded.
            params.put("feedbackImg", String.join(",", uploadedImages));
        }
        RetrofitHelper.getApiService().onFeedBack(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        dismissDialog();
                        ToastUtil.toastShortMessage("提交成功，感谢您的反馈！");
                        // The screen closes only on success; onError keeps it open with the text,
                        // screenshots and phone still filled in.
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
