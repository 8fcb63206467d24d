/*
 * Runs a speed-dating match screen that plays one looping cover video. If the user holds at least
 * 50 gold, it sends a match request and, on success, asks AVCallManager to start matching. The
 * activity listens to AVCallManager for match events: stopMatchCall, or a timer tick with about 20
 * seconds left, closes it. The back key and back_iv both stop the call through AVCallManager.
 * releaseCall unregisters the listener and releases all videos exactly once, from onPause when
 * finishing or from onDestroy.
 */
package com.renviren.btjyv.activity;

import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.PopupHelper;
import app.util2.VideoManager;
import app.statusbar.StatusBarUtils;

public class VideoSpeedActivity extends BaseActivity implements AVCallManager.AVMatchCallListener {
    @BindView(R.id.video)
    public MultiSampleVideo video;
    /**
     * videoViews, videoUrls and videoCovers are parallel lists: entry i of each describes one
     * player. They must be filled together and kept the same size.
     */
    public List<MultiSampleVideo> videoViews = new ArrayList<>();
    public List<String> videoUrls = new ArrayList<>();

    public List<Integer> videoCovers = new ArrayList<>();
    public static final String PLAY_TAG = "VideoSpeed";
    @BindView(R.id.tv_backgroupd_call)
    public TextView tv_backgroupd_call;

    @Override
    public int onCreate() {
        return R.layout.activity_video_speed;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        FrameLayout fl_title = findViewById(R.id.fl_title);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_title.getLayoutParams();
        // A top margin equal to the status bar height keeps the title row below the transparent
        // status bar.
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        videoViews.add(video);
        videoUrls.add("https://static.app.example/speeddating/woman.mp4");
        videoCovers.add(R.drawable.video1_cover);
        GSYVideoType.setShowType(4);
        // Starts each player with its URL, index and cover. With one entry, only the bound video
        // view plays.
        for (int i = 0; i < videoViews.size(); i++) {
            playVideo(videoViews.get(i), videoUrls.get(i), i, videoCovers.get(i));
        }
        // The listener is registered after playback starts; releaseCall is the only place that
        // removes it.
        AVCallManager.getInstance().addAVMatchCallListener(this);
    }

    @Override
    public void initData() {
        // Below 50 gold, the recharge popup is shown and no match request is sent. The status text
        // is left unchanged.
        if (UserManager.get().getGold() < 50) {
            PopupHelper.showCoinRechargeOrInsufficient(this, 3, () -> {
            });
            return;
        }
        tv_backgroupd_call.setText("正在速配中...");
        requestSpeedDating();
    }

    /**
     * Guards releaseCall so that listener removal and VideoManager.releaseAll run only once, even
     * though both onPause and onDestroy call it.
     */
    public boolean released = false;

    @OnClick({R.id.back_iv, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                PopupHelper.showSpeedRule(this, 2);
                break;
            case R.id.back_iv:
                // The call is stopped before finishing so that AVCallManager is not left matching
                // for a closed screen.
                AVCallManager.getInstance().onStopCall();
                finish();
                break;
        }
    }

    private void releaseCall() {
        if (released)
            return;
        AVCallManager.getInstance().removeAVMatchCallListener(this);
        VideoManager.releaseAll();
        released = true;
    }

    /**
     * 发起速配
     */
    private void requestSpeedDating() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", 2);
        // The request body is JSON with userId and type 2. On error only the server message is
        // shown, and the screen stays open.
        RetrofitHelper.getApiService().onManSpeedDating(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, Object data) {
                        AVCallManager.getInstance().onManStartSpeedDating(4);
                    }
                });
    }


    /**
     * Looping is on and the touch widgets are disabled, so the video plays as a background the
     * user cannot control. setReleaseWhenLossAudio(false) keeps the player when audio focus is
     * lost.
     */
    private void playVideo(MultiSampleVideo videoPlayer, String url, int position, int resouyreId) {
        videoPlayer.setThumbImageResource(resouyreId);
        videoPlayer.setPlayTag(PLAY_TAG);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setUp(url, false, "");
        videoPlayer.setLooping(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.startPlayLogic();
    }


    /**
     * 首充
     */
    private void loadFirstPay() {
        Map<String, Object> maps = new ArrayMap<>();
        maps.put("user_id", UserManager.get().getId());
        // Any error is ignored. On success the returned list replaces the first-pay data held by
        // UserManager.
        RetrofitHelper.getApiService("https://api.app.example/").onFirstPay(maps).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<List<CoinBean>>() {
                    @Override
                    public void onSuccess(String msg, List<CoinBean> data) {
                        UserManager.get().setFirstPays(data);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager.pauseAll();
        // Releasing here when the activity is finishing frees the players and the listener earlier
        // than onDestroy would.
        if (isFinishing()) {
            releaseCall();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoManager.resumeAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCall();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. It stops the call but does not call finish itself, unlike
        // back_iv.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AVCallManager.getInstance().onStopCall();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void stopMatchCall() {
        finish();
    }

    @Override
    public void onSynDate() {
        // After the base class syncs its data, the first-pay list is refreshed.
        super.onSynDate();
        loadFirstPay();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This uses integer division, so any remaining time from 20000 to 20999 ms gives 20 (for
        // example, 20500 / 1000 = 20). The busy toast and finish therefore happen when about 20
        // seconds remain.
        if (millisUntilFinished / 1000 == 20) {
            ToastUtils.showShort("当前较为繁忙请稍后再试");
            finish();
        }
    }

    @Override
    public void onCallNext(int status) {

    }

    @Override
    public void startMatchCall(UserModel selfInfo, UserModel callInfo, int type) {

    }
}
