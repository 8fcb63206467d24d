/*
 * Manages the user's photo greetings in a three-column grid, capped at MAX_PHOTOS. Adding a photo
 * runs a chain: the create button opens a single-image picker, onActivityResult takes the
 * compressed or real path, uploadPhoto sends the file to COS, and savePhoto stores it as a type-3
 * config and appends the returned record to the adapter. Deleting goes through deletePhoto, which
 * changes the adapter only after the server confirms. The adapter's data list and edit flag are
 * the state that the button, label and delete handlers all read.
 */
package com.renviren.btjyv.call.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallPhoto;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.call.adapter.PhotoCallAdapter;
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
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.ImageEngineFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片打招呼: the photos sent as greetings (type 3 of the message config), at most three. New photos
 * are picked, uploaded to COS and saved with onSaveMsgConfig; in edit mode a photo's mask deletes
 * it. Each change posts EventBusMode(3), which makes the custom-call screens reload.
 */
public class PhotoCallActivity extends BaseActivity {

    /**
     * Compared with the adapter's current count when the create button is tapped; with 3 items
     * listed, a toast shows instead of the picker.
     */
    public static final int MAX_PHOTOS = 3;

    public View view_statusbar;
    public RecyclerView recycler;
    public TextView tv_edit;
    public Button btnCreate;

    /**
     * Ties the picker's result back to this screen; onActivityResult ignores any other code.
     */
    public final int imageRequestCode = 1500;
    /**
     * Created in initData, so every click handler relies on initData having run first.
     */
    public PhotoCallAdapter adapter;

    @Override
    public int onCreate() {
        return R.layout.activity_custom_photocall;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        recycler = findViewById(R.id.recycler);
        tv_edit = findViewById(R.id.tv_edit);
        btnCreate = findViewById(R.id.btn_create);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Spacer sized to the status bar height, because the bar is transparent and content would
        // otherwise draw under it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        tv_edit.setOnClickListener(v -> toggleEditMode());
    }

    @Override
    public void initData() {
        // A missing "data" extra starts an empty list that new photos are added to.
        List<CallPhoto> photos = (List<CallPhoto>) getIntent().getSerializableExtra("data");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Three columns, so up to MAX_PHOTOS photos fit in one row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoCallAdapter(R.layout.adapter_photo_call_item, photos);
        recycler.setAdapter(adapter);
        // Only the mask child is handled; position indexes the adapter's current data.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.layout_mask) {
                deletePhoto(adapter.getItem(position));
            }
        });
        btnCreate.setOnClickListener(v -> {
            // isFastClick drops a repeated tap, so a double tap does not open two pickers.
            if (ClickUtils.isFastClick()) return;
            if (adapter.getData().size() >= MAX_PHOTOS) {
                ToastUtil.toastCenterMessage("最多上传" + MAX_PHOTOS + "张图片招呼");
                return;
            }
            openImagePicker();
        });
    }

    /**
     * The edit label reads 完成 while the masks are shown and 编辑 otherwise.
     */
    private void toggleEditMode() {
        if (adapter.getData().isEmpty()) {
            ToastUtil.toastShortMessage("请先添加图片招呼");
            return;
        }
        // Flips the adapter's flag through setEditMode and mirrors the new state in the label.
        boolean edit = !adapter.editMode;
        adapter.setEditMode(edit);
        tv_edit.setText(edit ? "完成" : "编辑");
    }

    private void openImagePicker() {
        // Picks a single image, with the camera allowed, no GIF and no crop. Compression is on
        // through PictureCompressEngine, and isSingleDirectReturn returns as soon as one image is
        // chosen.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .selectionMode(1)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressEngine(new PictureCompressEngine())
                .isOriginalImageControl(false)
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(imageRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code falls through and nothing is done.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            if (!selected.isEmpty()) {
                LocalMedia media = selected.get(0);
                // The compressed file is preferred; when compression did not run, the real path is
                // uploaded instead.
                uploadPhoto(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
            }
        }
    }

    private void uploadPhoto(String path) {
        // The dialog stays up across both the upload and the save; onFail or savePhoto's callbacks
        // close it.
        showDialog("保存中...");
        // A short-lived credential valid for 300 seconds, built for each upload along with a fresh
        // service and transfer manager.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        // The key is photo/ plus the current millis and the file name, e.g. photo/<millis>_a.jpg,
        // so repeated uploads of the same file get distinct keys.
        String cosPath = "photo/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                // Keeps only the last URL segment: an accessUrl ending in /photo/123_a.jpg yields
                // "/photo/123_a.jpg".
                String photoPath = "/photo" + accessUrl.substring(accessUrl.lastIndexOf("/"));
                // COS reports back on a worker thread, so the save and its view work are moved to
                // the main thread.
                runOnUiThread(() -> savePhoto(photoPath));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("图片上传失败，请重试");
                });
            }
        });
    }

    /**
     * The content is {"path": ...} as a string, the shape the custom-call screens parse back into
     * CallPhoto.
     */
    private void savePhoto(String photoPath) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // Type 3 marks a photo greeting in the message config.
        param.put("type", 3);
        JSONObject content = new JSONObject();
        content.put("path", photoPath);
        param.put("content", content.toJSONString());
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onSuccess(String msg, CustomCall data) {
                        // Closes the dialog opened by uploadPhoto; onError closes it on failure.
                        dismissDialog();
                        // Posted even when the answer has no content, so listeners reload either
                        // way.
                        EventBus.getDefault().post(new EventBusMode(3));
                        // A null record or empty content skips adding the item, and the grid stays
                        // as it was.
                        if (data != null && !StringUtils.isEmpty(data.getContent())) {
                            // Gson fills path from the content string; the other fields come from
                            // the record through the setters.
                            CallPhoto item = new Gson().fromJson(data.getContent(), CallPhoto.class);
                            item.setStatus(data.getStatus());
                            item.setCreateTime(data.getCreateTime());
                            item.setType(data.getType());
                            item.setMessId(data.getMessId());
                            // The owner is set from the current user, not from data.getUserId().
                            item.setUserId(UserManager.get().getId());
                            adapter.addData(item);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void deletePhoto(CallPhoto item) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // Deletion is keyed by the record's messId alone.
        param.put("messId", item.messId);
        RetrofitHelper.getApiService().onDelMsgConfig(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The adapter changes only after the server confirms, so a failed delete
                        // leaves the grid untouched.
                        adapter.remove(item);
                        EventBus.getDefault().post(new EventBusMode(3));
                        // Leaving edit mode once the last photo is gone keeps the label right.
                        if (adapter.getData().isEmpty()) {
                            adapter.setEditMode(false);
                            tv_edit.setText("编辑");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the photo stays listed and edit mode stays on.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
