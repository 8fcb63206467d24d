/*
 * Shows and edits the user's album. loadAlbum fetches the profile and splits its comma-separated
 * album field into album, and showAlbum gives the grid a copy of it with an "uploadAlbum" tile at
 * the end. A tap opens the picker on that tile or the action popup on a photo. Picked images are
 * uploaded to COS one at a time through uploadPhotos, collecting remote paths in uploadedPhotos,
 * and addToAlbum sends them in one call and appends them locally. Deleting and adding both change
 * album first and then redraw with showAlbum, so grid position i matches album index i.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.mine.UserPhotoAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.PhotoPopView;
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
import java.util.Arrays;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;

import app.lib.core.util2.PictureCompressEngine;
import app.statusbar.StatusBarUtils;
import app.util2.ImageEngineFactory;
import app.util2.ImageLoader;
import app.util2.PopupHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的相册: the user's album in a grid. The last tile adds photos (picked, uploaded to COS, then
 * added with upLoadPhoto); tapping a photo offers to view it large or delete it (delPhoto).
 * Every change posts EventBusMode(2), the profile-changed event the mine page and the
 * checklists reload on.
 */
public class MyPhotoActivity extends BaseActivity {

    public View view_statusbar;
    public ImageView backIv;
    public TextView tvTitle;
    public TextView tvCount;
    public RecyclerView recycler;
    public UserPhotoAdapter adapter;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public final int imageRequestCode = 1400;
    /**
     * The remote album paths, in the server's order.
     */
    public List<String> album = new ArrayList<>();
    /**
     * Remote paths uploaded in the current batch; cleared before each batch and appended to album
     * only after upLoadPhoto succeeds.
     */
    public List<String> uploadedPhotos = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_my_photo;
    }

    @Override
    public void initView() {
        view_statusbar = findViewById(R.id.view_statusbar);
        backIv = findViewById(R.id.back_iv);
        tvTitle = findViewById(R.id.tv_title);
        tvCount = findViewById(R.id.tv_count);
        recycler = findViewById(R.id.recycler);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        tvTitle.setText("我的相册");
        backIv.setOnClickListener(v -> finish());

        // Three columns; the last cell is always the add tile.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UserPhotoAdapter(R.layout.adapter_user_photo, new ArrayList<>());
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            String item = adapter.getItem(position);
            // Any other position is a real photo whose grid index is also its album index, which
            // showPhotoActions relies on.
            if (item.contains("uploadAlbum")) {
                openImagePicker();
            } else {
                showPhotoActions(view, position);
            }
        });
    }

    @Override
    public void initData() {
        loadAlbum();
    }

    private void loadAlbum() {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        // A fresh list replaces the old one; a null detail or empty field leaves
                        // it empty, and split(",") on "/photo/a.jpg,/photo/b.jpg" gives two
                        // entries.
                        album = new ArrayList<>();
                        if (data != null && !StringUtils.isEmpty(data.getAlbum())) {
                            album.addAll(Arrays.asList(data.getAlbum().split(",")));
                        }
                        showAlbum();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                        // The grid is still drawn on error, so the add tile stays reachable even
                        // if the album could not be read.
                        showAlbum();
                    }
                });
    }

    /**
     * The album photos followed by the add tile.
     */
    private void showAlbum() {
        // The tile goes only into the copy, so album holds real photos alone and the count stays
        // right, e.g. four photos show five cells and "4".
        List<String> items = new ArrayList<>(album);
        items.add("uploadAlbum");
        adapter.setList(items);
        tvCount.setText("已上传" + album.size() + "张");
    }

    private void showPhotoActions(View view, int position) {
        // The path is read when the popup opens, so delete acts on the tapped photo; the preview
        // gets its own copy of album.
        String photo = album.get(position);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new PhotoPopView(this, new PhotoPopView.PhotoActionListener() {
                    @Override
                    public void onViewBigImage() {
                        ImageLoader.showImagePreview(MyPhotoActivity.this, new ArrayList<>(album), view, position);
                    }

                    @Override
                    public void onDelete() {
                        deletePhoto(photo);
                    }
                }))
                .show();
    }

    private void deletePhoto(String photo) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        param.put("album", photo);
        RetrofitHelper.getApiService().delPhoto(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // remove(Object) drops the first equal path, then the grid is redrawn and
                        // the profile-changed event posted for other pages.
                        album.remove(photo);
                        showAlbum();
                        EventBus.getDefault().post(new EventBusMode(2));
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(9)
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
            List<String> paths = new ArrayList<>();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The compressed file is used only when compression ran and left a non-empty path;
                // otherwise the original path.
                paths.add(media.isCompressed() && !StringUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath());
            }
            // Nothing picked means no dialog and no upload.
            if (!paths.isEmpty()) {
                showDialog("上传中...");
                // Cleared so paths from an earlier failed batch are not added again.
                uploadedPhotos.clear();
                uploadPhotos(paths, 0);
            }
        }
    }

    /**
     * Uploads the picked photos one after the other, then adds them to the album in one call.
     */
    private void uploadPhotos(List<String> paths, int index) {
        // End of the chain: every picked file is uploaded, so the whole batch is added in one
        // request.
        if (index >= paths.size()) {
            addToAlbum();
            return;
        }
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        String path = paths.get(index);
        // Object key is photo/, the current milliseconds, an underscore and the file name, so
        // same-named files get different keys.
        String cosPath = "photo/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                // Only the tail of accessUrl from its last slash is kept, under /photo, e.g.
                // /photo/123_a.jpg, the form album entries take.
                uploadedPhotos.add("/photo" + accessUrl.substring(accessUrl.lastIndexOf("/")));
                // The next file starts only after this one succeeds, keeping uploads one after
                // another and uploadedPhotos in pick order.
                runOnUiThread(() -> uploadPhotos(paths, index + 1));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A failure stops the batch before upLoadPhoto, so files already uploaded are not
                // added to the album.
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("图片上传失败，请重试");
                });
            }
        });
    }

    private void addToAlbum() {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // All paths of the batch go in one comma-joined field, the same format loadAlbum splits.
        param.put("album", String.join(",", uploadedPhotos));
        RetrofitHelper.getApiService().upLoadPhoto(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        dismissDialog();
                        // The local list grows only after the server accepts, in upload order, so
                        // a failed call leaves the grid unchanged.
                        album.addAll(uploadedPhotos);
                        showAlbum();
                        EventBus.getDefault().post(new EventBusMode(2));
                        // Completing the album task pays a reward, shown to men as elsewhere.
                        if (data != null && data.getTaskId() > 0 && UserManager.get().getSex() == 1) {
                            // A null callback means closing the task dialog leaves the user on
                            // this screen.
                            PopupHelper.showTaskDialog(MyPhotoActivity.this, data, null);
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
