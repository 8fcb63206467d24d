/*
 * Waiting screen for a speed-dating match. initView registers for EventBus events and
 * AVCallManager match callbacks, shows the user's avatar, then runs the gold check, which either
 * opens a recharge popup or sends the match request. After server success it calls
 * AVCallManager.onManStartSpeedDating; from then on the screen reacts to the listener callbacks,
 * updating the countdown in onTick and closing in stopMatchCall. onDestroy removes both
 * registrations made in initView.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;
import app.callback.ActionCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedDatingActivity extends BaseActivity implements AVCallManager.AVMatchCallListener {

    @BindView(R.id.iv_avater)
    public RoundedImageView iv_avater;
    @BindView(R.id.tv_countdown)
    public RoundTextView tv_countdown;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Request type constants; only TYPE_SPEED is sent in this class.
     */
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_SPEED = 1;

    @Override
    public int onCreate() {
        return R.layout.activity_speed_dating;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this,false,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this) ));
        EventBus.getDefault().register(this);
        AVCallManager.getInstance().addAVMatchCallListener(this);
        // The avatar is loaded from the user's icon path appended to a fixed static host.
        Glide.with(this).load("https://static.app.example" + UserManager.get().getIcon()).into(iv_avater);
        checkGoldAndStart();
    }

    private void checkGoldAndStart() {
        // Threshold of 30 gold: a balance of 29 opens the recharge popup and sends nothing, while
        // 30 or more goes on to the request.
        if (UserManager.get().getGold() < 30) {
            PopupHelper.showCoinRechargeOrInsufficient(this, 3, new ActionCallback() {
                @Override
                public void onConfirm() {
                }
            });
        } else {
            requestSpeedDating();
        }
    }

    private void requestSpeedDating() {
        // Returns early while isSpeedMatch() is true, so reruns of the gold check from onSynDate
        // do not send a second request during a running match.
        if (AVCallManager.getInstance().isSpeedMatch()) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        // The body carries the user id and TYPE_SPEED, which is 1.
        object.put("type", TYPE_SPEED);
        RetrofitHelper.getApiService().onManSpeedDating(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String message) {
                        // On failure only a toast is shown; the screen stays open and no match is
                        // started.
                        ToastUtil.toastShortMessage(message);
                    }

                    @Override
                    public void onSuccess(String code, Object data) {
                        AVCallManager.getInstance().onManStartSpeedDating(3);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initView; without this the destroyed activity would keep
        // receiving events and match callbacks.
        EventBus.getDefault().unregister(this);
        AVCallManager.getInstance().removeAVMatchCallListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // After a payment event, user data is refreshed only when getSex() returns 1; other values
        // ignore the event.
        if ("pay_success".equals(event.type)) {
            if (UserManager.get().getSex() == 1) {
                requestUserData();
            }
        }
    }


    @Override
    public void onSynDate() {
        super.onSynDate();
        // Reruns the gold check each time the base class reports synced data, so a balance raised
        // to 30 or more leads to the request.
        checkGoldAndStart();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back_iv, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Back does not call finish() itself; it asks AVCallManager to stop the call, and
                // this class closes only in stopMatchCall or onTick.
                AVCallManager.getInstance().onStopCall();
                break;
            case R.id.tv_right:
                PopupHelper.showSpeedRule(this, 1);
                break;
        }
    }


    /**
     * The match-start and next-call callbacks are left empty; this screen acts only on the stop
     * and tick callbacks.
     */
    @Override
    public void startMatchCall(UserModel callerModel, UserModel calleeModel, int matchType) {

    }

    @Override
    public void onCallNext(int callStatus) {

    }

    @Override
    public void stopMatchCall() {
        finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates to whole seconds, so 45999 ms shows as 45s.
        tv_countdown.setText(millisUntilFinished/1000+"s");
        // Closes with a busy toast once the whole-second value reaches 20, for example 20400 /
        // 1000 = 20, rather than waiting for zero.
        if(millisUntilFinished/1000==20){
            ToastUtils.showShort("当前较为繁忙请稍后再试");
            finish();
        }
    }
}
