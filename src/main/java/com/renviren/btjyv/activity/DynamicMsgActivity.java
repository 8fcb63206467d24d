/*
 * Lists notices of type "lifeRecordInform" with pull-to-refresh and paging, and opens the details
 * screen for a tapped notice. DynamicNoticeManager loads the notices and reports back to this
 * activity through onSuccess or onError. The isRefreshing flag, set by the refresh and load-more
 * listeners, decides whether a result replaces the list or is appended to it. Load-more stays off
 * until a page of at least 100 arrives. Leaving the screen clears the manager's mark-read flag.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.dynamic.DynamicMsgAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.renviren.btjyv.fragment.dynamic.DynamicNoticeManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.statusbar.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DynamicMsgActivity extends BaseActivity implements DynamicNoticeManager.NoticeLoadCallback {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rec_dynamic)
    public RecyclerView recyclerView;
    @BindView(R.id.back_iv)
    public ImageView backIv;

    /**
     * True after a pull-to-refresh; false initially and after a load-more. onSuccess reads it to
     * choose between replacing and appending.
     */
    public boolean isRefreshing;
    public DynamicMsgAdapter adapter;

    @Override
    public int onCreate() {
        return R.layout.activity_dynamic_msg;
    }

    @Override
    public void initData() {

    }

    /**
     * Gives the placeholder view the status bar's height so content starts below the now
     * transparent bar. LinearLayout params are used, so the placeholder's parent must be a
     * LinearLayout.
     */
    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        setupList();
    }

    /**
     * The adapter is attached before the first load so the callback always has a list to fill. The
     * empty view shows until items arrive.
     */
    private void setupList() {
        adapter = new DynamicMsgAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view_msg);
        // The first load passes no cursor. isRefreshing is still false, so onSuccess appends these
        // results to the empty adapter.
        DynamicNoticeManager.getInstance().loadNotices("lifeRecordInform", null, true, this);
        // Paging is off until onSuccess sees a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Makes onSuccess replace the whole list with the fresh first page.
                DynamicMsgActivity.this.isRefreshing = true;
                DynamicNoticeManager.getInstance().loadNotices("lifeRecordInform", null, true, DynamicMsgActivity.this);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Clearing the flag makes onSuccess append the next page after the items already
                // shown.
                DynamicMsgActivity.this.isRefreshing = false;
                // Continue after the last notice already shown
                DynamicNoticeManager.getInstance().loadNotices("lifeRecordInform", (DynamicNotice) DynamicMsgActivity.this.adapter.getItem(DynamicMsgActivity.this.adapter.getData().size() - 1), true, DynamicMsgActivity.this);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The tapped notice's record id and reply id go to DynamicDetailsActivity as
                // "dynamic_id" and "dynamic_comment_id".
                DynamicNotice dynamicNotice = (DynamicNotice) baseQuickAdapter.getData().get(position);
                Intent intent = new Intent(DynamicMsgActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("dynamic_id", dynamicNotice.getLifeRecordId());
                intent.putExtra("dynamic_comment_id", dynamicNotice.getLifeRecordReplyId());
                DynamicMsgActivity.this.startActivity(intent);
            }
        });

        backIv.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Does nothing once the screen is finishing or its views are unbound. Both indicators are
     * finished as failed, so whichever one is spinning stops, and the message is shown as a toast.
     */
    @Override
    public void onError(int code, String msg) {
        if (isFinishing() || refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Results that arrive while the activity is finishing are dropped. The adapter is updated
     * before the null check on refreshLayout, so data is still applied if only the layout is gone.
     * For example, a page of 37 turns load-more off, while 100 keeps it on.
     */
    @Override
    public void onSuccess(List<DynamicNotice> list) {
        if (!isFinishing()) {
            if (isRefreshing) {
                adapter.setNewInstance(list);
            } else {
                adapter.addData(list);
            }
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // A full page of 100 means more may follow
            refreshLayout.setEnableLoadMore(list.size() >= 100);
        }
    }

    /**
     * The manager is shared through getInstance, so its mark-read flag outlives this activity
     * unless it is cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DynamicNoticeManager.getInstance().clearMarkReadFlag();
    }
}
