package com.renviren.btjyv.chat.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.core.chat.gift.DanmuMessage;
import com.app.core.chat.gift.GiftPanel;
import com.app.core.chat.gift.GiftPanelListener;
import app.permission.AnimHelper;
import app.permission.MessageBuilder;
import app.util2.PopupHelper;
import app.util2.SvgaLoader;
import app.statusbar.StatusBarUtils;
import app.callback.NoOpLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallEvent;
import com.renviren.btjyv.bean.ErrorBean;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.Fee;
import com.renviren.btjyv.bean.UserCoin;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.mine.ConsumeResult;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.chat.view.TRTCVideoLayout;
import com.renviren.btjyv.chat.view.VideoCallLayout;
import com.renviren.btjyv.helper.CustomMessage;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.CallGiftTipPopView;
import com.renviren.btjyv.view.CallHangupTipPopView;
import com.renviren.btjyv.view.ChatGiftPopView;
import com.renviren.btjyv.view.FullScreenBannerVideoPlayer;
import com.renviren.btjyv.view.InviterGiftDialog;
import com.renviren.btjyv.view.NewCoinRechargePopView;
import com.faceunity.nama.control.FaceBeautyControlView;
import com.faceunity.nama.data.FaceBeautyDataFactory;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//单聊视频
public class SingleVideoCallActivity extends BaseActivity implements TRTCAVCallListener {
    /**
     * Role values stored under the "callType" extra; a missing extra is read as TYPE_CALLEE.
     */
    public static final int TYPE_CALLER = 1;
    public static final int TYPE_CALLEE = 2;
    @BindView(R.id.video_play)
    FullScreenBannerVideoPlayer video_play;
    @BindView(R.id.layout_video)
    TRTCVideoLayout mLayoutVideo;
    @BindView(R.id.layout_pre_answer)
    LinearLayout mLayoutAnswerPre;
    @BindView(R.id.layout_after_answer)
    LinearLayout mLayoutAnswerAfter;
    @BindView(R.id.layout_userInfo)
    LinearLayout mLayoutUserInfo;
    @BindView(R.id.layout_anaser)
    LinearLayout layout_anaser;
    @BindView(R.id.iv_hang_up)
    ImageView iv_hang_up;
    @BindView(R.id.iv_mic)
    ImageView iv_mic;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;

    @BindView(R.id.layout_notify)
    LinearLayout layout_notify;
    @BindView(R.id.view_statusbar)
    View view_statusbar;
    @BindView(R.id.tv_cencle)
    TextView iv_cencle;
    @BindView(R.id.iv_trumpet)
    ImageView iv_trumpet;
    @BindView(R.id.iv_avater)
    RoundedImageView iv_avater;
    @BindView(R.id.tv_tag)
    RoundTextView tv_tag;

    @BindView(R.id.tv_age)
    TextView tv_age;//年龄
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_height)
    TextView tv_height;//身高
    @BindView(R.id.tv_weight)
    TextView tv_weight;//体重
    @BindView(R.id.notice_content)
    TextView notice_content;//提示

    @BindView(R.id.tv_vocation)
    TextView tv_vocation;//职业
    @BindView(R.id.tv_charmpart)
    TextView tv_charmpart;//最迷人的地方
    @BindView(R.id.tv_style)
    TextView tv_style;//兴趣 个人风格
    @BindView(R.id.tv_tryst)
    TextView tv_tryst;//是否接受约会

    @BindView(R.id.tv_safety_tip_answer)
    RoundTextView tv_safety_tip_answer;
    @BindView(R.id.tv_safety_tip_missed)
    RoundTextView tv_safety_tip_missed;
    @BindView(R.id.layout_camera_statues)
    FrameLayout layout_camera_statues;//视频未开启
    @BindView(R.id.tv_camera_statues)
    TextView mTvCameraStatus;
    @BindView(R.id.mSVGAImageView)
    SVGAImageView mSVGAImageView;

    @BindView(R.id.gift_parent)
    LinearLayout gift_parent;

    @BindView(R.id.tv_anaser)
    TextView mTvAnaser;
    @BindView(R.id.tv_fee)
    TextView tv_fee;//收费
    @BindView(R.id.tv_name)
    TextView tv_name;//姓名
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.lly_user)
    LinearLayout lly_user;
    @BindView(R.id.riv_avatar_more)
    RoundedImageView riv_avatar_more;
    @BindView(R.id.tv_other_close_camera)
    TextView tvCloaseCameraDes;
    @BindView(R.id.tv_other_close_mic)
    TextView tvCloaseMicDes;

    @BindView(R.id.rtv_woman_hint)
    RoundTextView rtv_woman_hint;
    /**
     * Set from the intent in onPreOnCreateView; it decides which of calleeModel and callerModel is
     * filled and is checked in nearly every request to pick the peer.
     */
    public int callType;
    /**
     * Starts false; the first charge tick asks the server about a free first minute and sets this
     * true whatever the reply, so every later minute charges directly without asking again.
     */
    private boolean isFirstFree;
    private boolean micMuted = false;
    /**
     * Tracks whether the local camera was last opened; setCameraState sets it true only when a
     * local video layout exists.
     */
    private boolean cameraOn;
    /**
     * Matches the call manager's hands-free state only if the manager also starts with hands-free
     * on; every toggle flips this and pushes the new value.
     */
    private boolean handsFree = true;
    private PopupWindow morePopup;
    @BindView(R.id.beauty_view)
    FaceBeautyControlView mBeautyControlView;
    /**
     * Room id read from the call manager after startCall; it is sent with charges, tags and quit
     * requests and forms the first part of the published stream id.
     */
    private int talkId;
    private FaceBeautyDataFactory beautyFactory;
    /**
     * Scene extra from the caller launch (0 when absent); every request that sends a scene
     * replaces it with 3 while in speed mode.
     */
    private int scene;
    private String streamId;

    private ITRTCAVCall callManager;
    private Vibrator vibrator;
    private Ringtone ringtone;
    private TRTCCloud trtcCloud;
    /**
     * Handler on timerThread, so the per-second Runnable and its counters run off the UI thread.
     */
    private Handler timerHandler;
    private HandlerThread timerThread;
    private List<ConsumeResult.Charge> charges = new ArrayList<>();
    /**
     * Gold per minute; 50 until fetchOtherUserInfo replaces it with the peer's video fee outside
     * speed mode. Remaining time divides by it, so it must stay above zero.
     */
    private int feePerMinute = 50;

    /**
     * Seconds of talk the current gold covers, measured from the moment updateRemainTime last
     * reset secondsSinceCoinCheck.
     */
    private int remainSeconds;
    /**
     * Snapshot of the stored open-speed flag taken in initView before that flag is cleared for
     * users with sex value 0; cancel, end, no-answer and quit paths write it back as true.
     */
    private boolean openSpeed;

    /**
     * Set true in onUserEnter and never reset here; it decides hang-up versus reject and whether
     * stopTimer sends the duration report.
     */
    private boolean isPeerEntered;
    /**
     * Seconds since the connected timer started; incremented under the activity lock on the timer
     * thread.
     */
    private int elapsedSeconds;
    private Runnable timerRunnable;
    /**
     * Seconds since the last remaining-time recalculation; compared against remainSeconds on every
     * tick.
     */
    private int secondsSinceCoinCheck;
    /**
     * Keeps the low-balance popup to one showing until onCoinRefreshed clears it.
     */
    private boolean rechargePopShown = false;
    InviterGiftDialog inviterGiftDialog;
    /**
     * -1 means the sweet value has not been loaded yet; the gift button for sex value 0 refuses to
     * open until fetchSweetData or a charge reply replaces it.
     */
    private double sweetValue = -1;
    private boolean speedMode;
    /**
     * Second marks as strings, kept in order; processPendingTag only ever compares the first
     * entry.
     */
    private List<String> vvTags; // 上报节点
    /**
     * Single instance reused and overwritten for every danmaku shown through giftPanel.
     */
    DanmuMessage danmuMessage = new DanmuMessage();


    /**
     * Only one of these is set: calleeModel when this side calls, callerModel when it answers, so
     * every access chooses by callType.
     */
    UserModel calleeModel, callerModel;

    /**
     * Detaches the preview player's callbacks, then ends the call: hang up once the peer joined or
     * when this side placed the call, reject while the callee is still ringing.
     */
    @Override
    public void onBackPressed() {
        video_play.setVideoAllCallBack(null);
        if (isPeerEntered) {
            callManager.hangup();
        } else {
            if (callType == TYPE_CALLER) {
                callManager.hangup();
            } else {
                callManager.reject();
            }
        }
        super.onBackPressed();
    }

    /**
     * Clears the shared waiting flag first so onPreOnCreateView does not close the new screen;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startCallAsCallee(Context context, UserModel userModel) {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent intent = new Intent(context, SingleVideoCallActivity.class);
        intent.putExtra("callType", TYPE_CALLEE);
        intent.putExtra("userModel", userModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same launch as the callee path plus speed mode and scene, which initData reads before
     * startCall uses them.
     */
    public static void startCallAsCaller(Context context, UserModel userModel, boolean useSpeedMode, int scene) {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent intent = new Intent(context, SingleVideoCallActivity.class);
        intent.putExtra("callType", TYPE_CALLER);
        intent.putExtra("userModel", userModel);
        intent.putExtra("isSpeedMode", useSpeedMode);
        intent.putExtra("scene", scene);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    @Override
    public void onPreOnCreateView() {
        super.onPreOnCreateView();
        // finish() sets the shared waiting flag to true, so a callee launch that did not go
        // through startCallAsCallee after an earlier call ended closes at once.
        callType = getIntent().getIntExtra("callType", TYPE_CALLEE);
        if (callType == TYPE_CALLEE
                && ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished()) {
            finish();
        }
    }

    @Override
    public int onCreate() {


        // FLAG_SECURE keeps the call window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The base activity inflates this layout id.
        return R.layout.activity_video_call;
    }

    private void startCall() {
        // Without a peer model there is no one to call, so nothing is sent.
        if (calleeModel == null) {
            return;
        }
        String videoUserId = calleeModel.userId;
        // Call type 4 in speed mode and 2 otherwise; the same value goes to the server sync so
        // both records agree.
        callManager.call(videoUserId, speedMode ? 4 : 2);

        syncCalling(calleeModel, speedMode ? 4 : 2);
    }

    /**
     * Turning the camera off while the callee is still ringing also answers the call, through the
     * fee check in acceptCall. Turning it on needs the local video layout; if none exists yet,
     * ensureCameraPermission asks for permission and setCameraState allocates one.
     */
    private void toggleCamera() {
        if (cameraOn) {
            cameraOn = !cameraOn;
            callManager.closeCamera();
            if (callType == TYPE_CALLEE && !isPeerEntered) {
                //被叫尚未接通时，关闭摄像头后直接接听
                acceptCall();
            }
        } else {
            VideoCallLayout videoLayout = mLayoutVideo.getVideoLayout(UserManager.get().getId() + "");
            if (videoLayout != null) {
                callManager.openCamera(true, videoLayout.getVideoView());
                cameraOn = !cameraOn;
            } else {
                ensureCameraPermission();
            }

        }
        // 1 is TYPE_CALLER; caller and callee see different labels for the camera-on state.
        if (callType == 1) {
            mTvCameraStatus.setText(cameraOn ? "关闭摄像头" : "打开摄像头");

        } else {
            mTvCameraStatus.setText(cameraOn ? "视频不露脸" : "打开摄像头");

        }
        mTvCameraStatus.setSelected(cameraOn);
    }

    private void notifyFaceVideo(String streamName) {
        if (UserManager.get().getSex() == 1) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("streamName", streamName);
        RetrofitHelper.getApiService("https://api.app.example/")
                .videoFaceNotice(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object result) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void reportVideoTag(int type, int second) {
        // Id 0 is treated as no logged-in user, so nothing is reported.
        if (UserManager.get().getId() == 0) {
            return;
        }
        JSONObject requestData = new JSONObject();
        requestData.put("userId", UserManager.get().getId());
        // Each payload names the peer as oppositeId and the calling side as activeId, whichever
        // side this device is.
        requestData.put("oppositeId", callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId);
        requestData.put("type", type);
        requestData.put("data", second);
        requestData.put("talkId", talkId);
        requestData.put("activeId", callType == TYPE_CALLER ? UserManager.get().getId() : callerModel.userId);
        // Results are ignored; type 21 comes from pending second marks and 22 from stopTimer with
        // the final duration.
        requestData.put("scene", speedMode ? 3 : scene);


        RetrofitHelper.getApiService()
                .videoTag(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object result) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void deleteCallMessage(MessageInfo info) {
        if (info == null) {
            return;
        }
        // The custom payload is parsed before deleting so its sender and opposite ids are still at
        // hand in the success callback.
        V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
        CustomMessage customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(info.getTimMessage());
        V2TIMManager.getMessageManager().deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                // Flag 1 on the CallEvent tells subscribers the message was removed, as opposed to
                // flag 0 posted after a send.
                EventBus.getDefault().post(new CallEvent(info, customMessage.getFromUser(), customMessage.getOppositeId(), 1));
            }


        });

    }

    private void stopTimer() {
        // The duration report only goes out when the peer had joined, so an unanswered call
        // reports nothing.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
            if (isPeerEntered) {
                reportVideoTag(22, elapsedSeconds);
            }
        }
        // Clearing the Runnable is what lets startTimer create and post a new one later.
        timerRunnable = null;
    }

    private void acceptCall() {
        // Answering always fetches the peer info first so the fee is known before the balance
        // check and accept.
        fetchOtherUserInfo(true);
    }

    private void uploadErrorLog(ErrorBean errorBean) {
        // userId is always the calling side and oppositeId the answering side, whichever device
        // reports the error.
        JSONObject requestData = new JSONObject();
        if (callType == TYPE_CALLER) {
            requestData.put("userId", UserManager.get().getId());
            requestData.put("oppositeId", calleeModel.userId);
        } else {
            requestData.put("userId", callerModel.userId);
            requestData.put("oppositeId", UserManager.get().getId());
        }

        requestData.put("des", new Gson().toJson(errorBean));
        RetrofitHelper.getApiService()
                .upDateErrorLog(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object result) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Reloads the server gold balance, then acts on type: 1 hides the recharge button and
     * recalculates from the middle of a minute; 2 recalculates from a minute start, stops ringing
     * and accepts the call. Replies after the screen started finishing are dropped.
     */
    private void onRechargeResult(int type) {
        JSONObject requestData = new JSONObject();
        requestData.put("userId", UserManager.get().getId());

        RetrofitHelper.getApiService()
                .getUserCoin(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserCoin>() {
                    @Override
                    public void onSuccess(String msg, UserCoin userCoin) {
                        if (!isFinishing()) {
                            if (type == 1) {
                                //取消
                                AnimHelper.slideOutRight(ivRecharge, View.GONE);
                                UserManager.get().setGold((int) userCoin.getCoin());
                                onCoinRefreshed(false);
                            } else if (type == 2) {
                                //接听逻辑
                                UserManager.get().setGold((int) userCoin.getCoin());
                                onCoinRefreshed(true);
                                vibrator.cancel();
                                if (ringtone != null) {
                                    ringtone.stop();
                                }
                                callManager.accept();
                                showConnectedUi();
                            }

                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void showWaitingUi() {
        // Opening the camera preview needs both permissions; this asks for them or opens the
        // camera at once.
        ensureCameraPermission();

        video_play.setVisibility(View.GONE);
        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.GONE);
        tv_time.setVisibility(View.GONE);
        // The camera toggle strip is only offered to users with sex value 1.
        if (1 == UserManager.get().getSex()) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_safety_tip_answer.setVisibility(View.GONE);


        // calleeModel is the peer on the caller side, and the avatar is loaded into both the main
        // and the collapsed avatar views.
        tv_name.setText(calleeModel.userName);

        tv_tag.setText("正在等待对方接受邀请...");
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(this).applyDefaultRequestOptions(imageOptions).load(calleeModel.userAvatar).into(iv_avater);
        Glide.with(this).applyDefaultRequestOptions(imageOptions).load(calleeModel.userAvatar).into(riv_avatar_more);


    }

    /**
     * Mirrors showWaitingUi for the ringing side, adding the answer button and, for sex value 1,
     * an icon above the camera toggle.
     */
    private void showCalleeUi() {
        ensureCameraPermission();

        tv_safety_tip_answer.setVisibility(View.GONE);
        tv_time.setVisibility(View.GONE);

        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.VISIBLE);
        if (1 == UserManager.get().getSex()) {
            layout_camera_statues.setVisibility(View.VISIBLE);
            // Compound drawables need explicit bounds before setCompoundDrawables, otherwise they
            // do not draw.
            Drawable drawableTop = getResources().getDrawable(R.drawable.video_call_camera_states);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            mTvCameraStatus.setCompoundDrawables(null, drawableTop, null, null);

        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }

        tv_name.setText(callerModel.userName);
        tv_tag.setText("对方邀请你视频通话...");

        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(this).applyDefaultRequestOptions(imageOptions).load(callerModel.userAvatar).into(iv_avater);
        Glide.with(this).applyDefaultRequestOptions(imageOptions).load(callerModel.userAvatar).into(riv_avatar_more);
    }

    /**
     * Reached both from onUserEnter and from the accept paths; publishing the stream again is
     * harmless to the timer because startTimer ignores a second start.
     */
    public void showConnectedUi() {
        startPublishing();
        if (UserManager.get().getSex() == 1) {
            tv_tag.setVisibility(View.GONE);

        }
        layout_notify.setVisibility(View.VISIBLE);

        // A marquee only scrolls while the single-line view is selected and focusable, hence the
        // four calls.
        notice_content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        notice_content.setSingleLine(true);
        notice_content.setSelected(true);
        notice_content.setFocusable(true);
        notice_content.setFocusableInTouchMode(true);
        if (UserManager.get().getSex() == 1) {
            // For sex value 1 the peer's preview video is stopped and released once the live call
            // takes over.
            video_play.release();
            video_play.setVisibility(View.GONE);
            notice_content.setText("谨慎添加陌生人QQ、微信好友，不于陌生人发生钱财往来，以免上当受骗。");
        } else {
            notice_content.setText("消极接听，视频中不露脸等行为我们将会进行处罚，严重者将会做封号处理。");
        }

        tv_time.setVisibility(View.VISIBLE);
        tv_fee.setVisibility(View.GONE);


        mLayoutAnswerPre.setVisibility(View.GONE);
        mLayoutAnswerAfter.setVisibility(View.VISIBLE);
        mLayoutUserInfo.setVisibility(View.INVISIBLE);
        startTimer();

        // Users with sex value 0 lose the camera button and see a hint instead.
        if (UserManager.get().getSex() == 0) {
            iv_camera.setVisibility(View.GONE);
            rtv_woman_hint.setVisibility(View.VISIBLE);
        }

    }

    private void startTimer() {
        // Already running: a second call from onUserEnter after accept must not add a second
        // one-second loop.
        if (timerRunnable != null) return;
        elapsedSeconds = 0;
        tv_time.setText(formatTime(elapsedSeconds));
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    // The counters are also read and reset by updateRemainTime, which is
                    // synchronized on the activity, so both use the same lock.
                    synchronized (SingleVideoCallActivity.this) {
                        elapsedSeconds++;
                        secondsSinceCoinCheck++;
                    }
                    // Skips the UI update once the bound views are gone, but the loop keeps
                    // rescheduling until stopTimer removes it.
                    if (tv_time != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onTimerTick(secondsSinceCoinCheck);
                            }
                        });
                    }
                    // Reposting itself from inside run keeps a steady one-second cadence on the
                    // timer thread.
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
            };
        }
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "02:05" and 3600 gives "60:00".
     */
    private String formatTime(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }


    private void processPendingTag() {
        // The list is consumed in order: with ["30","90"], second 30 reports type 21 and removes
        // "30", then "90" waits for second 90.
        if (vvTags.isEmpty()) return;
        String tag = vvTags.get(0);
        if (tag.equals("" + elapsedSeconds)) {
            vvTags.remove(tag);
            reportVideoTag(21, elapsedSeconds);
        }
    }

    private void onTimerTick(int checkSeconds) {
        // A tick queued before finish must not hang up or charge again.
        if (isFinishing()) return;
        tv_time.setText(formatTime(elapsedSeconds));

        // Only users with sex value 1 are held to the balance; when the seconds since the last
        // recalculation reach the covered time, the call ends with a toast.
        if (checkSeconds >= remainSeconds && UserManager.get().getSex() == 1) {
            ToastUtil.toastShortMessage("视频时长用完了，请您及时充值！");
            callManager.hangup();
            finish();
            return;
        }

        processPendingTag();

        //为了剩余三分钟提示
        if (remainSeconds - checkSeconds < 180 && UserManager.get().getSex() == 1) {
            showLowCoinPopup();
        }

        // Fires at seconds 1, 61, 121 and so on, so each minute is charged at its start, the first
        // one right after connecting.
        if (elapsedSeconds % 60 == 1) {
            chargeCoinsTick();
            if (callType == TYPE_CALLEE) {
                // The answering side refreshes the sweet value three seconds after each minute
                // mark.
                tv_time.postDelayed(() -> fetchSweetData(), 3000);
            }
        }
    }

    // --- 计费逻辑 ---

    private void chargeCoinsTick() {

        // After the first tick the local balance is cut at once so the countdown reacts without
        // waiting; the later charge reply then overwrites gold with the server figure.
        if (isFirstFree) {
            if (UserManager.get().getSex() == 1) {
                UserManager.get().setGold(UserManager.get().getGold() - feePerMinute);
                tv_coin.setText(UserManager.get().getGold() + "");
                updateRemainTime(false);
            }
            chargeCallFee(0);
        } else {
            JSONObject requestData = new JSONObject();
            requestData.put("userId", UserManager.get().getId());
            requestData.put("oppositeId", callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId);

            // First tick only: asks whether the first minute is free before charging anything.
            RetrofitHelper.getApiService()
                    .isFirstFee(IdeaApi.getRequestBody(requestData.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                    .subscribe(new ResponseObserver<Fee>() {

                        @Override
                        public void onSuccess(String msg, Fee data) {
                            isFirstFree = true;
                            // A free first minute skips the local deduction and passes 1 so the
                            // server does not bill it.
                            if (data.getIsVideoFree() == 1) {
                                chargeCallFee(data.getIsVideoFree());
                            } else {

                                if (UserManager.get().getSex() == 1) {
                                    UserManager.get().setGold(UserManager.get().getGold() - feePerMinute);
                                    tv_coin.setText(UserManager.get().getGold() + "");
                                    updateRemainTime(false);
                                }
                                chargeCallFee(data.getIsVideoFree());
                            }

                        }

                        @Override
                        public void onError(String msg) {
                            // A failed check is logged to the server and treated as a paid first
                            // minute.
                            ErrorBean errorBean = new ErrorBean("message/isFirstFree", "获取是否手分钟免费失败", msg, "Video");
                            uploadErrorLog(errorBean);

                            isFirstFree = true;
                            chargeCallFee(0);
                        }
                    });
        }


    }

    /**
     * Only the calling side posts the minute charge, so one call is billed once. Each request
     * bills "60" seconds as message type 4 and carries firstFree, the room, the scene and both
     * user ids.
     */
    private void chargeCallFee(int firstFree) {
        if (callType == TYPE_CALLEE) {
            return;
        }
        JSONObject requestData = new JSONObject();
        requestData.put("speedType", speedMode ? 1 : 0);
        requestData.put("messageType", 4);
        requestData.put("messageData", "60");
        requestData.put("firstFree", firstFree);
        requestData.put("talkId", talkId);
        LogUtils.d("roomId", talkId);

        requestData.put("activeId", callType == TYPE_CALLER ? UserManager.get().getId() : callerModel.userId);


        requestData.put("scene", speedMode ? 3 : scene);

        if (callType == TYPE_CALLER) {
            requestData.put("oppositeId", calleeModel.userId);
            requestData.put("userId", UserManager.get().getId());
        } else {
            requestData.put("oppositeId", UserManager.get().getId());
            requestData.put("userId", callerModel.userId);
        }


        RetrofitHelper.getApiService()
                .doMessage(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        if (data != null) {
                            // The reply carries the task id, the new caller balance and the sweet
                            // value; the remaining time is then rebuilt from that balance.
                            UserManager.get().setTaskId(data.getTaskId());

                            if (callType == TYPE_CALLER) {
                                UserManager.get().setGold(data.getUserCoin());

                            } else {
                                UserManager.get().setGold(data.getOppositeCoin());
                            }
                            sweetValue = data.getSweetValue();
                            updateRemainTime(false);
                            showTaskReward(data);
                        }


                    }

                    @Override
                    public void onError(String msg) {
                        ErrorBean errorBean = new ErrorBean("message/messageAPI", "视频扣费失败", msg, "Video");
                        uploadErrorLog(errorBean);
                        // Only this exact insufficient-gold message ends the call; users with sex
                        // value 1 see the server text, others a fixed note that the other side
                        // lacks gold, before hanging up.
                        if ("金币不足".equals(msg)) {
                            if (UserManager.get().getSex() == 1) {
                                ToastUtil.toastShortMessage(msg);
                            } else {
                                ToastUtil.toastShortMessage("对方金币不足");
                            }


                            requestUserData();
                            callManager.hangup();
                            finish();
                        }

                    }
                });
    }

    private void showTaskReward(CommonResult.SweetData sweetData) {
        if (isFinishing()) {
            return;
        }
        // A task popup shows only for a positive task id and only for sex value 1.
        if (sweetData.getTaskId() > 0) {
            if (UserManager.get().getSex() == 1) {
                PopupHelper.showTaskDialog(this, sweetData, null);
            }

        }

    }


    /**
     * Rebuilds remainSeconds from gold: whole paid minutes are gold / feePerMinute, plus the
     * unused part of the current minute unless minuteStart. Example: gold 130, fee 50, elapsed 75
     * gives 2 minutes and 60 - 15 = 45, so 165; with minuteStart it is 120. Gold 30 gives only the
     * 45 seconds left. It resets secondsSinceCoinCheck so counting restarts from now.
     */
    private synchronized void updateRemainTime(boolean minuteStart) {
        // Views are not bound yet or already unbound, so nothing is recalculated.
        if (tv_coin == null) return;
        // Integer division floors, so a balance below one minute's fee counts as zero whole
        // minutes.
        if (UserManager.get().getGold() / feePerMinute <= 0) {
            remainSeconds = elapsedSeconds % 60 == 0 ? 0 : 60 - elapsedSeconds % 60;
        } else {
            if (minuteStart) {
                remainSeconds = UserManager.get().getGold() / feePerMinute * 60;
            } else {
                remainSeconds = (elapsedSeconds % 60 == 0 ? 0 : 60 - elapsedSeconds % 60) + UserManager.get().getGold() / feePerMinute * 60;
            }

        }
        Log.d("SingleVideoCallActivity", "剩余总时长" + remainSeconds);


        secondsSinceCoinCheck = 0;
        tv_coin.setText(UserManager.get().getGold() + "");
    }

    private void showLowCoinPopup() {
        // The flag is set before the finishing check, so a warning skipped while finishing is not
        // retried.
        if (rechargePopShown) return;
        tv_coin.setText(UserManager.get().getGold() + "");
        rechargePopShown = true;
        if (isFinishing()) return;


        new XPopup.Builder(context).popupAnimation(PopupAnimation.TranslateFromBottom).hasNavigationBar(false).enableDrag(false).isViewMode(true).asCustom(
                new NewCoinRechargePopView(this, "金币不足三分钟通话，请及时充值", 8, isGone -> {
                    // The popup reports whether it was closed: still open slides the recharge
                    // shortcut in, closed reloads the balance through onRechargeResult(1).
                    if (!isGone) {
                        AnimHelper.slideInRight(ivRecharge);
                    } else {
                        onRechargeResult(1);
                    }
                })).show();
    }

    /**
     * Unlike the low-balance warning this can be shown any number of times, from the coin label,
     * the recharge button or the gift flows.
     */
    private void showRechargePopup() {
        if (isFinishing()) return;
        tv_coin.setText(UserManager.get().getGold() + "");

        new XPopup.Builder(context).popupAnimation(PopupAnimation.TranslateFromBottom).hasNavigationBar(false).enableDrag(false).isViewMode(true).asCustom(
                new NewCoinRechargePopView(this, "金币不足", 8, isGone -> {
                    if (isGone) {
                        onRechargeResult(1);
                    } else {
                        // When the popup stays up, the recharge shortcut is only shown while under
                        // three minutes of talk remain for sex value 1.
                        if (remainSeconds - secondsSinceCoinCheck < 180 && UserManager.get().getSex() == 1) {
                            AnimHelper.slideInRight(ivRecharge);
                        } else {
                            AnimHelper.slideOutRight(ivRecharge, View.GONE);
                        }
                    }

                })).show();


    }


    // --- 信令与 UI 交互 ---

    private void sendOfflinePush(MessageInfo customMessage, boolean showDanmak) {
        // A null message or one already being sent is ignored, so a message cannot go out twice
        // while its first send is in flight.
        if (customMessage == null) {
            return;
        }
        if (customMessage.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        customMessage.setSelf(true);
        customMessage.setRead(true);
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();

        // The offline push carries the message extra, the sender and this user's nickname and face
        // from the TUIKit config, serialized to JSON bytes.
        entity.content = customMessage.getExtra().toString();
        entity.sender = customMessage.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setExt(new Gson().toJson(containerBean).getBytes());
        info.setAndroidOPPOChannelID("btjy_chat");
        // Messages always go to the peer of this call, and the id returned by sendMessage is
        // stored on the message.
        String uid = callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId;
        customMessage.setId(sendTimMessage(customMessage, uid, showDanmak, info));
    }

    private void playGiftSvga(MessageInfo messageInfo) {
        // Only custom messages of type "9" carry a gift; Integer.parseInt throws if its giftCode
        // is not a number.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                int type = Integer.parseInt(com.alibaba.fastjson.JSON.parseObject(customMessage.getContent()).getString("giftCode"));
                // Codes above 201, other than 10000, get an SVGA animation fetched by code.
                if (type > 201 && type != 10000) {
                    SvgaLoader.load(mSVGAImageView, "https://static.app.example/gift/" + type + ".svga");
                }
            }
        }
    }

    private String sendTimMessage(MessageInfo customMessage, String id, boolean showDanmak, V2TIMOfflinePushInfo info) {
        V2TIMMessage v2TIMMessage = customMessage.getTimMessage();

        // Sent with default priority and not limited to online users, with the offline push info
        // attached; the id comes back at once, before the callback runs.
        String msgID = V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, id, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                customMessage.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                // Without danmaku the CallEvent with flag 0 is posted on failure too, so listeners
                // see the failed status.
                if (!showDanmak)
                    EventBus.getDefault().post(new CallEvent(customMessage, "" + UserManager.get().getId(), id, 0));
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                customMessage.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                customMessage.setMsgTime(v2TIMMessage.getTimestamp());
                if (!showDanmak) {
                    EventBus.getDefault().post(new CallEvent(customMessage, "" + UserManager.get().getId(), id, 0));
                } else {
                    // With danmaku, the panel is shown only after a successful send and marked as
                    // this user's own gift.
                    showGiftDanmaku(customMessage, true);
                }
            }
        });
        return msgID;
    }

    private void showInviterGift(MessageInfo customMessage, Gift gift) {

        // Refusing sends a signal message to the peer and deletes the invitation; accepting
        // reloads the balance and sends the gift with isInvite true, which also deletes the
        // invitation.
        inviterGiftDialog = PopupHelper.showInviterGiftDialog(this, gift, new InviterGiftDialog.GiftActionListener() {
            @Override
            public void onResult(boolean refuse, Gift gift) {
                if (refuse) {
                    MessageInfo refuseMessage = MessageBuilder.createSignalMessage(callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId);
                    sendOfflinePush(refuseMessage, false);
                    deleteCallMessage(customMessage);
                } else {
                    fetchCoinThenSend(gift, gift.getGiftNum(), true, true, customMessage);
                }
            }
        });


    }

    private void sendGiftMessage(MessageInfo customMessage) {
        JSONObject jsonObject = new JSONObject();

        // Only custom gift messages of type "9" are billed; anything else is silently ignored.
        if (customMessage.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = customMessage.getTimMessage().getCustomElem();
            // 自定义消息
            CustomMessage message = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
            if ("9".equals(message.getType())) {

                JSONObject jsonObject2 = com.alibaba.fastjson.JSON.parseObject(message.getContent());
                JSONObject jsonObject3 = new JSONObject();
                // giftValue in the content is sent as num and giftprice as price, inside a type-5
                // charge whose data is a nested JSON string.
                int giftNum = jsonObject2.getInteger("giftValue");
                int giftPrice = jsonObject2.getInteger("giftprice");
                jsonObject3.put("giftId", jsonObject2.getString("giftCode"));
                jsonObject3.put("num", giftNum);
                jsonObject3.put("giftprice", giftPrice);
                jsonObject3.put("type", message.isInvite() ? "1" : "0");
                jsonObject.put("messageType", 5);
                jsonObject.put("messageData", jsonObject3.toJSONString());
                jsonObject.put("userId", UserManager.get().getId());
                jsonObject.put("oppositeId", callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId);
                jsonObject.put("activeId", callType == TYPE_CALLER ? UserManager.get().getId() : callerModel.userId);
                jsonObject.put("scene", speedMode ? 3 : scene);
                // The charge runs first; only a successful reply updates gold and remaining time,
                // sends the IM message and plays the animation.
                RetrofitHelper.getApiService()
                        .doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                            @Override
                            public void onSuccess(String msg, CommonResult.SweetData resultBean) {
                                LogUtils.d(resultBean.getTaskId());
                                UserManager.get().setGold(resultBean.getCoin());
                                updateRemainTime(false);
                                sendOfflinePush(customMessage, false);
                                playGiftSvga(customMessage);

                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.toastShortMessage(msg);
                                // On this exact insufficient-gold message the user data is
                                // reloaded after the toast.
                                if ("金币不足".equals(msg)) {
                                    requestUserData();
                                }
                            }
                        });

            }
        }
    }

    // --- 数据获取 ---

    public void fetchOtherUserInfo(boolean autoAccept) {
        // Users with sex value 1 query the peer's info, everyone else queries their own; the
        // reply's video fee becomes the rate.
        JSONObject requestData = new JSONObject();
        if (UserManager.get().getSex() == 1) {
            if (callType == TYPE_CALLER) {
                requestData.put("userId", calleeModel.userId);
            } else {
                requestData.put("userId", callerModel.userId);
            }
        } else {
            requestData.put("userId", UserManager.get().getId());
        }


        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver<UserInfo>() {
            @Override
            public void onSuccess(String msg, UserInfo data) {
                // Speed mode keeps the fee it already has instead of the one in the reply.
                if (!speedMode) {
                    feePerMinute = data.getVideoFee();
                }


                // Whole minutes only: gold 170 at fee 50 gives 180 seconds.
                remainSeconds = UserManager.get().getGold() / feePerMinute * 60;
                tv_fee.setText(feePerMinute + "金币/一分钟");
                // With autoAccept false, as from initData, only the fee and remaining time are
                // refreshed and the call is not answered.
                if (autoAccept) {
                    if (UserManager.get().getSex() == 1) {
                        // The balance is compared with the reply's video fee; below one minute a
                        // recharge popup shows and the call stays unanswered.
                        if (UserManager.get().getGold() < data.getVideoFee()) {
                            new XPopup.Builder(context).popupAnimation(PopupAnimation.TranslateFromBottom).hasNavigationBar(false).enableDrag(false).isViewMode(true).asCustom(
                                    new NewCoinRechargePopView(SingleVideoCallActivity.this, "金币不足三分钟通话，请及时充值", 8, isGone -> {
                                        if (!isGone) {
                                            AnimHelper.slideInRight(ivRecharge);
                                        } else {
                                            onRechargeResult(1);
                                        }
                                    })).show();
                        } else {
                            // Ringing and vibration stop before accept so they do not continue
                            // into the connected call.
                            vibrator.cancel();
                            if (ringtone != null) {
                                ringtone.stop();
                            }
                            callManager.accept();
                            showConnectedUi();
                        }
                    } else {
                        vibrator.cancel();
                        if (ringtone != null) {
                            ringtone.stop();
                        }
                        callManager.accept();
                        showConnectedUi();
                    }

                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        });

    }

    public void fetchSweetData() {
        // Id 0 is treated as no logged-in user, so nothing is fetched.
        if (UserManager.get().getId() == 0) {
            return;
        }
        JSONObject requestData = new JSONObject();
        requestData.put("oppositeId", callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId);
        requestData.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getSweetData(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData resultBean) {
                        // Replaces the -1 placeholder, which unlocks the gift pop for sex value 0.
                        sweetValue = resultBean.getSweetValue();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void fetchCoinThenSend(Gift gift, int count, boolean showGiftTip, boolean isInvite, MessageInfo customMessage) {
        JSONObject requestData = new JSONObject();
        requestData.put("userId", UserManager.get().getId());
        // The server balance is loaded first so sendGift checks against fresh gold; a failed load
        // drops the send silently.
        RetrofitHelper.getApiService().getUserCoin(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<UserCoin>() {
            @Override
            public void onSuccess(String msg, UserCoin userCoin) {
                UserManager.get().setGold((int) userCoin.getCoin());
                sendGift(gift, count, showGiftTip, isInvite, customMessage);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void sendGift(Gift gift, int count, boolean showGiftTip, boolean isInvite, MessageInfo customMessage) {
        // Total cost is gift value times count; a negative leftover opens the recharge popup
        // instead of sending.
        int giftMoney = gift.getGiftValue() * count;
        int totalMoney = UserManager.get().getGold() - giftMoney;
        if (totalMoney < 0) {
            showRechargePopup();
            return;
        }

        // The tip only applies to sex value 1: with leftover above three minutes of fee the gift
        // goes straight out. Example: value 20 × 3 = 60, gold 200, leftover 140, fee 50 × 3 = 150,
        // so 140 triggers the tip popup first.
        if (showGiftTip) {
            if (UserManager.get().getSex() == 1) {

                if (totalMoney > feePerMinute * 3 || totalMoney < 0) {
                    if (isInvite) {
                        // An accepted invitation is deleted before the gift message is built, so
                        // it cannot be answered twice.
                        deleteCallMessage(customMessage);
                    }
                    sendGiftMessage(MessageBuilder.createGiftInviteMessage(callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId, gift.getGiftId(), gift.getGiftName(), gift.getGiftValue(), count, isInvite));
                } else {
                    showGiftTip(gift, count, isInvite, customMessage);
                }
            } else {
                if (isInvite) {
                    deleteCallMessage(customMessage);
                }
                sendGiftMessage(MessageBuilder.createGiftInviteMessage(callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId, gift.getGiftId(), gift.getGiftName(), gift.getGiftValue(), count, isInvite));
            }
        } else {
            if (isInvite) {
                deleteCallMessage(customMessage);
            }
            sendGiftMessage(MessageBuilder.createGiftInviteMessage(callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId, gift.getGiftId(), gift.getGiftName(), gift.getGiftValue(), count, isInvite));
        }


    }

    private void showMorePopup(View anchor) {
        if (morePopup != null && morePopup.isShowing()) return;
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_call_more, null);
        morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setBackgroundDrawable(new BitmapDrawable());

        TextView tvMic = popupView.findViewById(R.id.tv_mic);
        FrameLayout layoutMic = popupView.findViewById(R.id.layout_mic);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        FrameLayout layoutCamera = popupView.findViewById(R.id.layout_camera);


        TextView tvHandsFree = popupView.findViewById(R.id.tv_heangfree);

        if (UserManager.get().getSex() == 1) {
            layoutMic.setVisibility(View.VISIBLE);
            layoutCamera.setVisibility(View.VISIBLE);
            tvCamera.setSelected(cameraOn);
            tvCamera.setText(cameraOn ? "关闭摄像头" : "打开摄像头");

            layoutMic.setSelected(micMuted);
        } else {
            layoutMic.setVisibility(View.GONE);
            layoutCamera.setVisibility(View.GONE);
        }

        tvHandsFree.setSelected(handsFree);


        tvCamera.setOnClickListener(v -> {
            toggleCamera();
            tvCamera.setSelected(cameraOn);
            tvCamera.setText(cameraOn ? "关闭摄像头" : "打开摄像头");
        });

        tvMic.setOnClickListener(v -> {
            micMuted = !micMuted;
            callManager.setMicMute(micMuted);
            tvMic.setSelected(micMuted);
        });

        tvHandsFree.setOnClickListener(v -> {
            handsFree = !handsFree;
            callManager.setHandsFree(handsFree);
            tvHandsFree.setSelected(handsFree);
        });
        popupView.findViewById(R.id.tv_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                PopupHelper.showHangupTip(SingleVideoCallActivity.this, new CallHangupTipPopView.HangupCallback() {
                    @Override
                    public void onConfirm() {
                        callManager.hangup();
                        finish();
                    }
                });

            }
        });


        popupView.measure(0, 0);
        int h = popupView.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        morePopup.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0], loc[1] - h - 100);
    }


    @OnClick({R.id.iv_close_notice, R.id.tv_gift, R.id.tv_anaser, R.id.iv_mic, R.id.iv_trumpet, R.id.iv_recharge, R.id.iv_more, R.id.iv_hang_up, R.id.tv_camera_statues, R.id.iv_camera, R.id.riv_avatar_more, R.id.tv_coin})
    public void onViewClick(View view) {
        // Click handler for all ButterKnife-bound controls, keyed by view id.
        switch (view.getId()) {
            case R.id.tv_coin:
                showRechargePopup();
                break;
            case R.id.iv_camera:
                toggleCamera();
                // The icon is chosen from the camera state after the toggle.
                iv_camera.setImageResource(cameraOn ? R.drawable.call_open_camera_no_pressed : R.drawable.call_open_camera_pressed);
                break;
            case R.id.riv_avatar_more:
                if (lly_user.getVisibility() == View.INVISIBLE) {
                    lly_user.setVisibility(View.VISIBLE);
                } else {
                    lly_user.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_camera_statues:
                toggleCamera();
                break;
            case R.id.iv_close_notice:
                layout_notify.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_recharge:
                showRechargePopup();
                break;
            case R.id.iv_more:
                // Both branches slide ivMore and llMore by llMore's width over 500 ms while fading
                // llMore; ivMore is unclickable until the end so animations cannot overlap.
                // Collapsing hides llMore at the end, expanding shows it at the start.
                if (llMore.getVisibility() == View.VISIBLE) {
                    ivMore.setClickable(false);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivMore, "translationX", -llMore.getWidth(), 0).setDuration(500);
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(llMore, "alpha", 1, 0).setDuration(500);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(llMore, "translationX", -llMore.getWidth(), 0).setDuration(500);
                    objectAnimator2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            objectAnimator.start();
                            objectAnimator1.start();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivMore.setClickable(true);
                            llMore.setVisibility(View.INVISIBLE);
                        }
                    });
                    objectAnimator2.start();


                } else {
                    ivMore.setClickable(false);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivMore, "translationX", 0, -llMore.getWidth()).setDuration(500);
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(llMore, "alpha", 0, 1).setDuration(500);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(llMore, "translationX", 0, -llMore.getWidth()).setDuration(500);
                    objectAnimator2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            objectAnimator.start();
                            objectAnimator1.start();
                            llMore.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivMore.setClickable(true);
                        }
                    });
                    objectAnimator2.start();
                }


                break;
            case R.id.iv_mic:
                micMuted = !micMuted;
                callManager.setMicMute(micMuted);
                iv_mic.setSelected(micMuted);
                break;
            case R.id.iv_trumpet:
                handsFree = !handsFree;
                callManager.setHandsFree(handsFree);
                iv_trumpet.setImageResource(handsFree ? R.drawable.call_hangfress_no_pressed : R.drawable.call_hangfress_pressed);
                break;
            case R.id.iv_hang_up:
                // stopTimer runs first so the duration sent is final; quitCalling with action 1
                // then hangs up and finishes after the server replies, either way.
                PopupHelper.showHangupTip(SingleVideoCallActivity.this, new CallHangupTipPopView.HangupCallback() {
                    @Override
                    public void onConfirm() {
                        stopTimer();
                        if (callType == TYPE_CALLER) {
                            // quitCalling sends its first argument as oppositeId and its second as
                            // senderId, so the caller passes the callee first and the callee
                            // passes itself first.
                            quitCalling(calleeModel.userId, UserManager.get().getId() + "", speedMode ? 4 : 2, 1);
                        } else {
                            quitCalling(UserManager.get().getId() + "", callerModel.userId, speedMode ? 4 : 2, 1);
                        }

                    }
                });

                break;
            case R.id.tv_anaser:
                acceptCall();
                break;
            case R.id.tv_gift:
                // Sex value 0 opens the sweet-value gift pop, which needs the sweet value loaded;
                // other users get the plain gift pop that always buys a gift.
                if (UserManager.get().getSex() == 0) {

                    if (sweetValue == -1) {
                        ToastUtil.toastCenterMessage("亲密度初始化未完成");
                        return;
                    }
                    PopupHelper.showSweetGiftPop(this, sweetValue, new ChatGiftPopView.GiftCallback() {
                        @Override
                        public void onCharge() {
                            showRechargePopup();
                        }

                        @Override
                        public void onGive(Gift pendingSendGift, int num, int type) {
                            // Type 1 is an invitation for the peer to send this gift, while any
                            // other type buys the gift directly.
                            if (type == 1) {
                                // For sex value 1 both the identification and real-name flags must
                                // be 1 before inviting.
                                if (UserManager.get().getSex() == 1 && (UserManager.get().getIdentification() != 1 || UserManager.get().getIsRealName() != 1)) {
                                    ToastUtil.toastCenterMessage("请先进行真人认证!");
                                    return;
                                }
                                String userId = callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId;
                                // Invitations are rate-limited per peer through a stored time:
                                // none stored sends at once, under 60000 ms since the last
                                // refuses, older sends with a success toast and stores the new
                                // time.
                                long giftInviteTime = UserManager.get().getInviteGift(userId);

                                if (giftInviteTime == 0) {
                                    UserManager.get().putInviteGift(userId, System.currentTimeMillis());
                                    MessageInfo message = MessageBuilder.createGiftMessage(userId, pendingSendGift, num);
                                    sendOfflinePush(message, false);

                                } else {
                                    if (System.currentTimeMillis() - giftInviteTime > 60000) {
                                        ToastUtil.toastCenterMessage("礼物邀请成功");
                                        UserManager.get().putInviteGift(userId, System.currentTimeMillis());
                                        MessageInfo message = MessageBuilder.createGiftMessage(userId, pendingSendGift, num);
                                        sendOfflinePush(message, false);

                                    } else {
                                        ToastUtil.toastCenterMessage("邀请送礼正在冷却中，请稍后再试");
                                    }
                                }

                            } else {
                                fetchCoinThenSend(pendingSendGift, num, true, false, null);
                            }
                        }
                    });
                } else {
                    PopupHelper.showGiftPop(this, 2, new ChatGiftPopView.GiftCallback() {
                        @Override
                        public void onCharge() {
                            showRechargePopup();
                        }

                        @Override
                        public void onGive(Gift pendingSendGift, int num, int type) {
                            fetchCoinThenSend(pendingSendGift, num, true, false, null);
                        }
                    });
                }


                break;
        }
    }

    private void pushSystemMessage(int type, String data) {
        // Posts a system message of the given type with the peer as oppositeId; type 9 also
        // carries the peer's authType.
        Log.e("AVCallPush", "doPushSystem: " + type + "  " + data);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageType", type);
        jsonObject.put("messageData", data);

        if (callType == TYPE_CALLER) {
            jsonObject.put("oppositeId", calleeModel.userId);
        } else {
            jsonObject.put("oppositeId", callerModel.userId);

        }


        jsonObject.put("userId", UserManager.get().getId());
        if (type == 9) {
            jsonObject.put("authType", callType == TYPE_CALLER ? calleeModel.autoType : callerModel.autoType);

        }
        RetrofitHelper.getApiService()
                .doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData resultBean) {
                        LogUtils.d(resultBean.getTaskId());
                        if (UserManager.get().getSex() == 0) {
                            // Both outcomes restore the open-speed flag for sex value 0 and close
                            // the screen, so a failed post does not keep the call open.
                            if (openSpeed) {
                                UserManager.get().setOpenSpeed(true);
                            }
                        }
                        finish();

                    }

                    @Override
                    public void onError(String msg) {
                        if (UserManager.get().getSex() == 0) {
                            if (openSpeed) {
                                UserManager.get().setOpenSpeed(true);
                            }
                        }
                        finish();

                    }
                });
    }

    // --- 状态同步与上报 ---

    private void notifyOneHangup() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.get().getId());
        map.put("oppositeId", callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId);
        RetrofitHelper.getApiService("https://api.app.example/").videoOneHangup(map).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object resultBean) {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                });

    }

    /**
     * Tells the server this user started calling the peer with the given call type; the reply is
     * ignored.
     */
    private void syncCalling(UserModel user, int type) {
        JSONObject requestData = new JSONObject();
        requestData.put("userId", UserManager.get().getId());
        requestData.put("oppositeId", user.userId);
        requestData.put("type", type);
        RetrofitHelper.getApiService().onSyncCalling(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String msg, Object resultBean) {

            }

            @Override
            public void onError(String msg) {

            }

        });

    }

    /**
     * Reports the call end with room, elapsed duration and the peer's authType. With action 1 the
     * call is hung up and the screen closed after the reply, whether it succeeds or fails; with
     * action 0 the caller has already done that.
     */
    private void quitCalling(String userId, String othterId, int type, int action) {
        JSONObject requestData = new JSONObject();
        requestData.put("userId", UserManager.get().getId());
        requestData.put("oppositeId", userId);
        requestData.put("senderId", othterId);
        requestData.put("type", type);
        requestData.put("action", action);
        requestData.put("talkId", talkId);
        requestData.put("duration", elapsedSeconds);
        requestData.put("authType", callType == TYPE_CALLER ? calleeModel.autoType : callerModel.autoType);
        LogUtils.d("roomId", requestData.toJSONString());
        RetrofitHelper.getApiService().onSyncQuitCalling(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String msg, Object resultBean) {
                if (UserManager.get().getSex() == 0) {

                    if (openSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                }
                if (action == 1) {
                    callManager.hangup();
                    finish();
                }
            }

            @Override
            public void onError(String msg) {

                if (UserManager.get().getSex() == 0) {
                    if (openSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                }
                if (action == 1) {
                    if (callManager != null) {
                        callManager.hangup();
                    }

                    finish();
                }
            }

        });

    }

    // --- 通用生命周期与辅助 ---

    private void bindUserDetail(UserDetail detail) {


        // Which set of labels is shown follows the detail's own sex value: 0 shows charm part and
        // date acceptance, others show income and admired type; empty text fields show the same
        // placeholder word.
        if (detail.getSex() == 0) {
            tv_age.setText("年龄：" + detail.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(detail.getVocation()) ? "保密" : detail.getVocation()));
            tv_height.setText("身高：" + detail.getHeight() + "cm");
            tv_weight.setText("体重：" + detail.getWeight() + "kg");
            tv_charmpart.setText("魅力部分：" + (StringUtils.isEmpty(detail.getCharmpart()) ? "保密" : detail.getCharmpart()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(detail.getStyle()) ? "保密" : detail.getStyle()));
            tv_tryst.setText("是否接受约会：" + (StringUtils.isEmpty(detail.getTryst()) ? "保密" : detail.getTryst()));
        } else {
            tv_age.setText("年龄：" + detail.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(detail.getVocation()) ? "保密" : detail.getVocation()));
            tv_height.setText("身高：" + detail.getHeight() + "cm");
            tv_weight.setText("体重：" + detail.getWeight() + "kg");
            tv_charmpart.setText("年收入：" + (StringUtils.isEmpty(detail.getIncome()) ? "保密" : detail.getIncome()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(detail.getStyle()) ? "保密" : detail.getStyle()));
            tv_tryst.setText("最欣赏的异性：" + (StringUtils.isEmpty(detail.getEnjoy()) ? "保密" : detail.getEnjoy()));
        }


    }

    public void fetchUserDetail() {
        // Loads the peer's profile; on reply it fills the info card, shows or hides the city line
        // and starts the peer's preview clip when one exists.
        String userId = callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId;
        JSONObject requestData = new JSONObject();
        requestData.put("userId", UserManager.get().getId());
        requestData.put("oppositeId", userId);
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(requestData.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail detail) {
                        bindUserDetail(detail);

                        if (TextUtils.isEmpty(detail.getUserCity())) {
                            tv_tag.setVisibility(View.GONE);
                        } else {
                            tv_tag.setText(String.format("对方当前正在：%s", detail.getUserCity()));
                        }

                        if (StringUtils.isEmpty(detail.getShortVideo())) {
                            video_play.setVisibility(View.GONE);
                        } else {
                            // The short video field is a JSON string whose VideoUrl and ThumbUrl
                            // are paths joined to the static file host.
                            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(detail.getShortVideo());
                            String videoUrl = "https://static.app.example" + jsonObject.getString("VideoUrl");
                            String imgUrl = "https://static.app.example" + jsonObject.getString("ThumbUrl");
                            playShortVideo(videoUrl, imgUrl);
                        }


                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });


    }

    public void onCoinRefreshed(boolean precise) {
        // Clearing the flag lets the low-balance warning show again after fresh gold arrives.
        rechargePopShown = false;
        tv_coin.setText(UserManager.get().getGold() + "");
        updateRemainTime(precise);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Home and back are both caught; the release event opens a confirm dialog and is consumed,
        // while the press event still reaches the superclass. Confirming runs onBackPressed, which
        // ends the call.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                new AlertDialog.Builder(this).setMessage("退出将自动中断当前通话，是否继续?").setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    onBackPressed();
                }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        super.finish();
        if (callManager != null) {
            // Only a connected call is hung up here; unanswered calls are ended by the paths that
            // call finish.
            if (isPeerEntered) {
                callManager.hangup();
            }
        }

        // finish can run before views are bound, so the player may still be null.
        if (video_play == null) {
            return;
        }

        if (video_play.isInPlayingState()) {
            video_play.release();
            video_play.setVideoAllCallBack(null);
        }
    }

    public void playShortVideo(String videoUrl, String coverUrl) {
        // The preview clip plays only before the peer joins and only for sex value 1, looping
        // without touch controls.
        if (!isPeerEntered) {
            if (UserManager.get().getSex() == 1) {
                video_play.setVisibility(View.VISIBLE);
                GSYVideoType.setShowType(4);
                video_play.setUp(videoUrl, true, "");
                video_play.setConverImg(coverUrl);
                video_play.setLooping(true);
                video_play.setIsTouchWiget(false);
                video_play.setIsTouchWigetFull(false);
                video_play.setVideoAllCallBack(new NoOpLogger() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Entering full screen mutes the shared player.
                        GSYVideoManager.instance().setNeedMute(true);
                    }
                });
                video_play.startPlayLogic();
            }
        }

    }

    @Override
    public boolean onSwipeBackEnable() {
        // Swipe-back is reported as disabled so the call screen cannot be swiped away.
        return false;
    }

    @Override
    public void onError(int i, String s) {
        Log.d("AVCallManager", "onError");
        // Error 1301 gets a fixed message asking to allow the microphone; other errors show their
        // own text, and every error closes the screen.
        if (i == 1301) {
            ToastUtil.toastLongMessage("请打开麦克风权限后在重试");
        } else {
            ToastUtil.toastLongMessage(s);
        }
        finish();
    }

    @Override
    public void onInvited(String sender, List<String> participantList, boolean isFromGroup, int callType) {
        Log.d("AVCallManager", sender + "收到邀请");

    }


    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {

    }

    @Override
    public void onUserEnter(String userId) {
        Log.e("AVCallManager", userId + "用户进入房间通知" + Thread.currentThread().getName());
        // The flag is set before posting to the UI thread so timer reports and finish see the call
        // as connected.
        isPeerEntered = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showConnectedUi();
                // A layout is allocated for the peer if none exists, and both the peer and local
                // layouts are fixed in place.
                if (mLayoutVideo.getVideoLayout(userId) == null) {
                    VideoCallLayout otherLayout = findVideoLayout(userId);
                    if (otherLayout != null) {
                        otherLayout.setMoveable(false);
                    }
                }
                VideoCallLayout videoCallLayout = mLayoutVideo.getVideoLayout(UserManager.get().getId() + "");
                if (videoCallLayout != null) {
                    videoCallLayout.setMoveable(false);
                }
            }
        });
    }

    @Override
    public void onUserLeave(String userId) {
        //如果有用户同意离开通话，那么会收到此回调
        Log.e("AVCallManager", "如果有用户同意离开通话，那么会收到此回调");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the peer's layout is recycled; the screen itself is closed by onCallEnd.
                if (mLayoutVideo.getVideoLayout(userId) != null) {
                    mLayoutVideo.recycleVideoLayout(userId);
                }
            }
        });

    }

    @Override
    public void onCallingCancel() {
        Log.e("AVCallManager", "作为被邀请方会收到，收到该回调说明本次通话被取消了");
        // The open-speed flag is written back before closing, as on other exit paths.
        if (UserManager.get().getSex() == 0) {
            if (openSpeed) {
                UserManager.get().setOpenSpeed(true);
            }
        }
        finish();
    }

    @Override
    public void onCallingTimeout() {
        Log.e("AVCallManager", "作为被邀请方会收到，收到该回调说明本次通话超时未应答");
        // Answering a timeout by posting system message 11 with "1", which closes the screen once
        // the server replies.
        pushSystemMessage(11, "1");

    }

    @Override
    public void onCallEnd() {
        Log.e("AVCallManager", "收到该回调说明本次通话结束了 " + openSpeed);
        if (UserManager.get().getSex() == 0) {
            if (openSpeed) {
                UserManager.get().setOpenSpeed(true);
            }
        }
        finish();
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }

    @Override
    public void onNoResp(String userId) {
        Log.d("AVCallManager", "发起方会收到无人应答的回调");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserManager.get().getSex() == 0) {
                    if (openSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                }
                // Only the layout is recycled here; the screen stays open.
                if (mLayoutVideo.getVideoLayout(userId) != null) {
                    mLayoutVideo.recycleVideoLayout(userId);
                }
            }
        });


    }

    @Override
    public void onReject(String userId) {
        Log.e("AVCallManager", "发起方收到拒绝回调");

        runOnUiThread(() -> {
            // Only the calling side recycles the peer's layout on a rejection.
            if (callType == TYPE_CALLER) {
                mLayoutVideo.recycleVideoLayout(userId);
            }
        });

    }

    @Override
    public void onLineBusy(final String userId) {
        Log.e("AVCallManager", "邀请方忙线");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutVideo.getVideoLayout(userId) != null) {
                    mLayoutVideo.recycleVideoLayout(userId);
                }
            }
        });

    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        Log.d("AVCallManager", "onUserVideoAvailable " + isVideoAvailable);
        // Without a layout for this user there is nothing to render into, so the change is
        // ignored.
        VideoCallLayout videoLayout = mLayoutVideo.getVideoLayout(userId);
        if (videoLayout == null) {
            return;
        }
        // Video on starts remote rendering and, for anyone but sex value 1, hides the camera-off
        // note; video off shows the peer's avatar as background, stops rendering and shows the
        // note for sex value 0.
        if (isVideoAvailable) {
            videoLayout.setVideoAvailable(true);

            if (UserManager.get().getSex() != 1) {
                tvCloaseCameraDes.setVisibility(View.GONE);
            }

            callManager.startRemoteView(userId, videoLayout.getVideoView());

        } else {
            videoLayout.setHeadBGImg(callType == TYPE_CALLER ? calleeModel.userAvatar : callerModel.userAvatar);
            videoLayout.setVideoAvailable(false);
            if (UserManager.get().getSex() == 0) {
                tvCloaseCameraDes.setVisibility(View.VISIBLE);
            }
            callManager.stopRemoteView(userId);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
        Log.d("AVCallManager", "onUserAudioAvailable" + isVideoAvailable);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Users with sex value 1 never see the muted-microphone note; for others it
                // follows the flag.
                if (UserManager.get().getSex() == 1) {
                    return;
                }
                if (isVideoAvailable) {
                    tvCloaseMicDes.setVisibility(View.GONE);
                } else {
                    tvCloaseMicDes.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public VideoCallLayout findVideoLayout(String userId) {
        // Allocates a layout for the user through TRTCVideoLayout, or null when none is given.
        VideoCallLayout videoLayout = mLayoutVideo.allocVideoLayout(userId);
        if (videoLayout == null) {
            return null;
        }
        return videoLayout;
    }

    public void startPublishing() {
        // Stream id is room, peer and self for sex value 1, and room, self and self otherwise;
        // room 123, peer "77", self 5 gives "123_77_5".
        String user = callType == TYPE_CALLER ? calleeModel.userId : callerModel.userId;
        if (UserManager.get().getSex() == 1) {
            streamId = talkId + "_" + user + "_" + UserManager.get().getId();
        } else {
            streamId = talkId + "_" + UserManager.get().getId() + "_" + UserManager.get().getId();
        }
        trtcCloud.startPublishing(streamId, 0);

    }

    public void ensureCameraPermission() {
        // Both camera and microphone must be granted before the camera is opened; otherwise both
        // are requested with code 10000.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // 检查是否已经授权
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWritePermission == PackageManager.PERMISSION_GRANTED) {

            setCameraState(true);
            // 权限已经被授予，可以进行操作
        } else {
            ActivityCompat.requestPermissions(
                    this, // 当前Activity的Context
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},

                    10000 // 请求码
            );
        }
    }

    public void setCameraState(boolean open) {
        // Opening registers this user's id on the video layout and opens the camera into a newly
        // allocated layout; without a layout it returns before updating the label.
        if (open) {
            cameraOn = true;
            mLayoutVideo.setMySelfUserId(UserManager.get().getId() + "");
            VideoCallLayout videoLayout = findVideoLayout(UserManager.get().getId() + "");
            if (videoLayout == null) {
                return;
            }
            callManager.openCamera(true, videoLayout.getVideoView());
        } else {
            // Closing only clears the flag and label; the camera itself is closed elsewhere.
            cameraOn = false;
        }

        mTvCameraStatus.setSelected(cameraOn);
        if (callType == TYPE_CALLER) {
            mTvCameraStatus.setText(cameraOn ? "关闭摄像头" : "打开摄像头");
        } else {
            mTvCameraStatus.setText(cameraOn ? "视频不露脸" : "打开摄像头");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant array are not read; both permissions are checked again
        // directly, so any result that leaves both granted opens the camera.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWritePermission == PackageManager.PERMISSION_GRANTED) {
            setCameraState(true);
        }
    }

    @Override
    public void initData() {
        // Order matters: scene and speed mode are read before startCall uses them, the call
        // manager and timer handler exist before anything can start the timer, and the peer model
        // is set before either screen reads it.
        EventBus.getDefault().register(this);
        scene = getIntent().getIntExtra("scene", 0);
        speedMode = getIntent().getBooleanExtra("isSpeedMode", false);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
        callManager = TRTCAVCallImpl.sharedInstance(this);
        trtcCloud = callManager.getTRTCCloud();
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());
        beautyFactory = new FaceBeautyDataFactory();
        mBeautyControlView.bindDataFactory(beautyFactory);
        // Custom rendering is turned on before the camera can open, so frames pass through the
        // beauty pipeline bound above.
        callManager.createCustomRenderer(this, true, true);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        callManager.addListener(this);

        giftPanel = new GiftPanel(this);
        giftPanel.attach(gift_parent, 2).setCancelable(false).setListener(new GiftPanelListener());

        if (callType == TYPE_CALLER) {
            calleeModel = (UserModel) getIntent().getSerializableExtra("userModel");
            startCall();
            showWaitingUi();
        } else {
            callerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showCalleeUi();
            // Pattern of 0 ms wait, 1000 ms on, 1000 ms off, repeating from index 0 until cancel.
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            if (ringtone != null) {
                ringtone.play();
            }

        }

        vvTags = UserManager.get().getVvTag();

        // The room id is read after startCall so the caller gets the room created for this call.
        talkId = callManager.getRoomId();
        LogUtils.d("roomId", talkId);
        // The first estimate uses the default fee of 50; fetchOtherUserInfo(false) then replaces
        // fee and remaining time without answering.
        onCoinRefreshed(true);
        fetchOtherUserInfo(false);
        fetchUserDetail();
        fetchSweetData();
    }


    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        // The stored open-speed flag is saved and, for sex value 0, switched off for the duration
        // of the call.
        openSpeed = UserManager.get().isOpenSpeed();
        if (UserManager.get().getSex() == 0) {
            UserManager.get().setOpenSpeed(false);
        }
        if (UserManager.get().getSex() == 1) {
            tv_fee.setVisibility(View.VISIBLE);

        } else {
            tv_fee.setVisibility(View.GONE);

        }

        // Debounced so a double tap cannot send two rejections. The caller hangs up, reports with
        // action 0 and closes at once; a connected callee hangs up; a ringing callee reports,
        // stops ringing, rejects and posts a system message that closes the screen once the server
        // replies.
        ClickUtils.applyGlobalDebouncing(iv_cencle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.showHangupTip(SingleVideoCallActivity.this, new CallHangupTipPopView.HangupCallback() {
                    @Override
                    public void onConfirm() {
                        if (callType == TYPE_CALLER) {
                            callManager.hangup();
                            quitCalling(calleeModel.userId, UserManager.get().getId() + "", speedMode ? 4 : 2, 0);

                            finish();

                        } else {
                            if (isPeerEntered) {
                                callManager.hangup();
                                finish();
                            } else {
                                //点击拒绝
                                quitCalling(UserManager.get().getId() + "", callerModel.userId, speedMode ? 4 : 2, 0);
                                vibrator.cancel();
                                if (ringtone != null) {
                                    ringtone.stop();
                                }
                                callManager.reject();
                                if (UserManager.get().getSex() == 1) {
                                    // Type 9 carries "1" when gold is below one minute's fee and
                                    // "2" otherwise; users with other sex values post type 11 with
                                    // "2".
                                    if (UserManager.get().getGold() < feePerMinute) {
                                        pushSystemMessage(9, "1");
                                    } else {
                                        pushSystemMessage(9, "2");
                                    }
                                } else {
                                    pushSystemMessage(11, "2");
                                }
                            }

                        }
                    }
                });

            }
        });

        ivMore.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops any running slide animation when the button leaves the window.
                v.clearAnimation();
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserForBid(EventBusMode mode) {
        // Event code 9 ends the call the same way onBackPressed does, without closing the screen
        // here.
        if (mode.getCode() == 9) {
            if (isPeerEntered) {
                callManager.hangup();
            } else {
                if (callType == TYPE_CALLER) {
                    callManager.hangup();
                } else {
                    callManager.reject();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The beauty data is rebound to the current renderer on each resume.
        beautyFactory.bindCurrentRenderer();

        video_play.onVideoResume();
        if (isPeerEntered) {
            // Only a connected call is told about foreground and background changes.
            callManager.notifyExitBackground();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        video_play.onVideoPause();
        // When finishing, resources are released at pause rather than waiting for onDestroy.
        if (isFinishing()) {
            releaseResources();
        } else {
            if (isPeerEntered) {
                callManager.notifyEnterBackground();
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to call after onPause already released, since releaseResources checks its flag.
        releaseResources();
    }

    /**
     * Set at the end of releaseResources so teardown runs only once.
     */
    private boolean destroyed = false;

    public void releaseResources() {
        if (destroyed) {
            return;
        }

        // The timer is stopped before its thread quits so the final duration report goes out and
        // no tick is left posted.
        stopTimer();
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            morePopup = null;
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringtone != null) {
            ringtone.stop();
        }

        if (callManager != null) {
            callManager.closeCamera();
            callManager.removeListener(this);
        }
        if (timerThread != null) {
            timerThread.quit();
        }
        destroyed = true;


    }


    public void showGiftTip(Gift gift, int num, boolean isInvite, MessageInfo customMessage) {
        // The tip cannot be dismissed by back or outside touch; confirming reloads the balance and
        // sends with showGiftTip false, so the tip is not shown again.
        new XPopup.Builder(this).dismissOnBackPressed(Boolean.FALSE).dismissOnTouchOutside(Boolean.FALSE).isDestroyOnDismiss(true).asCustom(new CallGiftTipPopView(this, new CallGiftTipPopView.GiftTipCallback() {
            @Override
            public void onRecharge() {
                //去充值
                showRechargePopup();

            }

            @Override
            public void onConfirm() {
                fetchCoinThenSend(gift, num, false, isInvite, customMessage);
            }
        })).show();
    }

    private final V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Typing signals and ignored-dialing signals in custom messages are dropped; all other
            // messages are handled.
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {

                if (MessageInfoUtil.isTyping(msg.getCustomElem().getData())) {
                    return;
                } else if (MessageInfoUtil.isOnlineIgnoredDialing(msg.getCustomElem().getData())) {
                    return;
                } else {
                    onReceiveMessage(msg);
                }
            } else {
                onReceiveMessage(msg);
            }
        }


        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        private void onReceiveMessage(V2TIMMessage msg) {
            // Messages arriving while the screen is finishing are ignored.
            if (SingleVideoCallActivity.this == null || SingleVideoCallActivity.this.isFinishing()) {
                return;
            }
            Log.e("TAG", "onReceiveMessage: ");
            handleMessage(msg);
            // Every message except ones from the administrator account triggers a sweet-value
            // refresh.
            if (!"administrator".equals(msg.getSender())) {
                fetchSweetData();
            }


        }

        private void handleMessage(V2TIMMessage msg) {


            // Only messages from this call's peer are handled; empty or other senders are dropped
            // before any read mark.
            UserModel model = callType == TYPE_CALLER ? calleeModel : callerModel;
            String currentId = model.userId;

            MessageInfo customMessage = MessageInfoUtil.TIM2Message2MessageInfo(msg);
            if (customMessage == null) {
                return;
            }

            if (TextUtils.isEmpty(msg.getUserID())
                    || !currentId.equals(msg.getUserID())
            ) {
                return;
            }
            String msgPeer = msg.getUserID();


            customMessage.setRead(true);

            if (customMessage.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                V2TIMCustomElem v2TIMCustomElem = customMessage.getTimMessage().getCustomElem();
                // 自定义消息
                CustomMessage message = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
                // Type "9" plays the gift animation by code, "999" opens the peer's gift
                // invitation, "998" reports that the peer refused one.
                if ("9".equals(message.getType())) {
                    int type = Integer.parseInt(com.alibaba.fastjson.JSON.parseObject(message.getContent()).getString("giftCode"));
                    if (type > 201 && type != 10000) {
                        SvgaLoader.load(mSVGAImageView, "https://static.app.example/gift/" + type + ".svga");
                    }
                } else if ("999".equals(message.getType())) {
                    Gift gift = new Gson().fromJson(message.getSubContent(), Gift.class);
                    // An open invitation dialog is dismissed first and the new one shown after, so
                    // two never overlap.
                    if (inviterGiftDialog != null && inviterGiftDialog.isShow()) {
                        inviterGiftDialog.dismissWith(new Runnable() {
                            @Override
                            public void run() {
                                showInviterGift(customMessage, gift);
                            }
                        });
                    } else {
                        showInviterGift(customMessage, gift);
                    }
                } else if ("998".equals(message.getType())) {
                    ToastUtil.toastCenterMessage("对方拒绝了您的礼物邀请");
                }

            }

            // Marks the peer's conversation as read; the result is ignored.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(msgPeer, new V2TIMCallback() {
                @Override
                public void onSuccess() {


                }

                @Override
                public void onError(int code, String desc) {

                }
            });

        }
    };


    private void showGiftDanmaku(MessageInfo info, boolean isSelf) {
        // Names come from this user's profile for own gifts and from the peer model otherwise.
        UserModel model = callType == TYPE_CALLER ? calleeModel : callerModel;
        String userName = model.userName;
        String avatar = model.userAvatar;
        String userId = model.userId;


        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
            // 自定义消息
            CustomMessage message = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
            if ("9".equals(message.getType())) {
                int type = Integer.parseInt(com.alibaba.fastjson.JSON.parseObject(message.getContent()).getString("giftCode"));
                String name = com.alibaba.fastjson.JSON.parseObject(message.getContent()).getString("giftName");
                // Only gift code 10000 is shown in the danmaku panel; other gift codes show
                // nothing here.
                if (type == 10000) {
                    danmuMessage
                            .setGiftId(type + "")
                            .setGiftName(name)
                            .setNum(1)
                            .setNickName(isSelf ? UserManager.get().getNickName() : userName)
                            .setAvatar(isSelf ? UserManager.get().getIcon() : avatar)
                            .setTime(System.currentTimeMillis())
                            .setUserId(isSelf ? UserManager.get().getId() + "" : userId)
                            .setSelf(false);

                    giftPanel.show(danmuMessage, true);
                }
            }
        }
    }

    /**
     * Attached to gift_parent in initData and fed through showGiftDanmaku.
     */
    private GiftPanel giftPanel;
}
