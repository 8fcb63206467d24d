/*
 * Lists notices about users who came online and lets the viewer greet a whole group or open a chat
 * with one user. initView sets up the header and asks DynamicNoticeManager for "sysmsg" notices,
 * with this activity as the callback. onSuccess appends the result to the static
 * MainActivity.DYNAMIC_NOTICES list that initData handed to NoticeAdapter, then redraws it. Each
 * row holds a nested three-column grid driven by OnlineTipUserAdapter. The row button joins that
 * group's user ids and posts them through requestAccost, and onDestroy clears the manager's
 * mark-read flag.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.OnlineTipBean;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.renviren.btjyv.fragment.dynamic.DynamicNoticeManager;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.huawei.hms.framework.common.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.statusbar.StatusBarUtils;
import app.util2.DateUtils2;

public class ManOnlineTipActivity extends BaseActivity implements DynamicNoticeManager.NoticeLoadCallback {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    public NoticeAdapter noticeAdapter;

    /**
     * Sends one greet request for every id in oppositeId, a comma-joined string, on behalf of the
     * current user. Type "2" and isClose 0 are always sent as fixed values. Success and error each
     * only show a toast, and the list itself is not changed.
     */
    private void requestAccost(String oppositeId) {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("userId", UserManager.get().getId());
        jsonParams.put("oppositeIds", oppositeId);
        jsonParams.put("type", "2");
        jsonParams.put("isClose", 0);

        RetrofitHelper.getApiService().doAccost(IdeaApi.getRequestBody(jsonParams.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<CommonResult.SweetData>() {
            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(String msg, CommonResult.SweetData ret) {
                ToastUtil.toastShortMessage("已问候");
            }
        });

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the static shared list itself, so the appends in onSuccess and the
        // positions used in the click handler below refer to the same entries.
        noticeAdapter = new NoticeAdapter(R.layout.adapter_online_tip, MainActivity.DYNAMIC_NOTICES);
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Only rtv_one_key is registered as a child click view, in the NoticeAdapter
                // constructor, so this runs for that button. Position indexes DYNAMIC_NOTICES, the
                // list the adapter shows.
                StringBuilder sb = new StringBuilder();
                for (OnlineTipBean tipBean : MainActivity.DYNAMIC_NOTICES.get(position).getOnlineTipBeans()) {
                    sb.append(tipBean.getUserId()).append(",");
                }

                // Drops the trailing comma, so users 12 and 34 build "12,34," and become "12,34".
                String oppositeId = sb.substring(0, sb.length() - 1);
                requestAccost(oppositeId);
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        ((TextView) findViewById(R.id.tv_title)).setText("上线通知");
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.back_instruction).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_tip)).setText("点击好友昵称，主动和他打招呼能获得更多喜欢哦～");
        // Paging and pull-to-refresh are both off, so the list is filled only by the load below.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Results arrive through this activity's onSuccess or onError, which it implements as
        // NoticeLoadCallback.
        DynamicNoticeManager.getInstance().loadNotices("sysmsg", null,
                true, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DynamicNoticeManager.getInstance().clearMarkReadFlag();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_reply_msg;
    }

    @Override
    public void onSuccess(List<DynamicNotice> noticeList) {
        // An empty result leaves the list unchanged, but the adapter is redrawn either way.
        if (noticeList.size() != 0)
            MainActivity.DYNAMIC_NOTICES.addAll(noticeList);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {

    }

    /**
     * Binds one notice per row: its formatted send time and a grid of its users.
     */
    public static class NoticeAdapter extends BaseQuickAdapter<DynamicNotice, BaseViewHolder> {
        public NoticeAdapter(int layoutResId, @Nullable List<DynamicNotice> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.rtv_one_key);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DynamicNotice item) {
            holder.setText(R.id.rtv_time, DateUtils2.formatListTime(item.getSendTime()));
            RecyclerView recyclerView = holder.getView(R.id.rv_online_user_list);
            // A new layout manager and child adapter are made on every bind, so a recycled row
            // never keeps the users of the notice it showed before. The grid has three columns and
            // scrolls vertically.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
            OnlineTipUserAdapter adapter = new OnlineTipUserAdapter(R.layout.adapter_tip_user, item.getOnlineTipBeans());
            recyclerView.setAdapter(adapter);
            // The lambda captures item, so position indexes this notice's own user list. Tapping a
            // user opens a chat using that user's nickname, id and logo.
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                OnlineTipBean tipBean = item.getOnlineTipBeans().get(position);
                IMHelper.toChat(getContext(), tipBean.getNickName(), tipBean.getUserId(), tipBean.getLogo());
            });
        }
    }

    public static class OnlineTipUserAdapter extends BaseQuickAdapter<OnlineTipBean, BaseViewHolder> {
        public OnlineTipUserAdapter(int layoutResId, @Nullable List<OnlineTipBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, OnlineTipBean item) {
            // Nicknames are stored Base64-encoded and decoded to text here. A null nickname is
            // replaced by an empty string, so decode never receives null.
            holder.setText(R.id.rtv_tip_user, StringUtils.byte2Str(Base64Utils.decode(item.getNickName() == null ? "" : item.getNickName())));
        }
    }
}
