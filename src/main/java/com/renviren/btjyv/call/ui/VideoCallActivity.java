/*
 * Shows video items from the "data" intent extra in a two-column grid. Both views are bound before
 * initView and initData use them.
 */
package com.renviren.btjyv.call.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.call.adapter.VideoCallAdapter;

import java.util.List;

import app.statusbar.StatusBarUtils;

public class VideoCallActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    public VideoCallAdapter adapter;

    @Override
    public int onCreate() {
        return R.layout.activity_custom_videocall;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this); // 状态栏透明
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        //设置头部View的高度
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    @Override
    public void initData() {
        // This is a raw List, and it is handed to the adapter as it is, even when the extra is
        // missing and the value is null.
        List data = (List) getIntent().getSerializableExtra("data");
        recycler.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new VideoCallAdapter(R.layout.adapter_video_call_item,data);
        recycler.setAdapter(adapter);
    }

}
