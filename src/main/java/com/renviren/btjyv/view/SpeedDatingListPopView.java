/*
 * Centered popup that lists SpeedDatingBean entries in a RecyclerView and, on the first item tap,
 * starts an audio or video call with that entry's user. A tap first passes a certification check
 * in PopupHelper, then a runtime permission request, and only on a granted result calls IMHelper
 * to open the call screen. The clicked flag is shared by all taps on one popup instance, and the
 * host context must be a FragmentActivity for the permission request cast.
 */
package com.renviren.btjyv.view;

import android.Manifest;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.SpeedDatingAdapter;
import com.renviren.btjyv.helper.IMHelper;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.util2.PopupHelper;
import app.util2.TextFormatUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SpeedDatingListPopView extends CenterPopupView {

    public RecyclerView recyclerView;
    public List<SpeedDatingBean> dataList;
    public SpeedDatingAdapter adapter;
    /**
     * Set on the first item tap and never cleared, so at most one call request is made per popup
     * instance; later taps only dismiss.
     */
    public boolean clicked = false;
    public Context context;

    public SpeedDatingListPopView(@NonNull Context context, List<SpeedDatingBean> dataList) {
        super(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SpeedDatingAdapter(R.layout.adapter_speed_dating_item, dataList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!clicked) {
                    clicked = true;
                    SpeedDatingBean bean = SpeedDatingListPopView.this.adapter.getItem(position);
                    // Entries whose type equals "137" get an audio call; every other type,
                    // including null, gets a video call.
                    if ("137".equals(bean.getType())) {
                        requestAudioCall(bean);
                    }else {
                        requestVideoCall(bean);
                    }
                }
                // Runs for every tap, so the popup closes whether or not a call was started.
                dismiss();
            }
        });
    }

    private void requestVideoCall(final SpeedDatingBean bean) {
        boolean block = PopupHelper.checkCertification(context);
        // A true result stops the request here; the item click handler still dismisses the popup.
        if (block){
            return;
        }
        // The video path closes the popup before asking for permissions; the audio path relies on
        // the item click handler's dismiss.
        dismiss();//关闭弹窗
        // Asks for microphone and camera; the call starts only when the callback reports true.
        PermissionUtils.requestPermissionsAndNotify((FragmentActivity) context, new PermissionCallback() {
            @Override
            public void onResult(boolean b) {
                if (b) {
                    //发起视频通话
                    IMHelper.toChatVideoCall(context, TextFormatUtils.formatName(bean.getNickName()), bean.getUserId(), "https://static.example" + bean.getHandImg(), 1, true,3);
                }
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    private void requestAudioCall(final SpeedDatingBean bean) {

        boolean block = PopupHelper.checkCertification(context);
        if (block){
            return;
        }
        // Audio asks only for the microphone permission.
        PermissionUtils.requestPermissionsAndNotify((FragmentActivity) context, new PermissionCallback() {
            @Override
            public void onResult(boolean b) {
                if (b) {
                    //发起音频通话
                    IMHelper.toChatAudioCall(context, TextFormatUtils.formatName(bean.getNickName()), bean.getUserId(), "https://static.example" + bean.getHandImg(), 1, true,3);
                }
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_speed_dating_pop;
    }

    /**
     * Does nothing before onCreate has built the adapter.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
