/*
 * Runs a one-to-one voice call screen on top of the shared ITRTCAVCall client, either dialling a
 * callee (outgoing) or ringing for a caller (incoming). initData registers this activity as call
 * listener, IM message listener and EventBus subscriber, then fetches the fee, the peer's profile
 * and the intimacy value. Answering, or the remote user entering, leads to onCallConnected, which
 * starts publishing and a one-second timer. Each tick updates the duration, reports time tags,
 * warns when gold runs low and, once per minute, bills the call through the server. Gifts and gift
 * invitations travel as IM custom messages plus server billing calls, and releaseResources undoes
 * the registrations once, from onPause when finishing or from onDestroy.
 */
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallEvent;
import com.renviren.btjyv.bean.ErrorBean;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.Fee;
import com.renviren.btjyv.bean.UserCoin;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.helper.CustomMessage;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.CallCoverControlVideo;
import com.renviren.btjyv.view.CallGiftTipPopView;
import com.renviren.btjyv.view.CallHangupTipPopView;
import com.renviren.btjyv.view.ChatGiftPopView;
import com.renviren.btjyv.view.InviterGiftDialog;
import com.renviren.btjyv.view.NewCoinRechargePopView;
import com.flyco.roundview.RoundTextView;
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
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import app.permission.AnimHelper;
import app.permission.MessageBuilder;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.util2.PopupHelper;
import app.util2.SvgaLoader;
import app.statusbar.StatusBarUtils;
import app.callback.NoOpLogger;

import org.greenrobot.eventbus.ThreadMode;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.lxj.xpopup.XPopup;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements TRTCAVCallListener so the shared call client reports room events such as user enter,
 * call end, timeout and errors back here. The listener is added in initData and removed in
 * releaseResources, so events stop arriving once the screen is released.
 */
public class SingleAudioCallActivity extends BaseActivity implements TRTCAVCallListener {
    /**
     * Values stored under the "callType" extra by the two static starters. When the extra is
     * missing, onPreOnCreateView falls back to TYPE_INCOMING. syncQuitCalling and sendCallMessage
     * compare callType with the literal 1, which is this constant.
     */
    public static final int TYPE_OUTGOING = 1;
    public static final int TYPE_INCOMING = 2;

    /**
     * Process-wide instance from TRTCAVCallImpl.sharedInstance, so hang-up, accept, reject and mic
     * state set here act on the same call object that other screens see.
     */
    private ITRTCAVCall callClient;
    private TRTCCloud       trtcCloud;
    private Vibrator        vibrator;
    private Ringtone        ringtone;
    /**
     * The HandlerThread only supplies delays for the timer. Each tick hops back to the UI thread,
     * where the counters and views change. timerTask is null whenever no timer runs, and its
     * identity is checked inside the tick to drop stale ones.
     */
    private HandlerThread   timerThread;
    private Handler         timerHandler;
    private Runnable        timerTask;
    @BindView(R.id.layout_after_answer)
    LinearLayout mLayoutAnswerAfter;
    @BindView(R.id.layout_pre_answer)
    LinearLayout mLayoutAnswerPre;
    @BindView(R.id.iv_avater)
    RoundedImageView iv_avater;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_cencle)
    TextView iv_cencle;

    @BindView(R.id.view_statusbar)
    View                      view_statusbar;
    @BindView(R.id.tv_name)
    TextView                  tv_name;
    @BindView(R.id.iv_trumpet)
    ImageView                 iv_trumpet;
    @BindView(R.id.iv_mic)
    ImageView                 iv_mic;
    @BindView(R.id.iv_camera)
    ImageView                 iv_camera;
    @BindView(R.id.iv_hang_up)
    ImageView                 iv_hang_up;
    @BindView(R.id.tv_time)
    TextView                  tv_time;
    @BindView(R.id.tv_tag)
    RoundTextView             tv_tag;
    @BindView(R.id.ll_more)
    LinearLayout              llMore;

    @BindView(R.id.iv_more)
    ImageView                        ivMore;
    @BindView(R.id.iv_recharge)
    ImageView                        ivRecharge;
    @BindView(R.id.lly_user)
    LinearLayout lly_user;
    @BindView(R.id.tv_age)
    TextView tv_age;                        //年龄
    @BindView(R.id.tv_vocation)
    TextView tv_vocation;                   //职业
    @BindView(R.id.tv_height)
    TextView tv_height;                     //身高
    @BindView(R.id.tv_weight)
    TextView tv_weight;                     //体重
    @BindView(R.id.tv_charmpart)
    TextView tv_charmpart;                  //魅力部分
    @BindView(R.id.tv_style)
    TextView tv_style;                      //个人风格
    @BindView(R.id.tv_tryst)
    TextView tv_tryst;                      //是否接受约会
    @BindView(R.id.riv_avatar_more)
    RoundedImageView riv_avatar_more;       //头像按钮
    @BindView(R.id.rtv_woman_hint)
    RoundTextView rtv_woman_hint;   //女生端安全提示
    @BindView(R.id.tv_fee)
    TextView tv_fee;                        //每分钟费用
    @BindView(R.id.tv_safety_tip_answer)
    RoundTextView tv_safety_tip_answer; //接听前的安全提示
    @BindView(R.id.tv_coin)
    TextView tv_coin;
    /**
     * micMuted and handsFree mirror what has been pushed to callClient. Every toggle path sets the
     * field, the client and the view together, so they stay in step.
     */
    private boolean                  micMuted     = false;
    private boolean                  handsFree     = true;
    private int                      callType;
    private boolean                  rechargeTipShowing = false;
    /**
     * Fallback rate until fetchOtherUserInfo replaces it with the peer's voice fee, which it skips
     * in speed mode. It is the divisor for every remaining-time calculation and the amount
     * deducted locally each minute.
     */
    private int                      coinsPerMinute    = 30;
    /**
     * -1 means "not loaded yet". On the sex 0 side the gift button refuses to open until
     * fetchSweetValue, or a charge response in chargeVoiceFee, stores a real value.
     */
    private double                      sweetValue    = -1;
    /**
     * callDuration counts seconds since startTimer. elapsedSinceCharge counts seconds since the
     * last updateRemainingTime reset. remainingSeconds is the budget that elapsedSinceCharge is
     * compared against on each tick.
     */
    private int                      callDuration;                     //通话的具体时长
    private int                      elapsedSinceCharge;               //经过了多少时长。
    private int                      remainingSeconds;                 //剩余可通话时长
    /**
     * Durations, as strings, at which a time tag is reported. reportTimePointIfMatched consumes
     * them from the head of the list.
     */
    private List<String>             timeTags;
    /**
     * Becomes true after the isFirstFee query answers, on success or on error. From then on, each
     * minute is charged without asking again.
     */
    private boolean                  feeChecked;
    private boolean                  isSpeedMode; // 是否是速配
    private UserModel                callerModel;
    private UserModel                calleeModel;
    private PopupWindow              morePopup;
    /**
     * Sent to the server with billing and tag reports. It is replaced by 3 whenever isSpeedMode is
     * set.
     */
    private int                      scene;
    private InviterGiftDialog inviterGiftDialog;
    @BindView(R.id.notice_content)
    TextView notice_content;                //公告消息
    @BindView(R.id.layout_notify)
    LinearLayout layout_notify;
    @BindView(R.id.tv_anaser)
    TextView mTvAnaser;
    @BindView(R.id.layout_anaser)
    LinearLayout layout_anaser;
    @BindView(R.id.tv_camera_statues)
    TextView mTvCameraStatus;
    @BindView(R.id.layout_camera_statues)
    FrameLayout layout_camera_statues;
    /**
     * Set only in onUserEnter. It decides hang-up versus reject, whether background notices go to
     * the call client, whether the total duration is reported, and whether the intro video may
     * play.
     */
    private boolean remoteJoined = false;
    @BindView(R.id.video_play)
    CallCoverControlVideo viewPlayer;
    /**
     * Room id taken from callClient in initData. It is sent with quit, charge and tag reports so
     * the server can tie them to one call.
     */
    private int talkId;

    /**
     * Central click dispatcher for the bound views: gift panel, hang-up, mic and speaker toggles,
     * the slide-out "more" strip, recharge, profile card and the answer button.
     */
    @OnClick({R.id.tv_camera_statues, R.id.tv_anaser, R.id.tv_gift,R.id.iv_hang_up, R.id.iv_mic, R.id.iv_more, R.id.tv_coin,
            R.id.iv_trumpet, R.id.riv_avatar_more, R.id.iv_recharge, R.id.iv_close_notice, 2131362490})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gift: {
                // The sex 0 side gets the intimacy-aware gift panel, which can also invite the
                // peer to send a gift. The other side gets the plain panel, which only sends
                // gifts.
                if (UserManager.get().getSex() == 0) {
                    // sweetValue still holds its -1 sentinel, so the intimacy request has not
                    // answered yet and the panel cannot be built.
                    if (sweetValue == -1) {
                        ToastUtil.toastCenterMessage("亲密度初始化未完成");
                        return;
                    }
                    PopupHelper.showCheckGift(this, sweetValue, new ChatGiftPopView.GiftCallback() {
                        @Override
                        public void onCharge() {
                            showCoinRecharge();
                        }

                        @Override
                        public void onGive(Gift gift, int giftNum, int flag) {
                            // Flag 1 asks the peer to send a gift instead of sending one. Any
                            // other flag sends the gift directly through the balance-checking
                            // path.
                            if (flag == 1) {
                                if (UserManager.get().getSex() == 1) {
                                    if (UserManager.get().getIdentification() != 1 || UserManager.get().getIsRealName() != 1) {
                                        ToastUtil.toastCenterMessage("请先进行真人认证!");
                                        return;
                                    }
                                }
                                //邀请送礼
                                String toId = callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId;
                                // Per-peer cooldown kept in UserManager. 0 means this peer was
                                // never invited, so the invite goes out at once. Otherwise more
                                // than 60000 ms must have passed: invited at t, a retry at t+30000
                                // only shows the cooldown toast, while a retry at t+61000 sends
                                // and stores the new time.
                                long time = UserManager.get().getInviteGift(toId);
                                if(time ==0){
                                    UserManager.get().putInviteGift(toId,System.currentTimeMillis());
                                    MessageInfo info = MessageBuilder.createGiftMessage(toId, gift, giftNum);
                                    sendMessage(info,false);
                                }else{
                                    if(System.currentTimeMillis()-time>1000*60){
                                        ToastUtil.toastCenterMessage("礼物邀请成功");
                                        UserManager.get().putInviteGift(toId,System.currentTimeMillis());
                                        MessageInfo info = MessageBuilder.createGiftMessage(toId, gift, giftNum);
                                        sendMessage(info,false);
                                    }else{
                                        ToastUtil.toastCenterMessage("邀请送礼正在冷却中，请稍后再试");
                                    }
                                }
                            } else {
                                //直接送礼
                                sendGift(gift, giftNum, true, false, null);
                            }
                        }
                    });
                } else {
                    PopupHelper.showChatGift(this, 2, new ChatGiftPopView.GiftCallback() {
                        @Override
                        public void onCharge() {
                            showCoinRecharge();
                        }

                        @Override
                        public void onGive(Gift gift, int giftNum, int flag) {
                            sendGift(gift, giftNum, true, false, null);
                        }
                    });
                }
            }
            break;
            case R.id.iv_close_notice:
                layout_notify.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_hang_up:
                PopupHelper.showCallHangupTip(SingleAudioCallActivity.this, new CallHangupTipPopView.HangupCallback() {
                    @Override
                    public void onConfirm() {
                        // The timer stops first, so a joined call reports its total duration and
                        // the callDuration sent next is final. Outgoing passes (callee, self) and
                        // incoming passes (self, caller), so oppositeId is always the callee and
                        // senderId always the caller. Action 1 makes syncQuitCalling hang up and
                        // finish on either outcome.
                        stopTimer();
                        if (callType == TYPE_OUTGOING) {
                            syncQuitCalling(calleeModel.userId, UserManager.get().getId() + "", isSpeedMode?3:1, 1);
                        } else {
                            syncQuitCalling(UserManager.get().getId() + "", callerModel.userId, isSpeedMode?3:1, 1);
                        }
                    }
                });

                break;
            case R.id.iv_mic:
                // This path toggles through iv_mic. The tv_camera_statues button goes through
                // toggleMic instead, which asks for the permission again before unmuting.
                micMuted = !micMuted;
                callClient.setMicMute(micMuted);
                iv_mic.setSelected(micMuted);
                break;
            case R.id.iv_more:
                // Collapsing: ivMore and llMore slide from -width back to 0 while llMore fades out
                // over 500 ms. ivMore is not clickable until the end, so a second tap cannot start
                // overlapping animations, and llMore is hidden once it has faded.
                if (llMore.getVisibility() == View.VISIBLE) {
                    ivMore.setClickable(false);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivMore, "translationX", -llMore.getWidth(), 0).setDuration(500);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(llMore, "alpha", 1f, 0f).setDuration(500);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(llMore, "translationX", -llMore.getWidth(), 0).setDuration(500);
                    animator2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivMore.setClickable(true);
                            llMore.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The two sibling animators start from animator2's start callback, so
                            // all three begin on the same frame.
                            animator.start();
                            animator1.start();
                        }
                    });
                    animator2.start();
                } else {
                    // Expanding is the mirror image. llMore becomes visible as the animation
                    // starts, so its fade-in can be seen.
                    ivMore.setClickable(false);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivMore, "translationX", 0, -llMore.getWidth()).setDuration(500);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(llMore, "alpha", 0f, 1f).setDuration(500);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(llMore, "translationX", 0, -llMore.getWidth()).setDuration(500);
                    animator2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivMore.setClickable(true);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            animator.start();
                            animator1.start();
                            llMore.setVisibility(View.VISIBLE);
                        }
                    });
                    animator2.start();
                }
                break;
            case R.id.iv_recharge:
            case R.id.tv_coin:
                showCoinRecharge();
                break;
            case R.id.iv_trumpet:
                handsFree = !handsFree;
                callClient.setHandsFree(handsFree);
                // The speaker icon is chosen from the new handsFree value, so the picture always
                // matches what was just sent to callClient.
                iv_trumpet.setImageResource(handsFree ? R.drawable.call_hangfress_no_pressed : R.drawable.call_hangfress_pressed);
                break;
            case R.id.riv_avatar_more:
                // Only INVISIBLE opens the profile card. Any other state, GONE included, sets it
                // to INVISIBLE.
                if (lly_user.getVisibility() == View.INVISIBLE) {
                    lly_user.setVisibility(View.VISIBLE);
                } else {
                    lly_user.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_anaser:
                // Answering first refreshes the fee. fetchOtherUserInfo(true) then either accepts
                // or, for a sex 1 user short of gold, offers a recharge.
                fetchOtherUserInfo(true);
                break;
            case R.id.tv_camera_statues:
                // Despite the view id, this button toggles the microphone.
                toggleMic();
                break;
            default:
                break;
        }
    }

    // 更多操作弹窗：麦克风、免提、挂断
    private void showMorePopup(View anchor) {
        // Only one popup at a time. The content view is inflated fresh on each opening, so its
        // selected states are read from the current fields.
        if (morePopup != null && morePopup.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_call_more, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Focusable true lets the popup take key and
        // touch focus, and a background drawable is set on it.
        morePopup = new PopupWindow(contentView, -1, -2, true);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        TextView tvMic = (TextView) contentView.findViewById(R.id.tv_mic);
        FrameLayout layoutMic = (FrameLayout) contentView.findViewById(R.id.layout_mic);
        ((FrameLayout) contentView.findViewById(R.id.layout_camera)).setVisibility(View.GONE);
        TextView tvHandsFree = (TextView) contentView.findViewById(R.id.tv_heangfree);
        tvHandsFree.setSelected(handsFree);
        // Only the sex 1 side gets the mic switch in this popup. The speaker switch is always
        // shown.
        if (UserManager.get().getSex() == 1) {
            layoutMic.setVisibility(View.VISIBLE);
            tvMic.setSelected(micMuted);
        } else {
            layoutMic.setVisibility(View.GONE);
        }
        tvMic.setOnClickListener(v -> {
            micMuted = !micMuted;
            callClient.setMicMute(micMuted);
            tvMic.setSelected(micMuted);
        });
        tvHandsFree.setOnClickListener(v -> {
            handsFree = !handsFree;
            callClient.setHandsFree(handsFree);
            tvHandsFree.setSelected(handsFree);
        });
        contentView.findViewById(R.id.tv_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                PopupHelper.showCallHangupTip(SingleAudioCallActivity.this, new CallHangupTipPopView.HangupCallback() {
                    @Override
                    public void onConfirm() {
                        // Unlike the iv_hang_up path, this hang-up calls the client and finishes
                        // directly, with no syncQuitCalling report.
                        callClient.hangup();
                        finish();
                    }
                });
            }
        });
        // Measuring with 0, 0 (UNSPECIFIED in both dimensions) gives the natural height before the
        // popup is shown. The popup then sits that height plus 100 px above the anchor: an anchor
        // at y 1500 with a 300 px popup places it at y 1100.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        morePopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - 100);
    }

    /**
     * 发送礼物，先刷新金币余额
     *
     * @param messageInfo  当isFromInvite为true时此参数不能为空
     */
    private void sendGift(Gift gift, int giftNum, boolean isCheck, boolean isFromInvite, MessageInfo messageInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        // Gold is refreshed from the server before the check, so sendGiftInner compares against
        // the current balance instead of a cached one. On error, only a toast is shown and nothing
        // is sent.
        RetrofitHelper.getApiService().getUserCoin(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserCoin>() {
                    @Override
                    public void onSuccess(String msg, UserCoin result) {
                        UserManager.get().setGold((int) result.getCoin());
                        sendGiftInner(gift, giftNum, isCheck, isFromInvite, messageInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    public void sendGiftInner(Gift gift, int giftNum, boolean isCheck, boolean isFromInvite, MessageInfo messageInfo) {
        // coin is the balance left after the gift. With gold 200, a gift value of 10 and giftNum
        // 5, coin is 150, which is above 3 × 30 = 90, so the gift goes through. With gold 100,
        // coin is 50, and a sex 1 sender sees the three-minute tip instead. A negative coin opens
        // the recharge popup.
        int coin = UserManager.get().getGold() - gift.getGiftValue() * giftNum;
        if (coin < 0) {
            //金币不足
            showCoinRecharge();
            return;
        }
        // isCheck is false on the second pass from showGiftTip's confirm, which skips this tip and
        // sends anyway.
        if (isCheck && UserManager.get().getSex() == 1) {
            if (coin > coinsPerMinute * 3 || coin < 0) {
                //开始收费不用弹窗
            } else {
                //余额不够赠送3分钟通话提示
                showGiftTip(gift, giftNum, isFromInvite, messageInfo);
                return;
            }
        }
        // When answering an invitation, the invitation message is deleted before the gift message
        // goes out.
        if (isFromInvite) {
            deleteMessage(messageInfo);
        }
        // The gift message is built for the peer, and sendGiftMessage bills it on the server
        // before the IM send.
        MessageInfo info = MessageBuilder.createGiftInviteMessage(callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId, gift.getGiftId(), gift.getGiftName(), gift.getGiftValue(), giftNum, isFromInvite);
        sendGiftMessage(info);
    }

    public void showGiftTip(Gift gift, int giftNum, boolean isFromInvite, MessageInfo messageInfo) {
        // The tip can be closed neither by back nor by an outside touch, so the user must pick
        // recharge or confirm. Confirm runs sendGift again with isCheck false: the gold is
        // refetched, then the low-balance check is skipped.
        new XPopup.Builder(this)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asCustom(new CallGiftTipPopView(this, new CallGiftTipPopView.GiftTipCallback() {
                    @Override
                    public void onRecharge() {
                        showCoinRecharge();
                    }

                    @Override
                    public void onConfirm() {
                        //确定
                        sendGift(gift, giftNum, false, isFromInvite, messageInfo);
                    }
                }))
                .show();
    }


    @Override
    public void onPreOnCreateView() {
        super.onPreOnCreateView();
        callType = getIntent().getIntExtra("callType", TYPE_INCOMING);
        Log.d("检查两次呼叫问题", "onPreOnCreateView--->" + (callType == TYPE_INCOMING) + "----->" + ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished());
        if (callType == TYPE_INCOMING) {
            if (((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).isWaitingLastActivityFinished()) {
                finish();
            }
        }

    }

    @Override
    public int onCreate() {
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_audio_call;
    }

    @Override
    public boolean onSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The status-bar spacer is sized to the real status bar height, because the bar was just
        // made transparent over the content.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this)));
        Drawable drawable = getResources().getDrawable(R.drawable.audio_call_mic_states);
        // Bounds are set by hand because setCompoundDrawables, unlike the IntrinsicBounds variant,
        // draws nothing without them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCameraStatus.setCompoundDrawables(null, drawable, null, null);
        mTvCameraStatus.setText("关闭麦克风");
        // Only the sex 1 side sees the per-minute fee, and each side gets its own safety tip
        // before answering.
        if (UserManager.get().getSex() == 1) {
            tv_fee.setVisibility(View.VISIBLE);
            tv_safety_tip_answer.setText(R.string.video_tip_boy);
        } else {
            tv_fee.setVisibility(View.GONE);
            tv_safety_tip_answer.setText(R.string.video_tip_gril);
        }
        // Global debouncing drops rapid repeat taps, so the confirmation popup is not stacked
        // several times.
        ClickUtils.applyGlobalDebouncing(iv_cencle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.showCallHangupTip(SingleAudioCallActivity.this, new CallHangupTipPopView.HangupCallback() {
                    @Override
                    public void onConfirm() {
                        // Outgoing cancel: hang up, report the quit with action 0 so
                        // syncQuitCalling does not finish a second time, then finish now.
                        if (callType == TYPE_OUTGOING) {
                            callClient.hangup();
                            syncQuitCalling(calleeModel.userId, UserManager.get().getId() + "", isSpeedMode?3:1, 0);
                            finish();
                        } else {
                            // Incoming after the peer has joined is a normal hang-up.
                            if (remoteJoined) {
                                callClient.hangup();
                                finish();
                            } else {
                                // Incoming before answering: report the quit, silence the ringing,
                                // reject, then post a call message. sendCallMessage finishes the
                                // activity on both outcomes. A sex 1 user sends type 8 with "1"
                                // when gold is below one minute's rate and "2" otherwise; the
                                // other side sends type 10 with "2".
                                syncQuitCalling(UserManager.get().getId() + "", callerModel.userId,isSpeedMode?3:1, 0);
                                vibrator.cancel();
                                if (ringtone != null) {
                                    ringtone.stop();
                                }
                                callClient.reject();
                                if (UserManager.get().getSex() == 1) {
                                    if (UserManager.get().getGold() < coinsPerMinute) {
                                        sendCallMessage(8, "1");
                                    } else {
                                        sendCallMessage(8, "2");
                                    }
                                } else {
                                    sendCallMessage(10, "2");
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
                // Clears any running animation on ivMore when it leaves the window.
                v.clearAnimation();
            }
        });
    }

    @Override
    public void initData() {
        // Order matters here. Extras are read first. The speed switch is recorded before the sex 0
        // side clears it. callClient is obtained before the outgoing call or any UI toggle uses
        // it. The timer thread is running before onCallConnected can call startTimer.
        EventBus.getDefault().register(this);
        scene = getIntent().getIntExtra("scene", 0);
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode", false);
        // 记录进入时的速配开关状态
        wasOpenSpeed = UserManager.get().isOpenSpeed();
        if(UserManager.get().getSex()==0){
            // Speed matching stays off for the sex 0 side while this call screen is open.
            UserManager.get().setOpenSpeed(false);
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        callClient = TRTCAVCallImpl.sharedInstance(this);
        trtcCloud = callClient.getTRTCCloud();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        // The handler is bound to the new thread's looper, so postDelayed waits there and not on
        // the UI thread.
        timerHandler = new Handler(timerThread.getLooper());
        callClient.addListener(this);
        // Outgoing: the callee comes from the extra, the waiting UI is shown and the call is
        // placed. Incoming: the caller comes from the extra, and vibration and ringtone run until
        // answer, reject or release.
        if (callType == TYPE_OUTGOING) {
            calleeModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showWaitingForAnswer();
            startCallAsCaller();
        } else {
            callerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showIncomingCall();
            // The pattern is 0 ms delay, 1000 ms on, 1000 ms off. Repeat index 0 loops it until
            // vibrator.cancel().
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);   // 震动
            if (ringtone != null) {
                ringtone.play();
            }
        }
        timeTags = UserManager.get().getVvTag();
        // For an outgoing call the room id is read after the call has been placed.
        talkId = callClient.getRoomId();
        // Computes the first budget with the default rate. fetchOtherUserInfo recomputes it once
        // the real fee arrives.
        resetCoinDisplay(true);
        // flag false only loads the fee. It does not answer.
        fetchOtherUserInfo(false);
        fetchUserDetail();
        fetchSweetValue();
    }

    public void fetchSweetValue() {
        // Skipped when the user id is 0. Errors are ignored, so sweetValue keeps its last value,
        // which is -1 if it was never loaded.
        if (UserManager.get().getId() == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId);
        jsonObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        RetrofitHelper.getApiService().getSweetData(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData result) {
                        sweetValue = result.getSweetValue();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    // 获取通话资费并更新每分钟费用,接听时还需判断余额是否足够
    public void fetchOtherUserInfo(boolean flag) {
        // The sex 1 side asks for the peer's record and the sex 0 side asks for its own, which
        // appears to be where the voice fee sits. flag true makes the same response decide the
        // answer.
        JSONObject jsonObject = new JSONObject();
        if (UserManager.get().getSex() == 1) {
            if (callType == TYPE_OUTGOING) {
                jsonObject.put("userId", calleeModel.userId);
            } else {
                jsonObject.put("userId", callerModel.userId);
            }
        } else {
            jsonObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        }
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String msg, UserInfo result) {
                        if (flag) {
                            if (UserManager.get().getSex() == 1) {
                                // The check uses the fetched voiceFee, not coinsPerMinute. With
                                // gold 20 and a fee of 30, the recharge popup opens instead of
                                // accepting.
                                if (UserManager.get().getGold() < result.getVoiceFee()) {
                                    new XPopup.Builder(SingleAudioCallActivity.this.context)
                                            .popupAnimation(PopupAnimation.TranslateFromBottom)
                                            .hasNavigationBar(false)
                                            .enableDrag(false)
                                            .isViewMode(true)
                                            .asCustom(new NewCoinRechargePopView(SingleAudioCallActivity.this, "金币不足", 8, isVip -> {
                                                // The recharge result may arrive after the call
                                                // screen is gone, so accepting only proceeds while
                                                // the activity is running and the user reported as
                                                // VIP.
                                                if (SingleAudioCallActivity.this != null && !SingleAudioCallActivity.this.isFinishing() && isVip) {
                                                    rechargeAndResume(2);
                                                }
                                            }))
                                            .show();
                                } else {
                                    // Ringing stops before accept, and onCallConnected switches to
                                    // the in-call layout without waiting for onUserEnter.
                                    vibrator.cancel();
                                    if (ringtone != null) {
                                        ringtone.stop();
                                    }
                                    callClient.accept();
                                    onCallConnected();
                                }
                            } else {
                                vibrator.cancel();
                                if (ringtone != null) {
                                    ringtone.stop();
                                }
                                callClient.accept();
                                onCallConnected();
                            }
                        }
                        if (!isSpeedMode) {
                            coinsPerMinute = result.getVoiceFee();
                        }
                        // Integer division drops partial minutes: gold 95 at 30 per minute gives 3
                        // minutes, so 180 s.
                        remainingSeconds = (UserManager.get().getGold() / coinsPerMinute) * 60;
                        tv_fee.setText(coinsPerMinute + "金币/一分钟");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    public void fetchUserDetail() {
        // Fills the profile card and city tag and loads the peer's intro video from the same
        // response.
        String toId = callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jsonObject.put("oppositeId", toId);
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail result) {
                        showUserDetail(result);
                        // An empty city hides the tag. Otherwise the city text replaces the
                        // waiting or invitation text.
                        if (TextUtils.isEmpty(result.getUserCity())) {
                            tv_tag.setVisibility(View.GONE);
                        } else {
                            tv_tag.setText(String.format("对方当前正在：%s", result.getUserCity()));
                        }

                        if (StringUtils.isEmpty(result.getShortVideo())) {
                            viewPlayer.setVisibility(View.GONE);
                        } else {
                            // shortVideo is a JSON string whose VideoUrl and ThumbUrl paths are
                            // appended to a fixed media host.
                            JSONObject jo = JSON.parseObject(result.getShortVideo());
                            playVideo("https://static.cdn.example" + jo.getString("VideoUrl"), "https://static.cdn.example" + jo.getString("ThumbUrl"));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void showUserDetail(UserDetail result) {
        // The seven views are relabelled by the peer's sex. Sex 0 shows charm part and dating, the
        // other sex shows income and most-admired trait. Every empty text field shows the
        // placeholder 保密, and numeric fields are shown as they are.
        if (result.getSex() == 0) {
            tv_age.setText("年龄：" + result.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(result.getVocation()) ? "保密" : result.getVocation()));
            tv_height.setText("身高：" + result.getHeight() + "cm");
            tv_weight.setText("体重：" + result.getWeight() + "kg");
            tv_charmpart.setText("魅力部分：" + (StringUtils.isEmpty(result.getCharmpart()) ? "保密" : result.getCharmpart()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(result.getStyle()) ? "保密" : result.getStyle()));
            tv_tryst.setText("是否接受约会：" + (StringUtils.isEmpty(result.getTryst()) ? "保密" : result.getTryst()));
        } else {
            tv_age.setText("年龄：" + result.getAge());
            tv_vocation.setText("职业：" + (StringUtils.isEmpty(result.getVocation()) ? "保密" : result.getVocation()));
            tv_height.setText("身高：" + result.getHeight() + "cm");
            tv_weight.setText("体重：" + result.getWeight() + "kg");
            tv_charmpart.setText("年收入：" + (StringUtils.isEmpty(result.getIncome()) ? "保密" : result.getIncome()));
            tv_style.setText("个人风格：" + (StringUtils.isEmpty(result.getStyle()) ? "保密" : result.getStyle()));
            tv_tryst.setText("最欣赏的异性：" + (StringUtils.isEmpty(result.getEnjoy()) ? "保密" : result.getEnjoy()));
        }
    }

    public void checkMicPermission() {
        // The permission result drives the mute state. A denial mutes, so the client is never told
        // to open a mic it cannot use, and the label flips between its open and close texts.
        PermissionUtils.requestPermissionsAndNotify(this, new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    micMuted = false;
                } else {
                    micMuted = true;
                }
                callClient.setMicMute(micMuted);
                mTvCameraStatus.setSelected(micMuted);
                mTvCameraStatus.setText(micMuted ? "打开麦克风" : "关闭麦克风");
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    private void toggleMic() {
        // Unmuting goes through the permission request again, while muting takes effect at once.
        boolean muted = micMuted;
        if (muted) {
            // 当前静音时先确认录音权限
            checkMicPermission();
        } else {
            micMuted = !muted;
            callClient.setMicMute(micMuted);
            mTvCameraStatus.setSelected(micMuted);
            mTvCameraStatus.setText(micMuted ? "打开麦克风" : "关闭麦克风");
        }
    }

    // 对方发起的通话
    private void showIncomingCall() {
        // Asks for mic permission while ringing, so answering can start with the mic open.
        checkMicPermission();
        tv_time.setVisibility(View.INVISIBLE);
        UserModel userModel = callerModel;
        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.VISIBLE);
        // The mic button before answering is only offered to the sex 1 side.
        if (UserManager.get().getSex() == 1) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_name.setText(userModel.userName);
        tv_tag.setText("对方邀请你语音通话...");
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        Glide.with(this).applyDefaultRequestOptions(options).load(userModel.userAvatar).into(iv_avater);
        // BlurTransformation(10, 3) blurs with radius 10 at sampling 3, then CenterCrop fills the
        // cover with the caller's avatar.
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(10, 3), new CenterCrop());
        RequestOptions blurOptions = new RequestOptions();
        blurOptions = RequestOptions.bitmapTransform(multi);
        Glide.with(this).load(userModel.userAvatar).apply(blurOptions).into(iv_cover);
        Glide.with(this).applyDefaultRequestOptions(options).load(callerModel.userAvatar).into(riv_avatar_more);
    }

    // 自己发起的通话
    private void showWaitingForAnswer() {
        UserModel userModel = calleeModel;
        mLayoutAnswerPre.setVisibility(View.VISIBLE);
        mLayoutAnswerAfter.setVisibility(View.GONE);
        // A caller has nothing to answer, so the answer button and its layout are hidden.
        mTvAnaser.setVisibility(View.GONE);
        layout_anaser.setVisibility(View.GONE);
        if (UserManager.get().getSex() == 1) {
            layout_camera_statues.setVisibility(View.VISIBLE);
        } else {
            layout_camera_statues.setVisibility(View.GONE);
        }
        tv_name.setText(userModel.userName);
        tv_tag.setText("正在等待对方接受邀请...");
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        Glide.with(this).applyDefaultRequestOptions(options).load(userModel.userAvatar).into(iv_avater);
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(10, 3), new CenterCrop());
        RequestOptions blurOptions = new RequestOptions();
        blurOptions = RequestOptions.bitmapTransform(multi);
        Glide.with(this).load(userModel.userAvatar).apply(blurOptions).into(iv_cover);
        // The intro video stays hidden for outgoing calls, though fetchUserDetail may still start
        // it for a sex 1 caller.
        viewPlayer.setVisibility(View.GONE);
        Glide.with(this).applyDefaultRequestOptions(options).load(userModel.userAvatar).into(riv_avatar_more);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The permission may have been revoked while the screen was in the background, so it is
        // checked again on every resume and forces mute when missing.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            micMuted = true;
        }
        callClient.setMicMute(micMuted);
        mTvCameraStatus.setSelected(micMuted);
        mTvCameraStatus.setText(micMuted ? "打开麦克风" : "关闭麦克风");
        viewPlayer.onVideoResume();
        // The call client hears about returning to the foreground only once the peer has joined.
        if (remoteJoined) {
            callClient.notifyExitBackground();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPlayer.onVideoPause();
        // When finishing, resources are released here and not left for onDestroy. The released
        // flag makes the later call from onDestroy return at once.
        if (isFinishing()) {
            releaseResources();
        } else if (remoteJoined && callType != TYPE_OUTGOING) {
            callClient.notifyEnterBackground();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("dispatchKeyEvent", event.getAction() + "-------" + event.getKeyCode());
        // Home and Back on key-up open a confirmation. Yes goes through onBackPressed, which hangs
        // up or rejects. Returning true consumes the key, so the default back handling does not
        // close the call.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            new AlertDialog.Builder(this).setMessage("退出将自动中断当前通话，是否继续?").setPositiveButton("是", (dialog, which) -> {
                dialog.dismiss();
                onBackPressed();
            }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Second release point. It does nothing if onPause already released.
        releaseResources();
    }

    @Override
    public void onCallingCancel() {
        finish();
    }

    @Override
    public void onCallingTimeout() {
        // Only the non-sex-1 side posts a type 10 message on timeout, and sendCallMessage then
        // finishes. The sex 1 side leaves the screen open here.
        if (UserManager.get().getSex() != 1) {
            sendCallMessage(10, "1");
        }
    }

    @Override
    public void onCallEnd() {
        // Restores the speed switch for the sex 0 side before closing.
        if (UserManager.get().getSex() == 0) {
            if (wasOpenSpeed) {
                UserManager.get().setOpenSpeed(true);
            }
        }
        finish();
    }

    @Override
    public void onUserEnter(String userId) {
        // remoteJoined is set before the UI work is posted, and onCallConnected runs on the main
        // thread because it touches views. If the local accept path already started the timer,
        // startTimer's guard keeps it running without a reset.
        remoteJoined = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallConnected();
            }
        });
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        // 垃圾回调
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
        // 仅女生端显示对方麦克风状态
        if (UserManager.get().getSex() == 1) {
            return;
        }
        if (isVideoAvailable) {
            tv_tag.setText("语音中...");
        } else {
            tv_tag.setText("对方关闭了麦克风");
        }
    }

    private void startCallAsCaller() {
        // Without a callee model there is nothing to dial.
        if (calleeModel == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(SingleAudioCallActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            setMicState(true);
        } else {
            // 如果没有获取麦克风权限就请求麦克风权限
            ActivityCompat.requestPermissions(SingleAudioCallActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10000);
        }
        callClient.call(calleeModel.userId, isSpeedMode?3:1);
        // Reports the start of the call to the server with the same type as the call, 3 in speed
        // mode and 1 otherwise.
        syncCalling(calleeModel, isSpeedMode?3:1);
    }

    public void startPublishStream() {
        String toId = callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId;
        // Puts the sex 1 user's id first, so both ends derive the same name when their sexes
        // differ. A sex 1 user 5 calling peer 9 gets "5_9", and the sex 0 user 9 with peer 5 also
        // gets "5_9".
        String roomId = UserManager.get().getSex() == 1 ? UserManager.get().getId() + "_" + toId : toId + "_" + UserManager.get().getId();
        trtcCloud.startPublishing(roomId, 0);
    }
    @Override
    public void onInvited(String sender, List<String> userIds, boolean isFromGroup, int callType) {
        // 垃圾回调
    }
    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIds) {
        // 垃圾回调
    }
    @Override
    public void onUserLeave(String userId) {
        // 垃圾回调
    }
    @Override
    public void onReject(String userId) {
        // 垃圾回调
    }
    @Override
    public void onNoResp(String userId) {
        // Only restores the speed switch. The screen stays open.
        if (UserManager.get().getSex() == 0)
            if (wasOpenSpeed) {
                UserManager.get().setOpenSpeed(true);
            }
    }

    @Override
    public void onLineBusy(String userId) {
        // 垃圾回调
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Error 1301 gets the permission toast and any other code a generic one. Every error
        // finishes the screen.
        if (errorCode == 1301) {
            ToastUtil.toastLongMessage("请打开照相机和麦克风权限后在重试");
        } else {
            ToastUtil.toastLongMessage("发生错误请稍后再试");
        }
        finish();
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        // 垃圾回调
    }

    private void syncCalling(UserModel calleeModel, int chatType) {
        // Fire-and-forget start report. Both outcomes are ignored.
        JSONObject uploadObj = new JSONObject();
        uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
        uploadObj.put("oppositeId", calleeModel.userId);
        uploadObj.put("type", Integer.valueOf(chatType));
        RetrofitHelper.getApiService().onSyncCalling(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String msg, Object result) {

            }
        });
    }

    private void syncQuitCalling(String oppositeId, String senderId, int chatType, int action) {
        // Besides the ids, it sends the call type, the action, talkId, the duration so far and the
        // peer's auth type. callType==1 means outgoing, so that is the callee's.
        JSONObject uploadObj = new JSONObject();
        uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
        uploadObj.put("oppositeId", oppositeId);
        uploadObj.put("senderId", senderId);
        uploadObj.put("type", Integer.valueOf(chatType));
        uploadObj.put("action", Integer.valueOf(action));
        uploadObj.put("talkId", Integer.valueOf(talkId));
        uploadObj.put("duration", Integer.valueOf(callDuration));
        uploadObj.put("authType", Integer.valueOf(callType==1?calleeModel.autoType:callerModel.autoType));
        RetrofitHelper.getApiService().onSyncQuitCalling(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver() {
            @Override
            public void onError(String msg) {
                if (UserManager.get().getSex() == 0)
                    if (wasOpenSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                // Action 1 hangs up and finishes whether the report succeeded or failed. Action 0
                // leaves closing to the caller of this method.
                if (action == 1) {
                    callClient.hangup();
                    finish();
                }
            }

            @Override
            public void onSuccess(String msg, Object result) {
                if (UserManager.get().getSex() == 0) {
                    if (wasOpenSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                }
                if (action == 1) {
                    callClient.hangup();
                    finish();
                }
            }
        });
    }

    private void setMicState(boolean isOpenMic) {
        // isOpenMic true unmutes. The field, the client and the label are updated together.
        micMuted = !isOpenMic;
        callClient.setMicMute(micMuted);
        mTvCameraStatus.setSelected(micMuted);
        mTvCameraStatus.setText(micMuted ? "打开麦克风" : "关闭麦克风");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and results array are ignored. RECORD_AUDIO is checked directly, so any
        // permission dialog ending re-syncs the mic.
        if (ContextCompat.checkSelfPermission(SingleAudioCallActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            setMicState(true);
        } else {
            setMicState(false);
        }
    }

    @BindView(R.id.mSVGAImageView)
    SVGAImageView mSVGAImageView;
    /**
     * Added in initData and removed in releaseResources, so IM messages are handled only while
     * this call screen is alive.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            Log.d("ChatView", "收到新消息：" + msg.getMsgID());
            // Typing and ignored-dialing signals are dropped before handling, which also skips the
            // intimacy refresh for them.
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                byte[] data = msg.getCustomElem().getData();
                if (MessageInfoUtil.isTyping(data)) {
                    return;
                } else if (MessageInfoUtil.isOnlineIgnoredDialing(data)) {
                    return;
                }
            }
            onReceiveMessage(msg);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        private void handleMessage(V2TIMMessage v2TIMMessage) {
            // Only messages whose sender is this call's peer are acted on and marked read.
            // Everything else passes through untouched.
            String peer = callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId;
            MessageInfo msg = MessageInfoUtil.TIM2Message2MessageInfo(v2TIMMessage);
            if (msg == null) {
                return;
            }
            if (!TextUtils.isEmpty(v2TIMMessage.getUserID()) && peer.equals(v2TIMMessage.getUserID())) {
                String id = v2TIMMessage.getUserID();
                msg.setRead(true);
                if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                    V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
                    String data = new String(customElem.getData());
                    CustomMessage customMessage = new Gson().fromJson(data, CustomMessage.class);
                    // Custom type "9" is a gift and plays its animation. "999" is a gift
                    // invitation, which opens the invite dialog. "998" means the peer declined an
                    // invitation.
                    if ("9".equals(customMessage.getType())) {
                        JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
                        // giftCode is parsed as an int. Only codes above 201, except 10000, have
                        // an animation, and its file name is the code itself.
                        int giftNum = Integer.parseInt(jsonObject.getString("giftCode"));
                        if (giftNum > 201 && giftNum != 10000) {
                            String url = "https://static.cdn.example/app/gift/" + giftNum + ".svga";
                            SvgaLoader.load(mSVGAImageView, url);
                        }
                    } else if ("999".equals(customMessage.getType())) {
                        //接收礼物邀请
                        Gift gift = new Gson().fromJson(customMessage.getSubContent(), Gift.class);
                        // At most one invitation dialog is shown. The old one is dismissed, and
                        // the new one opens from the dismiss callback once the old one has closed.
                        if (inviterGiftDialog != null && inviterGiftDialog.isShow()) {
                            //之前有弹窗，先关之前的弹窗
                            inviterGiftDialog.dismissWith(new Runnable() {
                                @Override
                                public void run() {
                                    showInviteGiftDialog(msg, gift);
                                }
                            });
                        } else {
                            //没有弹窗,直接显示
                            showInviteGiftDialog(msg, gift);
                        }
                    } else if ("998".equals(customMessage.getType())) {
                        ToastUtil.toastCenterMessage("对方拒绝了您的礼物邀请");
                    }
                }
                V2TIMManager.getMessageManager().markC2CMessageAsRead(id, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(final int code, final String desc) {

                    }
                });
            }
        }

        public void onReceiveMessage(V2TIMMessage msg) {
            // Nothing is handled once the screen is finishing. Messages from any sender other than
            // "administrator" also refresh the intimacy value.
            if (SingleAudioCallActivity.this != null && !SingleAudioCallActivity.this.isFinishing()) {
                handleMessage(msg);
                if (!"administrator".equals(msg.getSender())) {
                    fetchSweetValue();
                }
            }
        }

    };

    /**
     * 弹出邀请送礼弹窗
     */
    private void showInviteGiftDialog(MessageInfo msg, Gift gift) {
        // The dialog reference is kept so a newer invitation can replace it. use true sends a
        // signal message back and deletes the invitation. Otherwise the chosen gift goes through
        // the normal balance check, with the invitation deleted just before the gift is sent.
        this.inviterGiftDialog = PopupHelper.showInviterGift(this, gift, new InviterGiftDialog.GiftActionListener() {
            @Override
            public void onResult(boolean use, Gift gift1) {
                if (use) {
                    //直接使用
                    String toId = callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId;
                    MessageInfo signal = MessageBuilder.createSignalMessage(toId);
                    sendMessage(signal, false);
                    deleteMessage(msg);
                } else {
                    //去送礼
                    sendGift(gift1, gift1.getGiftNum(), true, true, msg);
                }
            }
        });
    }

    private void sendGiftMessage(MessageInfo messageInfo) {
        JSONObject uploadObj = new JSONObject();
        // Only custom type "9" messages are billed. Anything else is neither billed nor sent.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            String data = new String(customElem.getData());
            CustomMessage customMessage = new Gson().fromJson(data, CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
                JSONObject details = new JSONObject();
                int giftvalue = jsonObject.getInteger("giftValue");
                int giftprice = jsonObject.getInteger("giftprice");
                details.put("giftId", jsonObject.getString("giftCode"));
                details.put("num", Integer.valueOf(giftvalue));
                details.put("giftprice", Integer.valueOf(giftprice));
                // Billed as messageType 5. The details carry the gift code, the content's
                // giftValue as num, and giftprice.
                uploadObj.put("messageType", Integer.valueOf(5));
                uploadObj.put("messageData", details.toJSONString());
                uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
                uploadObj.put("oppositeId", callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId);
                // activeId names whoever started the call: this user when outgoing, the caller
                // otherwise.
                uploadObj.put("activeId", callType == TYPE_OUTGOING ? Integer.valueOf(UserManager.get().getId()) : callerModel.userId);
                uploadObj.put("scene", Integer.valueOf(isSpeedMode ? 3 : scene));
                RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                        // The exact server message 金币不足 triggers a refresh of the user data. Other
                        // errors only toast.
                        if ("金币不足".equals(msg)) {
                            requestUserData();
                        }
                    }

                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData result) {
                        // The IM message and animation only go out after the server has charged
                        // the gift, and the charge also resets the call budget from the new gold.
                        UserManager.get().setGold(result.getCoin());
                        updateRemainingTime(false);
                        sendMessage(messageInfo,false);
                        showGiftSvga(messageInfo);
                    }
                });
            }
        }
    }

    private void showGiftSvga(MessageInfo messageInfo) {
        // Same animation rule as for received gifts: codes above 201, except 10000.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            String data = new String(customElem.getData());
            CustomMessage customMessage = new Gson().fromJson(data, CustomMessage.class);
            if ("9".equals(customMessage.getType())) {
                JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
                int giftNum = Integer.parseInt(jsonObject.getString("giftCode"));
                if (giftNum > 201 && giftNum != 10000) {
                    String url = "https://static.cdn.example/app/gift/" + giftNum + ".svga";
                    SvgaLoader.load(mSVGAImageView, url);
                }
            }
        }

    }

    private void sendMessage(MessageInfo msg, boolean isInviteSignal) {
        // A null message, or one already being sent, is skipped, so a double tap cannot send the
        // same message twice.
        if (msg == null || msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            return;
        }
        msg.setSelf(true);
        msg.setRead(true);
        String toId = callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId;

        // The offline push payload carries the message extra, the sender, and this user's nickname
        // and face URL as JSON bytes, plus a vendor push channel id.
        OfflineMessageContainerBean offlineMessageContainerBean = new OfflineMessageContainerBean();
        OfflineMessageBean content = new OfflineMessageBean();
        content.content = msg.getExtra().toString();
        content.sender = msg.getFromUser();
        content.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        content.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        offlineMessageContainerBean.entity = content;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(offlineMessageContainerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("btjy_chat");
        msg.setId(sendTimMessage(msg, toId, isInviteSignal, v2TIMOfflinePushInfo));
    }

    private String sendTimMessage(MessageInfo message, String id, boolean isInviteSignal, V2TIMOfflinePushInfo v2TIMOfflinePushInfo) {
        V2TIMMessage v2TIMMessage = message.getTimMessage();
        // Sent one-to-one to id, with no group, default priority and not limited to online users.
        // The returned message id is available at once, before the callbacks fire.
        String msgID = V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, id, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                message.setMsgTime(v2TIMMessage.getTimestamp());
                // Invite signals post no CallEvent. Every other message posts type 0 after success
                // or failure, with its status already updated.
                if (!isInviteSignal)
                    EventBus.getDefault().post(new CallEvent(message, UserManager.get().getId() + "", id, 0));
            }

            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                if (!isInviteSignal)
                    EventBus.getDefault().post(new CallEvent(message, UserManager.get().getId() + "", id, 0));
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        return msgID;
    }

    private void deleteMessage(MessageInfo messageInfo) {
        // A null message is ignored. The custom data is parsed before deletion, so the CallEvent
        // of type 1 posted on success can name both users.
        if (messageInfo == null) {
            return;
        }
        V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
        String data = new String(customElem.getData());
        CustomMessage customMessage = new Gson().fromJson(data, CustomMessage.class);
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(messageInfo.getTimMessage());
        V2TIMManager.getMessageManager().deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new CallEvent(messageInfo, customMessage.getFromUser(), customMessage.getOppositeId(), 1));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void stopTimer() {
        // Pending ticks are removed. The total duration is reported as type 12 only when a timer
        // existed and the peer had joined.
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            // 上报通话成功时长
            if (remoteJoined) {
                Log.d("音视频打点", "总时长打点");
                reportCallTag(12, callDuration);
            }
        }
        // Clearing timerTask makes any tick already queued on the UI thread see a mismatch and
        // stop. It also lets startTimer run again.
        timerTask = null;
    }

    private void releaseResources() {
        // The released flag makes this run once, though both onPause and onDestroy call it.
        if (released) {
            return;
        }
        stopTimer();
        EventBus.getDefault().unregister(this);
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            morePopup = null;
        }
        // Intro videos are released only when the shared player is not playing. finish() handles
        // this screen's own player.
        if (!GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.releaseAllVideos();
        }
        //移除消息监听
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
        if (callClient != null) {
            callClient.removeListener(this);
        }
        if (timerThread != null) {
            // quit drops any delayed tick still waiting. Posts made to timerHandler after this
            // never run.
            timerThread.quit();
        }
        released = true;
    }

    private boolean released = false;

    private boolean wasOpenSpeed;
    private void chargeForMinute() {
        // Only the first minute asks the server whether the call is free. After that, the sex 1
        // side deducts the rate locally, updating the label and budget at once, and the server
        // charge follows.
        if (feeChecked) {
            // 首分钟是否免费已经查询过
            if (UserManager.get().getSex() == 1) {
                UserManager.get().setGold(UserManager.get().getGold() - coinsPerMinute);
                tv_coin.setText(UserManager.get().getGold() + "");
                updateRemainingTime(false);
            }
            chargeVoiceFee(0);
        } else {
            JSONObject uploadObj = new JSONObject();
            uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
            uploadObj.put("oppositeId", callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId);
            RetrofitHelper.getApiService().isFirstFee(IdeaApi.getRequestBody(uploadObj.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<Fee>() {
                @Override
                public void onSuccess(String msg, Fee result) {
                    feeChecked = true;
                    // isVoiceFree 1 skips the local deduction and passes firstFree 1 to the
                    // server. Any other value deducts locally as usual.
                    if (result.getIsVoiceFree() == 1) {
                        chargeVoiceFee(result.getIsVoiceFree());
                    } else {
                        if (UserManager.get().getSex() == 1) {
                            UserManager.get().setGold(UserManager.get().getGold() - coinsPerMinute);
                            tv_coin.setText(UserManager.get().getGold() + "");
                            updateRemainingTime(false);
                        }
                        chargeVoiceFee(result.getIsVoiceFree());
                    }
                }
                @Override
                public void onError(String msg) {
                    // A failed free-minute check is logged to the server and treated as not free,
                    // but without a local deduction.
                    ErrorBean errorBean = new ErrorBean("message/isFirstFree", "获取是否首分钟免费失败", msg, "Audio");
                    reportErrorLog(errorBean);
                    feeChecked = true;
                    chargeVoiceFee(0);
                }
            });
        }
    }

    private void reportErrorLog(ErrorBean errorBean) {
        JSONObject uploadObj = new JSONObject();
        // userId is always the caller and oppositeId the callee, whichever side reports.
        if (callType == TYPE_OUTGOING) {
            uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
            uploadObj.put("oppositeId", calleeModel.userId);
        } else {
            uploadObj.put("userId", callerModel.userId);
            uploadObj.put("oppositeId", Integer.valueOf(UserManager.get().getId()));
        }
        uploadObj.put("des", new Gson().toJson(errorBean));
        RetrofitHelper.getApiService().upDateErrorLog(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(String msg, Object result) {
            }
        });
    }

    private void chargeVoiceFee(int firstFree) {
        // Only the caller's client charges, so the incoming side returns here. It refreshes
        // intimacy from onTimerTick instead.
        if (callType == TYPE_INCOMING) {
            return;
        }
        JSONObject uploadObj = new JSONObject();
        // Each charge is messageType 3 for "60" seconds, with the free-minute flag and talkId.
        uploadObj.put("speedType", Integer.valueOf(isSpeedMode ? 1 : 0));
        uploadObj.put("messageType", Integer.valueOf(3));
        uploadObj.put("messageData", "60");
        uploadObj.put("firstFree", Integer.valueOf(firstFree));
        uploadObj.put("talkId", Integer.valueOf(talkId));
        LogUtils.d("doPay", talkId);
        if (callType == TYPE_OUTGOING) {
            uploadObj.put("oppositeId", calleeModel.userId);
            uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
        } else {
            uploadObj.put("oppositeId", Integer.valueOf(UserManager.get().getId()));
            uploadObj.put("userId", callerModel.userId);
        }
        uploadObj.put("activeId", callType == TYPE_OUTGOING ? Integer.valueOf(UserManager.get().getId()) : callerModel.userId);
        uploadObj.put("scene", Integer.valueOf(!isSpeedMode ? scene : 3));
        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String msg) {
                        ErrorBean errorBean = new ErrorBean("message/messageAPI", "视频扣费失败", msg, "Audio");
                        reportErrorLog(errorBean);
                        // Only the exact message 金币不足 ends the call. The payer sees it as is and
                        // the other side sees that the peer lacks gold. Other failures are only
                        // logged.
                        if ("金币不足".equals(msg)) {
                            if (UserManager.get().getSex() == 1) {
                                ToastUtil.toastShortMessage(msg);
                            } else {
                                ToastUtil.toastShortMessage("对方金币不足");
                            }
                            requestUserData();
                            callClient.hangup();
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData result) {
                        if (result != null) {
                            UserManager.get().setTaskId(result.getTaskId());
                            LogUtils.d(callType == 1, result.getUserCoin(), result.getOppositeCoin());
                            // The caller takes its gold from userCoin and the callee from
                            // oppositeCoin. The budget and the intimacy value are refreshed from
                            // the same response.
                            if (callType == TYPE_OUTGOING) {
                                UserManager.get().setGold(result.getUserCoin());
                            } else {
                                UserManager.get().setGold(result.getOppositeCoin());
                            }
                            sweetValue = result.getSweetValue();
                            updateRemainingTime(false);
                            handleTaskData(result);
                        }

                    }
                });
    }

    // 有任务时男生端弹出红包弹窗
    private void handleTaskData(CommonResult.SweetData result) {
        // Skipped while finishing. A taskId above 0 opens the red-envelope popup on the sex 1 side
        // only.
        if (isFinishing()) {
            return;
        }
        if (result.getTaskId() > 0) {
            if (UserManager.get().getSex() == 1) {
                PopupHelper.showRedEnvelope(this, result, null);
            }
        }
    }
    private void startTimer() {
        // A running timer is never restarted, so the second onCallConnected of a call does not
        // reset the count.
        if (timerTask != null) {
            return;
        }
        // Only callDuration is reset here. elapsedSinceCharge is reset by updateRemainingTime.
        callDuration = 0;
        tv_time.setText(formatDuration(callDuration));
        if (timerTask == null) {
            timerTask = new Runnable() {
                @Override
                public void run() {
                    // Counters change and the next tick is posted on the main thread, where
                    // stopTimer and the resets also run.
                    final Runnable task = this;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick from a stopped or replaced timer returns without reposting,
                            // which ends that chain.
                            if (timerTask != task) {
                                return;
                            }
                            callDuration++;
                            elapsedSinceCharge++;
                            if (tv_time != null) {
                                onTimerTick(elapsedSinceCharge);
                            }
                            timerHandler.postDelayed(task, 1000);
                        }
                    });
                }
            };
        }
        // The first tick comes one second after connecting, so the display starts at 00:00 and
        // first changes to 00:01.
        timerHandler.postDelayed(timerTask, 1000);
    }
    private String formatDuration(int seconds) {
        // 125 seconds gives "02:05". Minutes are not capped, so 6000 seconds gives "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
    private void onTimerTick(int elapsedSinceCharge) {
        if (isFinishing()) {
            return;
        }
        tv_time.setText(formatDuration(callDuration));
        // Once the budget since the last recalculation is used up, a sex 1 user is hung up. With
        // remainingSeconds 180 that happens when elapsedSinceCharge reaches 180 without a recharge
        // or charge resetting it.
        if (elapsedSinceCharge >= remainingSeconds) {
            if (UserManager.get().getSex() == 1) {
                ToastUtil.toastShortMessage("视频时长用完了，请您及时充值！");
                callClient.hangup();
                finish();
                return;
            }
        }
        //进行打点
        reportTimePointIfMatched();
        // 剩余时长还有3分钟左右，进行余额不足处理
        if (remainingSeconds - elapsedSinceCharge < 30 * 6 && UserManager.get().getSex() == 1) {
            showRechargeTip();
        }
        // Fires at seconds 1, 61, 121 and so on, so each minute is charged at its start. The
        // callee refreshes intimacy three seconds later, giving the caller's charge time to land.
        if (callDuration % 60 == 1) {
            chargeForMinute();
            if (callType == TYPE_INCOMING) {
                tv_time.postDelayed(() -> fetchSweetValue(), 3000);
            }
        }
    }
    private void showRechargeTip() {
        // rechargeTipShowing is only cleared by resetCoinDisplay, so the warning cannot repeat
        // every tick.
        if (rechargeTipShowing) {
            return;
        }
        tv_coin.setText(UserManager.get().getGold() + "");
        rechargeTipShowing = true;
        if (!isFinishing()) {
            new XPopup.Builder(context)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .hasNavigationBar(false)
                    .enableDrag(false)
                    .isViewMode(true)
                    .asCustom(new NewCoinRechargePopView(this, "金币不足三分钟通话，请及时充值", 8, isVip -> {
                        // A non-VIP close slides the recharge button in so the user can come back
                        // to it. VIP refreshes gold and recomputes the budget.
                        if (!isVip) {
                            AnimHelper.slideInRight(ivRecharge);
                        } else {
                            rechargeAndResume(1);
                        }
                    }))
                    .show();
        }
    }
    private void rechargeAndResume(int from) {
        JSONObject uploadObj = new JSONObject();
        uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
        RetrofitHelper.getApiService().getUserCoin(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserCoin>() {
                    @Override
                    public void onSuccess(String msg, UserCoin result) {
                        if (!isFinishing()) {
                            // from 1 is a mid-call top-up: the button hides and the budget is
                            // recomputed with the rest of the current minute counted in. from 2 is
                            // answering after a top-up: the full budget is computed and the call
                            // is accepted. Errors are ignored.
                            if (from == 1) {
                                AnimHelper.slideOutRight(ivRecharge, View.GONE);
                                //余额充值后每分钟计费时间更新
                                UserManager.get().setGold((int) result.getCoin());
                                resetCoinDisplay(false);
                            } else if (from == 2) {
                                UserManager.get().setGold((int) result.getCoin());
                                resetCoinDisplay(true);
                                vibrator.cancel();
                                if (ringtone != null) {
                                    ringtone.stop();
                                }
                                callClient.accept();
                                onCallConnected();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }
    public void resetCoinDisplay(boolean isAccept) {
        // Clears the warning flag so a later shortfall can warn again, then recomputes the budget
        // from the current gold.
        rechargeTipShowing = false;
        tv_coin.setText(UserManager.get().getGold() + "");
        updateRemainingTime(isAccept);
    }
    private void updateRemainingTime(boolean isAccept) {
        if (tv_coin == null) {
            return;
        }
        //计算剩余时长及赠送时长
        if (UserManager.get().getGold() / coinsPerMinute <= 0) {
            //如果余额不够一分钟的使用时长
            remainingSeconds = callDuration % 60 == 0 ? 0 : (60 - callDuration % 60);
        } else {
            //金币大于一分钟的使用时长
            if (isAccept) {
                remainingSeconds = (UserManager.get().getGold() / coinsPerMinute) * 60;
            } else {
                // Mid-call, the already-paid rest of the current minute is added: gold 95 at 30
                // with callDuration 70 gives 3 × 60 + 50 = 230 s. When answering, only whole
                // minutes count.
                int oneMinOfSeconds = callDuration % 60 == 0 ? 0 : (60 - callDuration % 60);
                remainingSeconds = (UserManager.get().getGold() / coinsPerMinute) * 60 + oneMinOfSeconds;
            }
        }
        Log.d("SingleVideoCallActivity", "剩余总时长" + remainingSeconds);
        // elapsedSinceCharge restarts, so the new budget is measured from now.
        elapsedSinceCharge = 0;
        tv_coin.setText(UserManager.get().getGold() + "");
    }
    public void onCallConnected() {
        // Reached both from the local accept paths and from onUserEnter. startTimer's guard keeps
        // the second call from restarting the count.
        startPublishStream();
        iv_camera.setVisibility(View.GONE);
        if (UserManager.get().getSex() == 1)
            tv_tag.setVisibility(View.GONE);
        layout_notify.setVisibility(View.VISIBLE);
        notice_content.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯显示
        notice_content.setSingleLine(true);//设置单行显示
        // A marquee only scrolls when the TextView is selected, which is why it is selected and
        // made focusable after being set to a single line.
        notice_content.setSelected(true); //获取焦点
        notice_content.setFocusable(true);
        notice_content.setFocusableInTouchMode(true);
        if (UserManager.get().getSex() == 1) {
            // The sex 1 side stops the intro video for good once the call is live.
            GSYVideoManager.releaseAllVideos();
            viewPlayer.setVisibility(View.GONE);
            notice_content.setText("谨慎添加陌生人QQ、微信好友，不于陌生人发生钱财往来，以免上当受骗。");

        } else {
            notice_content.setText("消极接听，视频中不露脸等行为我们将会进行处罚，严重者将会做封号处理。");
        }
        tv_time.setVisibility(View.VISIBLE);
        mLayoutAnswerPre.setVisibility(View.GONE);
        mLayoutAnswerAfter.setVisibility(View.VISIBLE);
        tv_tag.setText("语音中...");
        if (UserManager.get().getSex() == 0) {
            rtv_woman_hint.setVisibility(View.VISIBLE);
        }
        startTimer();

    }
    private void showCoinRecharge() {
        tv_coin.setText(UserManager.get().getGold() + "");
        // The side recharge button hides before the popup opens. A non-VIP close brings it back
        // only for a sex 1 user with under three minutes left.
        AnimHelper.slideOutRight(ivRecharge, View.GONE);
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .hasNavigationBar(false)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new NewCoinRechargePopView(this, "金币不足", 8, isVip -> {
                    if (isVip) {
                        // VIP refreshes gold and recomputes the budget without ending the call.
                        rechargeAndResume(1);
                    } else {
                        if (remainingSeconds - elapsedSinceCharge < 60 * 3 && UserManager.get().getSex() == 1) {
                            AnimHelper.slideInRight(ivRecharge);
                        } else {
                            AnimHelper.slideOutRight(ivRecharge, View.GONE);
                        }
                    }
                }))
                .show();
    }

    @Override
    public void finish() {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(this)).setWaitingLastActivityFinished(true);
        // The waiting flag is set before the screen closes, and onPreOnCreateView checks it. The
        // intro player is released only if it is still in a playing state.
        super.finish();
        if (viewPlayer == null) {
            return;
        }
        if (viewPlayer.isInPlayingState()) {
            viewPlayer.onVideoPause();
            viewPlayer.release();
            viewPlayer.setVideoAllCallBack(null);
        }

    }
    @Override
    public void onBackPressed() {
        // Callbacks are cleared so the player cannot call into a closing screen. A joined or
        // outgoing call hangs up and an unanswered incoming one rejects, before super closes the
        // activity.
        viewPlayer.setVideoAllCallBack(null);
        if (remoteJoined) {
            callClient.hangup();
        } else {
            if (callType == TYPE_OUTGOING) {
                callClient.hangup();
            } else {
                callClient.reject();
            }
        }
        super.onBackPressed();
    }

    // 收到 code 为 9 的事件时结束通话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserForBid(EventBusMode mode) {
        // Code 9 ends the call the same way back does, but without finishing the activity here.
        if (mode.getCode() == 9) {
            if (remoteJoined) {
                callClient.hangup();
            } else if (callType == TYPE_OUTGOING) {
                callClient.hangup();
            } else {
                callClient.reject();
            }
        }
    }

    private void reportCallTag(int type, int data) {
        // Nothing is reported for a user id of 0. Type 11 marks a time tag and type 12 the total
        // duration, each tied to talkId and to whoever started the call.
        if (UserManager.get().getId() == 0) {
            return;
        }
        JSONObject uploadObj = new JSONObject();
        uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
        uploadObj.put("oppositeId", callType == TYPE_OUTGOING ? calleeModel.userId : callerModel.userId);
        uploadObj.put("type", Integer.valueOf(type));
        uploadObj.put("data", Integer.valueOf(data));
        uploadObj.put("talkId", Integer.valueOf(talkId));
        LogUtils.d("doVVTag", talkId);
        uploadObj.put("activeId", callType == TYPE_OUTGOING ? Integer.valueOf(UserManager.get().getId()) : callerModel.userId);
        uploadObj.put("scene", Integer.valueOf(isSpeedMode ? 3 : scene));
        RetrofitHelper.getApiService().videoTag(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(String msg, Object result) {
                        Log.d("音视频打点", "打点成功");
                    }
                });
    }
    private void reportTimePointIfMatched() {
        // Only the head tag is checked, by exact string match with callDuration. With tags ["30",
        // "60"], tick 30 reports and removes "30", and "60" is awaited next.
        if (!timeTags.isEmpty()) {
            String tag = timeTags.get(0);
            Log.d("音视频打点", "[打点时间]：" + tag + "[当前时长]" + callDuration);
            if (tag.equals(callDuration + "")) {
                timeTags.remove(tag);
                reportCallTag(11, callDuration);
            }
        }
    }

    private void sendCallMessage(int type, String content) {
        // Posts an end-of-call message. Type 8 also carries the peer's auth type, and callType==1
        // means outgoing. Both outcomes restore the speed switch and finish.
        JSONObject uploadObj = new JSONObject();
        uploadObj.put("messageType", Integer.valueOf(type));
        uploadObj.put("messageData", content);
        if (callType == TYPE_OUTGOING) {
            uploadObj.put("oppositeId", calleeModel.userId);  //自己是主叫
        } else {
            uploadObj.put("oppositeId", callerModel.userId);//自己是被叫
        }
        uploadObj.put("userId", Integer.valueOf(UserManager.get().getId()));
        if (type == 8){
            uploadObj.put("authType", Integer.valueOf(callType==1?calleeModel.autoType:callerModel.autoType));
        }
        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(uploadObj.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<CommonResult.SweetData>() {
            @Override
            public void onError(String msg) {
                if (UserManager.get().getSex() == 0)
                    if (wasOpenSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                finish();
            }

            @Override
            public void onSuccess(String msg, CommonResult.SweetData result) {

                if (UserManager.get().getSex() == 0) {
                    if (wasOpenSpeed) {
                        UserManager.get().setOpenSpeed(true);
                    }
                }
                finish();
            }
        });
    }

    private void playVideo(String url, String thumb) {
        // The looping intro video only plays before the peer joins, and only on the sex 1 side.
        // onCallConnected releases it later.
        if (!remoteJoined && UserManager.get().getSex() == 1) {
            viewPlayer.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(thumb).into(imageView);
            GSYVideoType.setShowType(4);
            viewPlayer.setUp(url, true, "");
            viewPlayer.setThumbImageView(imageView);
            viewPlayer.setLooping(true);
            viewPlayer.setIsTouchWiget(false);
            viewPlayer.setIsTouchWigetFull(false);
            viewPlayer.setVideoAllCallBack(new NoOpLogger() {
                @Override
                public void onEnterFullscreen(String key, Object... objects) {
                    super.onEnterFullscreen(key, objects);
                    // Entering fullscreen mutes the shared player.
                    GSYVideoManager.instance().setNeedMute(true);
                }
            });
            //开始自动播放
            viewPlayer.startPlayLogic();
        }
    }

    public static void startIncomingCall(Context context, UserModel userModel) {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent intent = new Intent(context, SingleAudioCallActivity.class);
        intent.putExtra("callType", TYPE_INCOMING);
        intent.putExtra("userModel", userModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startOutgoingCall(Context context, UserModel userModel, boolean isSpeedMode, int scene) {
        ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(context)).setWaitingLastActivityFinished(false);
        Intent starter = new Intent(context, SingleAudioCallActivity.class);
        starter.putExtra("callType", TYPE_OUTGOING);
        starter.putExtra("userModel", userModel);
        starter.putExtra("isSpeedMode", isSpeedMode);
        starter.putExtra("scene", scene);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


}
