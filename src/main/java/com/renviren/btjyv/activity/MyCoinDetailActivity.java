/*
 * Shows the signed-in user's coin detail entries in a pull-to-refresh list. initData wires the
 * refresh listener and adapter, then autoRefresh starts the first load through that listener into
 * loadCoinDetails. On success, the response replaces the contents of the coinDetails list that the
 * adapter reads from. Both success and failure end the refresh indicator.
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
import com.renviren.btjyv.adapter.mine.CoinDetailAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.mine.CoinDetailResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;

public class MyCoinDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    @SuppressLint("NonConstantResourceId")
    public ImageView backIv;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    public CoinDetailAdapter adapter;
    /**
     * Handed to the adapter by reference, so it must be changed in place rather than reassigned,
     * or the adapter would keep showing the old list.
     */
    public List<CoinDetailResult.CoinDetail> coinDetails = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_my_coin_detail;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarMode(this, true, true);
        // The placeholder view takes the status bar's height so that the title row sits below the
        // transparent status bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    @Override
    public void initData() {
        // The request carries no page parameter, so there is nothing further to load and only
        // pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadCoinDetails());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoinDetailAdapter(R.layout.item_integral_detail, coinDetails);
        rvContent.setAdapter(adapter);
        // Must follow setOnRefreshListener, because the automatic refresh reaches loadCoinDetails
        // only through that listener.
        refreshLayout.autoRefresh();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            // Closes the screen through ActivityStack rather than calling finish directly.
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    private void loadCoinDetails() {
        JSONObject jsonObject = new JSONObject();
        // The body is a JSON object that holds only the user id; a user id of 42 becomes
        // {"userId":42}.
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getCoinDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CoinDetailResult.CoinDetail>>() {
                    @Override
                    public void onSuccess(String message, List<CoinDetailResult.CoinDetail> coinDetailList) {
                        // Clears and then refills the adapter's own list, so a refresh replaces
                        // entries instead of appending to them.
                        coinDetails.clear();
                        coinDetails.addAll(coinDetailList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        // Ending the refresh here as well keeps the spinner from staying on after
                        // a failed request, and the message is then shown as a short toast.
                        refreshLayout.finishRefresh();
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
