/*
 * Shows the signed-in user's points entries in a pull-to-refresh list, using the same CoinDetail
 * entries as the coin screen but a different endpoint and adapter. initData sets the refresh
 * listener before calling autoRefresh, so the first load runs through loadIntegralDetails. A
 * successful response refills, in place, the coinDetails list that the adapter holds. The back
 * icon finishes the activity, and the back_points view opens a points popup.
 */
package com.renviren.btjyv.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.mine.IntegralDetailAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.mine.CoinDetailResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;

public class MyIntegralDetailActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    @SuppressLint("NonConstantResourceId")
    public ImageView backIv;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    public IntegralDetailAdapter adapter;
    /**
     * Passed to the adapter by reference, so a refresh must change its contents rather than assign
     * a new list.
     */
    public List<CoinDetailResult.CoinDetail> coinDetails = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_my_integral_detail;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarMode(this, true, true);
        // Sizes the placeholder view to the status bar height so that content starts below the
        // transparent bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    @Override
    public void initData() {
        // The request has no paging parameter, so load-more is switched off and only
        // pull-to-refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadIntegralDetails());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegralDetailAdapter(R.layout.item_integral_detail, coinDetails);
        rvContent.setAdapter(adapter);
        // Fires the refresh listener set above, which sends the initial request.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.back_iv, R.id.back_points})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_iv) {
            // Calls finish directly, unlike the coin detail screen, which goes through
            // ActivityStack.
            finish();
        } else if (viewId == R.id.back_points) {
            PopupHelper.showPoints(this);
        }
    }

    private void loadIntegralDetails() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getCrowyDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CoinDetailResult.CoinDetail>>() {
                    @Override
                    public void onSuccess(String message, List<CoinDetailResult.CoinDetail> coinDetailList) {
                        // Replaces the list contents so that each refresh shows only the latest
                        // response.
                        coinDetails.clear();
                        coinDetails.addAll(coinDetailList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        // Only ends the refresh spinner; unlike the coin detail screen, no message
                        // is shown on failure.
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
