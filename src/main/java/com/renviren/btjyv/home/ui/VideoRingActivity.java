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

import k.e.a.c.o_2;
import k.f.a.b;
import k.f.a.o.m.d.b0;
import k.f.a.o.m.d.l_2;
import k.f.a.s.h_2;
import app.permission.PermissionUtils;
import app.video.ring.VideoRingPageSource;
import app.statusbar.StatusBarUtils;
import app.statusbar.ScreenUtil2;
import v.a.a.EventBus;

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

    public h_2 requestOptions;

    @Override
    public int onCreate() {
        return R.layout.activity_video_ring;
    }

    @Override
    public void initData() {
        EventBus.f().v(this);
    }

    public String shortVideoJson = "";

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            shortVideoJson = extras.getString("user_short_video");
        }
        requestOptions = new h_2().V0(new l_2(), new b0(ScreenUtil2.dp2px(this, 10.0F)));
        if (TextUtils.isEmpty(shortVideoJson)) {
            imgVideo.post(() -> {
                tvRecord.setText("上传视频");
                tvDelete.setVisibility(View.GONE);
                imgVideoCover.setVisibility(View.GONE);
                b.E(getApplicationContext()).p(R.drawable.icon_record_video).r1(imgVideo);
                ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
                layoutParams.width = k.e0.a.b.d.f.b.c(39.0F);
                layoutParams.height = k.e0.a.b.d.f.b.c(28.0F);
                imgVideo.setLayoutParams(layoutParams);
                tvHintText.setText("未录制");
            });
        } else {
            imgVideo.post(() -> {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(shortVideoJson);
                showVideoPreview("https://static.example" + jsonObject.getString("ThumbUrl"), "https://static.example" + jsonObject.getString("VideoUrl"));
            });
        }
        LinearLayout.LayoutParams linearLayoutParams  = (LinearLayout.LayoutParams) flTitle.getLayoutParams();
        linearLayoutParams.topMargin = ScreenUtil2.getStatusBarHeight(this);
        flTitle.setLayoutParams(linearLayoutParams);
        o_2.c(backIv, view -> finish());
        o_2.c(tvRecord, view -> PermissionUtils.requestPermissions(VideoRingActivity.this, granted -> {
                    if (granted) {
                        startActivity(new Intent(VideoRingActivity.this, RecordVideoBeautyActivity.class));
                    }
                }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"));
        o_2.c(tvDelete, view -> {
            new k.x.b.b.b_2(context)
                    .N(false)
                    .X(true)
                    .M(false)
                    .L(false)
                    .t(new DeleteVideoPopView(context, () -> {
                        tvRecord.setText("上传视频");
                        tvDelete.setVisibility(View.GONE);
                        imgVideoCover.setVisibility(View.GONE);
                        b.E(getApplicationContext()).p(R.drawable.icon_record_video).r1(imgVideo);
                        ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
                        layoutParams.width = k.e0.a.b.d.f.b.c(39.0F);
                        layoutParams.height = k.e0.a.b.d.f.b.c(28.0F);
                        imgVideo.setLayoutParams(layoutParams);
                        tvHintText.setText("- 未录制 -");
                    }))
                    .show();
        });
    }

    private void showVideoPreview(String imgUrl, String videoUrl) {
        tvRecord.setText("重新上传");
        imgVideoCover.setVisibility(View.VISIBLE);
        b.E(getApplicationContext()).a(imgUrl).b(requestOptions).r1(imgVideoCover);
        b.E(getApplicationContext()).p(R.drawable.icon_record_play).r1(imgVideo);
        tvHintText.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = imgVideo.getLayoutParams();
        layoutParams.width = k.e0.a.b.d.f.b.c(56.0F);
        layoutParams.height = k.e0.a.b.d.f.b.c(56.0F);
        imgVideo.setLayoutParams(layoutParams);
        o_2.c(imgVideoCover, view -> {
            s.c.a.b.g(VideoRingActivity.this)
                    .r(imgUrl, videoUrl)
                    .u(imgVideoCover)
                    .m(new VideoRingPageSource(VideoRingActivity.this))
                    .p();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.f().A(this);
    }

    @v.a.a.l_2
    public void onEvent(Object message) {
        if (message instanceof EventBusMode) {
            EventBusMode mEvent = (EventBusMode) message;
            if (6 == mEvent.getCode()) {
                ArrayList<String> urls = (ArrayList<String>) mEvent.getObject();
                if (!urls.isEmpty()) {
                    showVideoPreview("https://static.example" + urls.get(0), "https://static.example" + urls.get(1));
                }
            }
        }
    }

}
