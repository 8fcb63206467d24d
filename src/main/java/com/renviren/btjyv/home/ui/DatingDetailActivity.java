/*
 * Shows another user's profile for a paid video date and starts a video call from it. initView
 * reads userId and videoFee from the intent and requests the user's details. The success callback
 * stores them in userDetail and fills the avatar, name, stats, price, description cards, monologue
 * and looping short video. userDetail stays null until that response arrives, so the date button,
 * the avatar click and the replay in onResume all check it first. The date button checks the coin
 * balance against videoFee, then asks for camera and microphone permission before starting the
 * call.
 */
package com.renviren.btjyv.home.ui;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.ChatUserDesc;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.chat.adp.ChatUserCardAdapter;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.tab.BannerVideoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils2;
import lib.image.loader.ImageRequestManager;
import lib.image.loader.request.ImageOptions;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;
import app.util2.PopupHelper;

public class DatingDetailActivity extends BaseActivity {

    @BindView(R.id.view_statusbar) public View view_statusbar;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_avater)
    public RoundedImageView ivAvater;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    public ChatUserCardAdapter chatUserCardAdapter;
    @BindView(R.id.tv_monolog)
    public TextView tv_monolog;
    @BindView(R.id.layout_monolog)
    public LinearLayout layout_monolog;
    @BindView(R.id.video_play)
    public BannerVideoPlayer videoPlayer;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    /**
     * Null until loadUserDetail succeeds; a failed request leaves it null.
     */
    public UserDetail userDetail;

    /**
     * userId is -1 when the intent lacks the extra. videoFee defaults to 50 and is used only for
     * the price label and the balance check.
     */
    public int userId,videoFee;


    @Override
    public int onCreate() {
        return R.layout.activity_dating_detail;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        // Two columns for the description cards built by buildUserDescs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        chatUserCardAdapter = new ChatUserCardAdapter(R.layout.layout_user_desc);
        mRecyclerView.setAdapter(chatUserCardAdapter);

        // Both extras must be read before loadUserDetail, since the request and the price label
        // use them.
        userId = getIntent().getIntExtra("userId",-1);
        videoFee = getIntent().getIntExtra("videoFee",50);
        loadUserDetail(userId);
    }

    @Override
    public void initData() {

    }



    private void loadUserDetail(int oppositeId) {
        JSONObject params = new JSONObject();
        // Sends the signed-in user's id with the viewed user's id as oppositeId.
        params.put("userId", UserManager.get().getId());
        params.put("oppositeId", oppositeId);
        // onSuccess stores and binds the result, while onError only shows the message as a toast.
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this,false,""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail serviceData) {
                        // 数据回来
                        userDetail = serviceData;
                        bindUserDetail(userDetail);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private List<ChatUserDesc> buildUserDescs(UserDetail user) {
        List<ChatUserDesc> mUserDescs = new ArrayList<>();
        mUserDescs.add(new ChatUserDesc("我是来这里", "找对象的", user.getSex()));
        mUserDescs.add(new ChatUserDesc("我可以接受", "婚前同居", user.getSex()));
        mUserDescs.add(new ChatUserDesc("我可以接受", "约会", user.getSex()));
        // Math.random() * (3 - 1) lies in [0, 2) and truncates to 0 or 1. So one of the first two
        // cards is removed, the third card always stays, and two cards remain.
        mUserDescs.remove((int) (Math.random() * (mUserDescs.size() - 1 + 0) + 0));
        return mUserDescs;
    }

    private void bindUserDetail(UserDetail user) {
        // A null response leaves the views as laid out.
        if (user == null) {
            return;
        }

        ImageOptions options = new ImageOptions();
        options.placeholder(R.mipmap.default_round_logo);

        // The avatar path from the server is appended to a fixed host prefix and loaded with a
        // placeholder using the UI kit's application context.
        ImageRequestManager.with(TUIKit.getAppContext())
                .apply(options)
                .load("https://media.example"+user.getHandImg())
                .into(ivAvater);
        tv_name.setText(TextFormatUtils.safeText(user.getNickName()));
        // For example, age 25, height 170 and weight 55 give "25岁 | 170cm | 55kg".
        tvDesc.setText("" + user.getAge() + "岁 | " +
                user.getHeight() + "cm | " + user.getWeight() + "kg");
        tvPrice.setText( videoFee + "金币/一分钟");
        chatUserCardAdapter.setList(buildUserDescs(user));

        // An empty monologue hides the whole monologue section.
        if (StringUtils2.isEmpty(user.getMonolog())) {
            layout_monolog.setVisibility(View.GONE);
        } else {
            layout_monolog.setVisibility(View.VISIBLE);
            tv_monolog.setText(TextFormatUtils.safeText(user.getMonolog()));
        }

        if (!StringUtils2.isEmpty(user.getShortVideo())) {
            // The short video field holds a JSON string. Its VideoUrl and ThumbUrl values each get
            // the same host prefix as the avatar.
            JSONObject jsonObject = JSON.parseObject(user.getShortVideo());
            playShortVideo("https://media.example" + jsonObject.getString("VideoUrl"), "https://media.example" + jsonObject.getString("ThumbUrl"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release is skipped when the bound player field is null.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the short video on every resume once details are loaded. Before the response
        // arrives, nothing plays here and bindUserDetail starts the video instead.
        if(userDetail!=null){
            if (!StringUtils2.isEmpty(userDetail.getShortVideo())) {
                JSONObject jsonObject = JSON.parseObject(userDetail.getShortVideo());
                playShortVideo("https://media.example" + jsonObject.getString("VideoUrl"), "https://media.example" + jsonObject.getString("ThumbUrl"));
            }
        }

    }

    private void playShortVideo(String url, String coverImgUrl) {

        // Resets the player before setUp to clear any earlier playback. Playback then loops with
        // touch gestures off in both normal and full-screen views.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        videoPlayer.onVideoReset();
        videoPlayer.setUp(url, true, "");
        videoPlayer.setConverImg(coverImgUrl);
        videoPlayer.setLooping(true);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.startPlayLogic();
    }

    @OnClick({R.id.iv_back, R.id.tv_dating, R.id.iv_avater})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_dating:
                // The checks run in order: details loaded, then balance at least videoFee, then
                // permissions. For example, 30 coins against a fee of 50 opens the recharge popup
                // and stops.
                if (userDetail == null) {
                    ToastUtil.toastCenterMessage("数据初始化为完成，请稍后再试");
                    return;
                }

                if (UserManager.get().getGold() < videoFee) {// 余额不足
                    PopupHelper.showCoinRecharge(this, 3);
                    return;
                }

                PermissionUtils.requestPermissionsAndNotify(this, new PermissionCallback() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if (isGranted) {

                            // Runs only after both RECORD_AUDIO and CAMERA are granted. It passes
                            // the nickname, the intent's userId as a string, the avatar path and
                            // two fixed ints.
                            IMHelper.toChatVideoCall(DatingDetailActivity.this,
                                    TextFormatUtils.safeText(userDetail.getNickName()),
                                    userId+ "",
                                    userDetail.getHandImg(),1,4);

                        }
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);


                break;
            case R.id.iv_avater:
                if (userDetail == null) {
                    ToastUtil.toastCenterMessage("数据初始化为完成，请稍后再试");
                    return;
                }
                // Uses the id from the server response rather than the intent's userId.
                UserDetailsActivity.start(DatingDetailActivity.this, userDetail.getUserId());
                break;
        }
    }
}
