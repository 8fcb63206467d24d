/*
 * Shows one remote image inside a scroll view. A drawable passed in the "resource" extra is the
 * placeholder until the image loads, and the back button closes the screen through ActivityStack.
 */
package com.renviren.btjyv.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.ActivityStack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import app.statusbar.StatusBarUtils;

public class LongImageActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.ivNorImageView)
    public ImageView ivNorImageView;
    @BindView(R.id.ivNorImageViewScrollView)
    public ScrollView ivNorImageViewScrollView;

    @Override
    public void initData() {
      // Falls back to R.mipmap.fp when the caller passes no "resource" extra; the value is used
      // only as the placeholder.
      int value = getIntent().getIntExtra("resource",R.mipmap.fp);
        // Skipping the memory cache makes each visit load from the disk cache or the network, and
        // Glide chooses the disk caching automatically.
        Glide.with(this).load("https://static.example/images/7-2.png")
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(value).into(ivNorImageView);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_long_image;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityStack.getInstance().finish(this);
    }
}
