/*
 * Shows the call speed-matching screen: a busy/idle panel, today's match count, call minutes and
 * diamonds, and a toggle that starts or pauses speed matching. initView binds the views and draws
 * the toggle from the open flag kept by UserManager. It also publishes the matching label on the
 * "SpeedStart" LiveDataBus channel, and initData then fetches the stats and the busy state. The
 * toggle changes the UI and the shared flag before the server call; switchSpeedStatus rolls both
 * back on failure and re-runs initData on success. The busy state is read back from tvIsBusy's
 * label text, so the click checks depend on what initData or loadOnlineSetup last wrote there.
 */
package com.renviren.btjyv.activity;

import android.Manifest;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.OnlineSetupBean;
import com.renviren.btjyv.bean.SpeedRulesBean;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import app.event2.LiveDataBus;
import app.permission.PermissionUtils;
import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClickUtils;

/**
 * Views are bound in initView and every tap on the three action views arrives through onClick,
 * which this class supplies as the listener.
 */
public class SpeedDatingRulesActivity extends BaseActivity implements View.OnClickListener {
    public TextView tvRightAction, tvIsBusy, tvBusyHint, tvReopenRecommend, tvNumberOfMatches, tvCallDuration, tvPointsToday,  tvOpenRecommendSpeed,tvSpeedStatus,tvSpeedHint;
    public LinearLayout llIsBusy;

    public ImageView ivRuleStatus;
    public int lastStatus = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_speed_dating_rules;
    }

    @Override
    public void initView() {
        View headView = findViewById(R.id.view_statusbar);
        View backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(view -> {
            finish();
        });
        tvRightAction=findViewById(R.id.tv_right);
        tvIsBusy = findViewById(R.id.tv_is_busy);
        llIsBusy = findViewById(R.id.ll_is_busy);
        tvBusyHint = findViewById(R.id.tv_busy_hint);
        tvReopenRecommend = findViewById(R.id.tv_reopen_recommend);
        tvNumberOfMatches = findViewById(R.id.tv_number_of_matches);
        tvCallDuration = findViewById(R.id.tv_call_duration);
        tvPointsToday = findViewById(R.id.tv_points_today);

        //开启关闭通话速配
        tvOpenRecommendSpeed = findViewById(R.id.tv_open_recommend_speed);
        tvSpeedStatus = findViewById(R.id.tv_speed_status);
        tvSpeedHint = findViewById(R.id.tv_speed_hint);
        ivRuleStatus = findViewById(R.id.iv_rule_status);

        StatusBarUtils.setTransparentStatusBar(SpeedDatingRulesActivity.this);
        StatusBarUtils.setStatusBarStyleForActivity(SpeedDatingRulesActivity.this, true, true);
        headView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        // Global debouncing ignores a tap that comes within 1000 ms of an earlier debounced click,
        // so a double tap cannot send two toggle or two reopen requests.
        ClickUtils.applyGlobalDebouncing(new View[]{
                tvRightAction,
                tvReopenRecommend,
                tvOpenRecommendSpeed
        }, 1000L, this);

        // Label, icon, status text and hint all follow isOpenSpeed; the same pairs of strings and
        // drawables are repeated in switchSpeedStatus.onError and onClick, so a text change must
        // be made in all three places.
        tvOpenRecommendSpeed.setText(UserManager.get().isOpenSpeed() ? "暂停通话速配":"开始通话速配");
        ivRuleStatus.setImageResource(UserManager.get().isOpenSpeed()?R.drawable.ic_speed_rule_stop:R.drawable.ic_speed_rule_start);
        tvSpeedStatus.setText(UserManager.get().isOpenSpeed() ? "匹配中···":"已暂停");
        tvSpeedHint.setText(UserManager.get().isOpenSpeed() ? "请您保持在线状态以免错过速配" : "开启速配后系统将随机推荐缘分给你～");
        // Observers of "SpeedStart" get "" while paused and "匹配中···" while matching, so they match
        // the stored flag as soon as this screen opens.
        LiveDataBus.getInstance().getLive("SpeedStart", String.class).setValue(!UserManager.get().isOpenSpeed() ? "":"匹配中···");
    }

    @Override
    public void initData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getQuickMatchingInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<SpeedRulesBean>() {
                    @Override
                    public void onSuccess(String msg, SpeedRulesBean speedRulesBean) {
                        // Three cases follow from onlineSetup: 3 gives "忙碌", a selected panel and
                        // an enabled reopen button; 2 gives "空闲", an unselected panel and a
                        // disabled button; any other value gives "空闲" with a selected panel and an
                        // enabled button, whose tap onClick then ignores because of the label.
                        String value = speedRulesBean.getOnlineSetup() != 3 ? "空闲" : "忙碌";
                        tvIsBusy.setText(value);
                        // The count is formatted with %s, so a setup count of 5 shows as
                        // "每日可手动切换空闲5/10次".
                        tvBusyHint.setText(String.format("每日可手动切换空闲%s/10次",speedRulesBean.getSetupCount()));
                        llIsBusy.setSelected(speedRulesBean.getOnlineSetup() != 2);
                        tvReopenRecommend.setBackgroundResource(speedRulesBean.getOnlineSetup() == 2 ? R.drawable.shape_subject_btn_bg : R.drawable.ic_now_recharge_bg);
                        tvReopenRecommend.setEnabled(speedRulesBean.getOnlineSetup() != 2);
                        // The number is turned into a string first; each suffix begins with two
                        // tabs, which setStyledText uses as the split point.
                        setStyledText(tvNumberOfMatches, "" + speedRulesBean.getMatchCount(), "\t\t次\n匹配数");
                        setStyledText(tvCallDuration, "" + speedRulesBean.getCallTime(), "\t\t分\n通话时间");
                        setStyledText(tvPointsToday, "" + speedRulesBean.getCowryCount(), "\t\t钻石\n今日钻石");
                    }

                    // On failure nothing changes, so tvIsBusy keeps its layout text, and the label
                    // checks in onClick compare against that.
                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Styles number+text in three runs: from the start to the first tab (the number) black at
     * 31dp; from the first tab to the first newline (the unit) black at 18dp; from the newline to
     * the end (the caption) grey at 16dp. For "12" and "\t\t次\n匹配数", combined is "12\t\t次\n匹配数"
     * with length 9, split = 2 and split2 = 5.
     */
    private void setStyledText(TextView textView, String number, String text) {
        String combined = String.format("%s%s", number, text);
        SpannableString spannableString = new SpannableString(combined);
        int split = combined.indexOf("\t");
        int split2 = combined.indexOf("\n");
        int len = combined.length();
        // EXCLUSIVE_EXCLUSIVE ranges touch without overlapping, since each one ends at the index
        // where the next begins.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(31, true), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), split, split2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), split, split2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6B717E")), split2, len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), split2, len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Sends status 2 and on success shows the same state as initData's onlineSetup == 2 case,
     * updating only the busy panel and the setup count, not the match stats.
     */
    private void loadOnlineSetup() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("status", 2);
        RetrofitHelper.getApiService().getOnlineSetup(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<OnlineSetupBean>() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(String msg, OnlineSetupBean onlineSetupBean) {
                String value = "空闲";
                tvIsBusy.setText(value);
                tvReopenRecommend.setBackgroundResource(R.drawable.shape_subject_btn_bg);
                tvReopenRecommend.setEnabled(false);
                llIsBusy.setSelected(false);
                tvBusyHint.setText(String.format("每日可手动切换空闲%s/10次",onlineSetupBean.getSetupCount()));
            }
        });
    }


    /**
     * Sends the new matching state to the server after onClick has already updated the UI and the
     * stored flag. A status of 1 is sent when pausing and 0 when starting.
     */
    private void switchSpeedStatus(int checkedType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("status", checkedType);
        RetrofitHelper.getApiService().doSpeedSwitch(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onError(String msg) {
                // Rollback: checkedType 1 came from a pause request, so open becomes true and the
                // screen, stored flag and bus value go back to matching; 0 goes back to paused.
                // The server message is then shown.
                boolean open = checkedType == 1;
                UserManager.get().setOpenSpeed(open);
                tvOpenRecommendSpeed.setText(open ? "暂停通话速配":"开始通话速配");
                ivRuleStatus.setImageResource(open?R.drawable.ic_speed_rule_stop:R.drawable.ic_speed_rule_start);
                tvSpeedStatus.setText(open ? "匹配中···":"已暂停");
                tvSpeedHint.setText(open ? "请您保持在线状态以免错过速配" : "开启速配后系统将随机推荐缘分给你～");
                LiveDataBus.getInstance().getLive("SpeedStart", String.class).setValue(!open ? "":"匹配中···");
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String msg, Object alreadySpeedSwitchTimeVOObjectCommonResult) {
                // On success the stats and busy panel are fetched again, so counts changed by the
                // switch are shown.
                initData();
            }
        });
    }
    @Override
    public void onClick(View view) {
        // The three checks are separate ifs, not else-ifs; each one compares against a different
        // view, so only one can match a given tap.
        if (tvRightAction.equals(view)) {
            PopupHelper.showHowSpeedRule(this);
        }

        if (tvReopenRecommend.equals(view)) {
            // Busy state is read from the label text: reopening is only requested while the panel
            // shows "忙碌". This also blocks taps when the button is enabled but the label reads
            // "空闲".
            if(tvIsBusy.getText().toString().equals("空闲")){
                return;
            }
            loadOnlineSetup();
        }

        if (tvOpenRecommendSpeed.equals(view)) {
            // Matching cannot be toggled while the label shows "忙碌"; the user has to reopen
            // recommendations first.
            if(tvIsBusy.getText().toString().equals("忙碌")){
                ToastUtils.showShort("忙碌状态下无法进行速配，请重新开启推荐");
                return;
            }
            LogUtils.e(UserManager.get().isOpenSpeed());
            // Both RECORD_AUDIO and CAMERA are requested; if they are not granted, the callback
            // changes nothing and no request is sent.
            PermissionUtils.requestPermissionsAndNotify(this, (granted) -> {
                if (granted) {
                    if (UserManager.get().isOpenSpeed()) {
                        tvOpenRecommendSpeed.setText( "开始通话速配");
                        UserManager.get().setOpenSpeed(false);
                        ivRuleStatus.setImageResource(R.drawable.ic_speed_rule_start);
                        tvSpeedStatus.setText("已暂停");
                        tvSpeedHint.setText("开启速配后系统将随机推荐缘分给你～");
                        LiveDataBus.getInstance().getLive("SpeedStart", String.class).setValue("");
                        // Pausing sends status 1, so a failed call is rolled back to open in
                        // onError.
                        switchSpeedStatus(1);
                    } else {
                        tvOpenRecommendSpeed.setText( "暂停通话速配");
                        UserManager.get().setOpenSpeed(true);
                        ivRuleStatus.setImageResource(R.drawable.ic_speed_rule_stop);
                        tvSpeedStatus.setText("匹配中···");
                        tvSpeedHint.setText("请您保持在线状态以免错过速配");
                        // Starting sends status 0, so a failed call is rolled back to paused in
                        // onError.
                        switchSpeedStatus(0);
                        LiveDataBus.getInstance().getLive("SpeedStart", String.class).setValue("匹配中···");
                    }
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }

    }

}
