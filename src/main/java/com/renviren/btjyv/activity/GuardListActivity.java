/*
 * Shows the guard ranking for the user given in the "userId" extra and lets the signed-in user pay
 * to move up. Loading runs as a chain. requestGuardianList fills the adapter, then calls
 * requestGuardStatus, whose reply goes to updateGuardTip and ends the pull-to-refresh.
 * updateGuardTip stores the cost (sweetCoin), the gap (sweetValDiff) and the rank (guardLocation),
 * which onClick and pushSweetValue read later. A successful push updates the local gold and calls
 * autoRefresh, which runs the same chain again through the refresh listener.
 */
package com.renviren.btjyv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.GuardListAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.GuardianList;
import com.renviren.btjyv.bean.HasOnTheGuardianList;
import com.renviren.btjyv.bean.PushOnGuardianRank;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.flyco.roundview.RoundViewDelegate;
import app.util2.ActivityStack;
import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class GuardListActivity extends BaseActivity {
    /**
     * Id of the user whose list is shown. It is -1 when the extra is missing, and then initData
     * finishes the activity.
     */
    public int userId;
    public int guardType;
    @BindView(R.id.back_iv)
    public ImageView back_iv;
    @BindView(R.id.content_rv)
    public RecyclerView content_rv;
    public GuardListAdapter guardAdapter;
    /**
     * Temperature gap from the last status reply. It is sent unchanged as sweetVal when pushing.
     */
    public double sweetValDiff;
    @BindView(R.id.layout_bottom)
    public LinearLayout layout_bottom;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rtv_guard_jump)
    public RoundLinearLayout rtv_guard_jump;
    @BindView(R.id.rtv_guard_tip)
    public RoundTextView rtv_guard_tip;
    @BindView(R.id.rtv_jump)
    public RoundTextView rtv_jump;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    /**
     * Rank index from the last ranked status reply, where 0 means first place. It stays -1 until
     * such a reply arrives.
     */
    public int guardLocation = -1;
    /**
     * Coin cost from the last status reply. -1 means no cost is known yet.
     */
    public int sweetCoin = -1;
    /**
     * The guardian flag value that means the signed-in user is not on the list.
     */
    public String notRankedFlag = "0";

    @SuppressLint({"SetTextI18n"})
    private void updateGuardTip(String msg, HasOnTheGuardianList hasOnTheGuardianList) {
        // The three branches cover not ranked, ranked first, and ranked below first. Only the
        // first and last branches store a new gap and cost and make the jump button clickable.
        if (hasOnTheGuardianList.getGuardianFlag().equals(this.notRankedFlag)) {
            this.rtv_guard_tip.setText("您还未上榜，距上榜还差" + hasOnTheGuardianList.getSweetValDiff() + " ℃ 亲密度");
            this.sweetValDiff = hasOnTheGuardianList.getSweetValDiff();
            this.sweetCoin = hasOnTheGuardianList.getSweetCoin();
            this.rtv_guard_jump.setClickable(true);
        } else if (hasOnTheGuardianList.getLocation().intValue() == 0) {
            // Location 0 means the current user already holds the top place.
            this.guardLocation = hasOnTheGuardianList.getLocation().intValue();
            this.rtv_jump.setText("亲密度第一");
            RoundViewDelegate delegate = this.rtv_guard_jump.getDelegate();
            RoundViewDelegate delegate2 = this.rtv_jump.getDelegate();
            delegate.setBackgroundColor(Color.parseColor("#AAA7FF"));
            delegate2.setBackgroundColor(Color.parseColor("#AAA7FF"));
            // The place shown is location + 1, so location 0 is shown as place 1.
            this.rtv_guard_tip.setText("您的亲密度排名第" + (hasOnTheGuardianList.getLocation().intValue() + 1) + "位");
        } else {
            this.guardLocation = hasOnTheGuardianList.getLocation().intValue();
            this.rtv_guard_jump.setClickable(true);
            // This tip names place `location` itself, which is the place just above the user's own
            // place of location + 1. For example, location 3 means the user is fourth, and the tip
            // gives the gap to third.
            this.rtv_guard_tip.setText("您已上榜，距离第" + hasOnTheGuardianList.getLocation() + "位，还需" + hasOnTheGuardianList.getSweetValDiff() + "℃");
            RoundViewDelegate delegate3 = this.rtv_guard_jump.getDelegate();
            RoundViewDelegate delegate4 = this.rtv_jump.getDelegate();
            delegate3.setBackgroundColor(Color.parseColor("#F776A9"));
            delegate4.setBackgroundColor(Color.parseColor("#F776A9"));
            this.rtv_jump.setText("上升一名");
            this.sweetValDiff = hasOnTheGuardianList.getSweetValDiff();
            this.sweetCoin = hasOnTheGuardianList.getSweetCoin();
        }
    }

    @SuppressLint({"CheckResult"})
    private void applyGuardianList(String msg, GuardianList guardianList) {
        // A null or empty list leaves the adapter's current rows unchanged. The status request
        // runs either way.
        if (guardianList != null && guardianList.getGuardianList() != null && !guardianList.getGuardianList().isEmpty()) {
            this.guardAdapter.setList(guardianList.getGuardianList());
        }
        requestGuardStatus();
    }

    private void requestGuardianList() {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(this.userId));
        RetrofitHelper.getApiService("https://api.app.example/").requestQueryGuardianList(jSONObject).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<GuardianList>() {
            @Override
            @SuppressLint({"CheckResult"})
            public void onSuccess(String msg, GuardianList guardianList) {
                GuardListActivity.this.applyGuardianList(msg, guardianList);
            }

            @Override
            public void onError(String msg) {
                LogUtils.eTag("requestGuardList::onError::", msg);
                // A failed list request stops the refresh spinner and skips the status request.
                GuardListActivity.this.refreshLayout.finishRefresh();
            }
        });
    }

    private void requestGuardStatus() {
        JSONObject jSONObject = new JSONObject();
        // gUserId is the listed user and mUserId is the signed-in user, the same pairing the push
        // request uses.
        jSONObject.put("gUserId", Integer.valueOf(this.userId));
        jSONObject.put("mUserId", Integer.valueOf(UserManager.get().getId()));
        RetrofitHelper.getApiService("https://api.app.example/").requestQueryOnTheGuardianList(jSONObject).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<HasOnTheGuardianList>() {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onSuccess(String msg, HasOnTheGuardianList hasOnTheGuardianList) {
                GuardListActivity.this.updateGuardTip(msg, hasOnTheGuardianList);
                // The spinner stops only after the status reply, so one pull-to-refresh covers
                // both requests.
                GuardListActivity.this.refreshLayout.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                GuardListActivity.this.refreshLayout.finishRefresh();
            }
        });
    }

    private void pushSweetValue() {
        // Uses the cost from the last status response. While sweetCoin is still -1, no status has
        // arrived yet, so nothing is sent.
        if (this.sweetCoin == -1) {
            return;
        }
        // With too little gold the user is sent to MyCoinActivity instead. For example, gold 50
        // against a cost of 80 opens it, while gold 80 goes ahead.
        if (UserManager.get().getGold() < this.sweetCoin) {
            ToastUtils.showShort("您的金币不够! 请充值");
            startActivity(new Intent(this, MyCoinActivity.class));
            return;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("gUserId", Integer.valueOf(this.userId));
        jSONObject.put("mUserId", Integer.valueOf(UserManager.get().getId()));
        jSONObject.put("sweetVal", Double.valueOf(this.sweetValDiff));
        RetrofitHelper.getApiService("https://api.app.example/").requestPushOnGuardianRank(jSONObject).compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver<PushOnGuardianRank>() {
            @Override
            public void onSuccess(String msg, PushOnGuardianRank pushOnGuardianRank) {
                // The local gold is replaced by the value the server returns rather than reduced
                // here.
                UserManager.get().setGold(pushOnGuardianRank.getWithholdCoin());
                // Fires the refresh listener set in initData, which reloads the list and the
                // status so the new rank and cost replace the old ones.
                GuardListActivity.this.refreshLayout.autoRefresh();
                EventBus.getDefault().post(new EventBusMode(5));
            }

            // Failures are ignored, and gold and the stored values stay as they were.
            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void initData() {
        this.userId = getIntent().getIntExtra("userId", -1);
        this.guardType = getIntent().getIntExtra("typeGuard", -1);
        if (this.userId == -1) {
            finish();
            return;
        }
        // The bottom bar is hidden on the user's own guard list.
        if (this.userId == UserManager.get().getId()) {
            // 8 is GONE and 0 is VISIBLE. The 4 used below is INVISIBLE, which keeps the space
            // tv_right takes up.
            this.layout_bottom.setVisibility(8);
        } else {
            this.layout_bottom.setVisibility(0);
        }
        // tv_right stays hidden when typeGuard is 1 or the signed-in user's sex value is 0, and is
        // shown otherwise.
        if (this.guardType == 1) {
            this.tv_right.setVisibility(4);
        } else if (UserManager.get().getSex() == 0) {
            this.tv_right.setVisibility(4);
        } else {
            this.tv_right.setVisibility(0);
        }
        // The first load is started directly. Pull-to-refresh then reuses requestGuardianList, and
        // load-more is turned off.
        requestGuardianList();
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @org.jetbrains.annotations.NotNull RefreshLayout layout) {
                GuardListActivity.this.requestGuardianList();
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.activity_guard_list;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        this.view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this)));
        this.content_rv.setLayoutManager(new LinearLayoutManager(this));
        GuardListAdapter guardListAdapter = new GuardListAdapter(R.layout.adapter_guard_item2);
        this.guardAdapter = guardListAdapter;
        this.content_rv.setAdapter(guardListAdapter);
    }

    @OnClick({R.id.back_iv, R.id.tv_right, R.id.rtv_guard_jump})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            ActivityStack.getInstance().finishActivity(this);
        } else if (id != R.id.rtv_guard_jump) {
            if (id != R.id.tv_right) {
                return;
            }
            PopupHelper.showOneKeyTip(this);
        } else if (this.guardLocation == 0) {
            ToastUtils.showShort("您的亲密度已经第一!");
            // updateGuardTip makes the button clickable again if a later reply shows the user
            // below first place.
            this.rtv_guard_jump.setClickable(false);
        } else {
            this.rtv_guard_jump.setClickable(true);
            pushSweetValue();
        }
    }
}
