/*
 * Holds the picked pictures in the grid adapter's data list, which also carries one trailing "Add"
 * tile while there is room. initData fills that list from the intent, picker results add to it,
 * the delete icon removes from it, and refreshAddTile fixes the tile and the count after each
 * change. On release the text may be reviewed first; then uploadPhotos walks the list by index and
 * saves each server path into uploadedPhotos. Each success posts the next upload to the UI thread,
 * and once the index passes the end saveDynamic joins the paths and posts the dynamic.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.MyPhotoAdapter;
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
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

import app.lib.core.util2.PictureCompressEngine;
import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.ImageEngineFactory;
import app.util2.PopupHelper;

/**
 * 发布动态 with pictures: the pictures picked on ChoosePhotoTransActivity (the "photos" extra), a
 * text and an optional place from LocationActivity. The text is reviewed, the pictures uploaded to
 * COS, and the dynamic saved with releaseDynamic.
 */
public class ReleaseDynamicActivity extends BaseActivity {

    /**
     * Cap on picked pictures, read by the initial fill, the add tile, the count label, the
     * picker's free slots and the result loop.
     */
    public static final int MAX_PHOTOS = 9;
    /**
     * Request codes that let onActivityResult tell the location result from the picture result.
     */
    public static final int REQUEST_LOCATION = 1600;
    public static final int REQUEST_IMAGES = 1601;

    public View view_statusbar;
    public EditText editContent;
    public TextView tvCount;
    public RecyclerView recycler;
    public TextView tvLocation;
    public TextView tvRelease;

    public MyPhotoAdapter adapter;
    /**
     * The place picked on LocationActivity, or null for none.
     */
    public PoiItem poiItem;
    /**
     * Server paths of the pictures uploaded so far, in picking order; release clears it before
     * each upload run so a retry starts empty.
     */
    public List<String> uploadedPhotos = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        editContent = findViewById(R.id.edit_content);
        tvCount = findViewById(R.id.tv_count);
        recycler = findViewById(R.id.recycler);
        tvLocation = findViewById(R.id.tv_location);
        tvRelease = findViewById(R.id.tv_release);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.layout_location).setOnClickListener(v ->
                startActivityForResult(new Intent(this, LocationActivity.class), REQUEST_LOCATION));
        tvRelease.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            release();
        });
    }

    @Override
    public void initData() {
        List<String> photos = new ArrayList<>();
        // A null extra leaves the grid with only the add tile. A compressed copy is used when the
        // picker made one with a non-empty path, and entries past MAX_PHOTOS are dropped, so 11
        // picked keeps the first 9.
        ArrayList<LocalMedia> picked = getIntent().getParcelableArrayListExtra("photos");
        if (picked != null) {
            for (LocalMedia media : picked) {
                if (photos.size() < MAX_PHOTOS) {
                    photos.add(media.isCompressed() && !StringUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath());
                }
            }
        }
        // Three columns, so nine pictures fill exactly three rows.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // With the send placeholder the adapter shows a delete icon on every picture.
        adapter = new MyPhotoAdapter(R.layout.adapter_my_photo, photos, R.drawable.icon_add_photo_send);
        recycler.setAdapter(adapter);
        // Adds the add tile to the initial list and sets the count label.
        refreshAddTile();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only the add tile opens the picker; taps on pictures do nothing.
            if ("Add".equals(adapter.getItem(position))) {
                openImagePicker();
            }
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.img_delete) {
                adapter.remove(adapter.getItem(position));
                // After a removal the list may be below MAX_PHOTOS again, so the add tile comes
                // back and the count drops.
                refreshAddTile();
            }
        });
    }

    /**
     * Copy of the adapter data without the "Add" marker, so counts, picker slots and uploads see
     * only real paths.
     */
    private List<String> pickedPhotos() {
        List<String> photos = new ArrayList<>();
        for (String item : adapter.getData()) {
            if (!"Add".equals(item)) {
                photos.add(item);
            }
        }
        return photos;
    }

    /**
     * The add tile stays last while fewer than MAX_PHOTOS pictures are picked.
     */
    private void refreshAddTile() {
        List<String> data = adapter.getData();
        // Removing and then re-adding keeps at most one tile and always puts it last. Example: 8
        // pictures plus a tile, then 1 more added, gives 9 pictures, no tile and the label 9/9.
        data.remove("Add");
        if (data.size() < MAX_PHOTOS) {
            data.add("Add");
        }
        tvCount.setText(pickedPhotos().size() + "/" + MAX_PHOTOS);
        adapter.notifyDataSetChanged();
    }

    private void openImagePicker() {
        // The picker may select only the free slots, so with 6 pictures picked it allows 3 more.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(MAX_PHOTOS - pickedPhotos().size())
                .imageSpanCount(4)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressEngine(new PictureCompressEngine())
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(REQUEST_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled results read the intent data, so a result without data changes nothing.
        if (data == null) {
            return;
        }
        // LocationActivity answers with result code 112 and the place as "poiItem".
        if (requestCode == REQUEST_LOCATION && resultCode == 112) {
            poiItem = data.getParcelableExtra("poiItem");
            // A null place or an empty title resets the label to the prompt text; poiItem still
            // keeps whatever came back, which may be null.
            tvLocation.setText(poiItem == null || StringUtils.isEmpty(poiItem.getTitle()) ? "你在哪里" : poiItem.getTitle());
        } else if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK) {
            List<String> list = adapter.getData();
            // The tile is taken off so the new paths go before it, and the size check still caps
            // the list at MAX_PHOTOS if the picker returns more.
            list.remove("Add");
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                if (list.size() < MAX_PHOTOS) {
                    list.add(media.isCompressed() && !StringUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath());
                }
            }
            // Adds the tile back if there is room and updates the count.
            refreshAddTile();
        }
    }

    private void release() {
        String content = editContent.getText().toString().trim();
        List<String> photos = pickedPhotos();
        // Pictures are required and text is optional.
        if (photos.isEmpty()) {
            ToastUtil.toastShortMessage("请至少选择一张图片");
            return;
        }
        // The dialog stays up through review, uploads and saving; each branch that stops the chain
        // dismisses it.
        showDialog("发布中...");
        // Empty text skips the review and is uploaded with an empty string.
        if (StringUtils.isEmpty(content)) {
            uploadedPhotos.clear();
            uploadPhotos(photos, 0, content);
            return;
        }
        // The text is reviewed first; a rejected text keeps the page open for editing.
        ContentModerator.reviewContentWithOpposite(content, "", 103, new ReviewCallback() {
            @Override
            public void onIntercept(Review review, String reviewed) {
                if (review.isInspectResult()) {
                    uploadedPhotos.clear();
                    // The upload goes on with the string handed back by the review callback, not
                    // with the text read from the field.
                    uploadPhotos(photos, 0, reviewed);
                } else {
                    dismissDialog();
                    ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后发布哦！");
                }
            }
        });
    }

    /**
     * Uploads the pictures one after the other, then saves the dynamic.
     */
    private void uploadPhotos(List<String> photos, int index, String content) {
        // End case: every index is done, so uploadedPhotos holds one path per picture and the
        // dynamic is saved.
        if (index >= photos.size()) {
            saveDynamic(content);
            return;
        }
        // A new COS client and transfer manager are built for each picture, with credentials that
        // last 300 seconds.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        String path = photos.get(index);
        // The millisecond prefix keeps object keys apart when two files have the same name.
        String cosPath = "photo/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                // Only the last segment of the returned URL is kept, under /photo: an access URL
                // ending in /42_cat.jpg gives /photo/42_cat.jpg.
                uploadedPhotos.add("/photo" + accessUrl.substring(accessUrl.lastIndexOf("/")));
                // The listener may run off the main thread, so the next index is posted to the UI
                // thread.
                runOnUiThread(() -> uploadPhotos(photos, index + 1, content));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A failed picture ends the chain; paths already in uploadedPhotos stay until the
                // next release clears them.
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("图片上传失败，请重试");
                });
            }
        });
    }

    /**
     * The text goes Base64-encoded, as dynamics are read back; pictures are comma separated.
     */
    private void saveDynamic(String content) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // Empty text is sent as an empty string rather than encoded.
        param.put("content", StringUtils.isEmpty(content) ? "" : Base64Utils.encode(content.getBytes()));
        // Paths are joined in upload order, so two pictures give "/photo/a.jpg,/photo/b.jpg".
        param.put("picUrl", String.join(",", uploadedPhotos));
        // An address is sent only when a place with a title was picked.
        if (poiItem != null && !StringUtils.isEmpty(poiItem.getTitle())) {
            param.put("address", poiItem.getTitle());
        }
        RetrofitHelper.getApiService().releaseDynamic(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        // This closes the dialog opened in release, as the error branch does too.
                        dismissDialog();
                        ToastUtil.toastShortMessage("发布成功，审核通过后展示");
                        // A finished dynamic task pays men a reward; the page closes afterwards.
                        if (data != null && data.getTaskId() > 0 && UserManager.get().getSex() == 1) {
                            // The page closes from the dialog's callback, not right away.
                            PopupHelper.showTaskDialog(ReleaseDynamicActivity.this, data, () -> finish());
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
