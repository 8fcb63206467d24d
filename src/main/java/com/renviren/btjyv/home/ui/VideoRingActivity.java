/*
 * Manages the video-ring clip on a single screen. It reads an optional JSON description of an
 * existing short video from the launching intent, then shows either an empty record state or a
 * thumbnail preview with a play icon. The record button requests camera, storage and audio
 * permissions and then opens RecordVideoBeautyActivity. The delete button confirms in a popup and
 * resets the screen to the empty state. New clips arrive over EventBus as an event with code 6
 * carrying thumbnail and video paths, which go through the same preview method used at start.
 */
package com.renviren.btjyv.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.home.mine.RecordVideoBeautyActivity;
import com.renviren.btjyv.view.DeleteVideoPopView;
import com.flyco.roundview.RoundFrameLayout;

import java.util.ArrayList;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.permission.PermissionUtils;
import app.video.ring.VideoRingPageSource;
import app.common.util.DensityUtil;
import app.statusbar.StatusBarUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 视频铃声设置
 */

public class VideoRingActivity extends BaseActivity {

    @BindView(R.id.fl_title)
    public FrameLayout flTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.tv_record)
    public TextView tvRecord;
    @BindView(R.id.tv_del)
    public TextView tvDelete;
    @BindView(R.id.img_video)
    public ImageView imgVideo;
    @BindView(R.id.img_video_cover)
    public ImageView imgVideoCover;
    @BindView(R.id.tv_hint_text)
    public TextView tvHintText;
    @BindView(R.id.ll_show_video)
    public RoundFrameLayout showVideo;

    /**
     * Applies center-crop plus 10 dp rounded corners to the cover thumbnail. It is built in
     * initView and read by showVideoPreview, so the preview depends on initView having run.
     */
    public RequestOptions requestOptions;

    @Override
    public int onCreate() {
        return R.layout.activity_video_ring;
    }

    @Override
    public void initData() {
        // Registers for the upload event handled in onEvent. This pairs with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * JSON for the current short video, taken from the intent extra user_short_video. It stays
     * empty when there are no extras, and a missing key yields null; TextUtils.isEmpty treats both
     * as the empty state below.
     */
    public String shortVideoJson = "";

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            shortVideoJson = extras.getString("user_short_video");
        }
        requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(10)));
        // Empty state: hides the delete button and cover, and shrinks imgVideo to a 39 by 28 dp
        // record icon with the not-recorded hint.
        if (TextUtils.isEmpty(shortVideoJson)) {
            // Both branches defer their view changes with post, so they run on a later UI-thread
            // message after initView returns.
            imgVideo.post(() -> {
                tvRecord.setText("上传视频");
                tvDelete.setVisibility(View.GONE);
                imgVideoCover.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(R.drawable.icon_record_video).into(imgVideo);
                ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
                layoutParams.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(39.0F);
                layoutParams.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(28.0F);
                imgVideo.setLayoutParams(layoutParams);
                tvHintText.setText("未录制");
            });
        } else {
            imgVideo.post(() -> {
                // Expects ThumbUrl and VideoUrl keys holding paths. Each path is appended to a
                // fixed host prefix to form the thumbnail and video URLs.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(shortVideoJson);
                showVideoPreview("https://static.example" + jsonObject.getString("ThumbUrl"), "https://static.example" + jsonObject.getString("VideoUrl"));
            });
        }
        // Pushes the title bar down by the status bar height, because the status bar was made
        // transparent above. The cast assumes flTitle sits in a LinearLayout.
        LinearLayout.LayoutParams linearLayoutParams  = (LinearLayout.LayoutParams) flTitle.getLayoutParams();
        linearLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        flTitle.setLayoutParams(linearLayoutParams);
        ClickUtils.applyGlobalDebouncing(backIv, view -> finish());
        // The recorder opens only when the permission callback reports granted; otherwise the tap
        // does nothing.
        ClickUtils.applyGlobalDebouncing(tvRecord, view -> PermissionUtils.requestPermissionsAndNotify(VideoRingActivity.this, granted -> {
                    if (granted) {
                        startActivity(new Intent(VideoRingActivity.this, RecordVideoBeautyActivity.class));
                    }
                }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"));
        // The popup cannot be dragged or closed by an outside tap or the back key, so it closes
        // only through its own controls. Its callback reverts the screen to the empty state.
        ClickUtils.applyGlobalDebouncing(tvDelete, view -> {
            new com.lxj.xpopup.XPopup.Builder(context)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new DeleteVideoPopView(context, () -> {
                        tvRecord.setText("上传视频");
                        tvDelete.setVisibility(View.GONE);
                        imgVideoCover.setVisibility(View.GONE);
                        Glide.with(getApplicationContext()).load(R.drawable.icon_record_video).into(imgVideo);
                        ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
                        layoutParams.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(39.0F);
                        layoutParams.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(28.0F);
                        imgVideo.setLayoutParams(layoutParams);
                        // Unlike the initial empty state, this path makes the hint visible
                        // explicitly, because showVideoPreview hid it.
                        tvHintText.setText("- 未录制 -");
                        tvHintText.setVisibility(View.VISIBLE);
                    }))
                    .show();
        });
    }

    /**
     * Switches to the preview state. It relabels the record button, shows the delete button and
     * the rounded cover, swaps imgVideo to a 56 dp play icon and hides the hint. The cover's click
     * handler is installed again on every call, so a tap opens the most recent URLs.
     */
    private void showVideoPreview(String imgUrl, String videoUrl) {
        tvRecord.setText("重新上传");
        tvDelete.setVisibility(View.VISIBLE);
        imgVideoCover.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(imgUrl).apply(requestOptions).into(imgVideoCover);
        Glide.with(getApplicationContext()).load(R.drawable.icon_record_play).into(imgVideo);
        tvHintText.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
        layoutParams.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(56.0F);
        layoutParams.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(56.0F);
        imgVideo.setLayoutParams(layoutParams);
        ClickUtils.applyGlobalDebouncing(imgVideoCover, view -> {
            // Opens a viewer over the thumbnail and video URLs, starting from imgVideoCover.
            // VideoRingPageSource is the page loader the viewer uses.
            net.mikaelzero.mojito.Mojito.with(VideoRingActivity.this)
                    .urls(imgUrl, videoUrl)
                    .views(imgVideoCover)
                    .setMultiTargetEnableLoader(new VideoRingPageSource(VideoRingActivity.this))
                    .start();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Object message) {
        if (message instanceof EventBusMode) {
            EventBusMode mEvent = (EventBusMode) message;
            // Code 6 carries a list whose first entry is the thumbnail path and whose second is
            // the video path.
            if (6 == mEvent.getCode()) {
                ArrayList<String> urls = (ArrayList<String>) mEvent.getObject();
                // An empty list leaves the screen unchanged.
                if (!urls.isEmpty()) {
                    showVideoPreview("https://static.example" + urls.get(0), "https://static.example" + urls.get(1));
                }
            }
        }
    }

}
