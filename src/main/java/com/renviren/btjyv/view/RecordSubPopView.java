/*
 * Shows a centred popup that plays a looping video preview above subscribe and cancel buttons.
 * Each button first notifies the optional RecordSubListener and then dismisses the popup, and
 * dismissing releases the player.
 */
package com.renviren.btjyv.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class RecordSubPopView extends CenterPopupView {
    public String videoUrl;
    public BannerControlVideo videoPlayer;
    public RecordSubListener listener;

    public interface RecordSubListener {
        void onSubscribe();

        void onCancel();
    }

    public RecordSubPopView(@NonNull Activity context, String videoUrl, RecordSubListener listener) {
        super(context);
        this.videoUrl = videoUrl;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_record_sub_video;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_sub).setOnClickListener(view -> {
            if (listener != null) {
                listener.onSubscribe();
            }
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        videoPlayer = findViewById(R.id.video_play);
        // The player is released before setup, and playVideo posts the setup to the player's
        // message queue, so it runs after this creation pass.
        videoPlayer.release();
        playVideo();
    }

    private void playVideo() {
        videoPlayer.post(() -> {
            videoPlayer.onVideoReset();
            // The display type is set through a static call, so the value is held at class level
            // and not on this player alone.
            GSYVideoType.setShowType(4);
            videoPlayer.setUp(videoUrl, false, "");

            videoPlayer.setLooping(true); //设置循环播放
            videoPlayer.setIsTouchWiget(false);//关闭非全屏时的滑动手势
            videoPlayer.setIsTouchWigetFull(false);//关闭全屏时的滑动手势
            videoPlayer.startPlayLogic();
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The player field is only assigned in onCreate, hence the null check.
        if (videoPlayer != null)
            videoPlayer.release();
    }
}
