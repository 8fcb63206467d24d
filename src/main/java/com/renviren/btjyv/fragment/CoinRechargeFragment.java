/*
 * Shows coin recharge packages in a three-column grid and starts a payment when one is tapped.
 * initView first fills the grid from the package list cached in UserManager, if there is one.
 * loadRechargeRules then fetches fresh packages, stores them back in that cache and replaces the
 * grid. Payment goes through the shared PayManager, whose pay helper is cancelled when the view is
 * destroyed.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.chat.adp.CallCoinAdapter;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.pay.PayManager;

public class CoinRechargeFragment extends BaseFragment {
    public RecyclerView rechargeList;
    public CallCoinAdapter coinAdapter;

    public static CoinRechargeFragment newInstance() {
        CoinRechargeFragment fragment = new CoinRechargeFragment();
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        rechargeList = view.findViewById(R.id.rv_content);
        rechargeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        coinAdapter = new CallCoinAdapter(R.layout.adapter_call_coin_item2);
        rechargeList.setAdapter(coinAdapter);
        // Showing the cached list first keeps the grid filled while the request runs. With no
        // cache, the grid stays empty until the request returns.
        if (UserManager.get().getCoinConfig() != null && !UserManager.get().getCoinConfig().isEmpty()) {
            coinAdapter.setList(UserManager.get().getCoinConfig());
        }
        loadRechargeRules();
        coinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CoinBean item = coinAdapter.getItem(position);
                // The tapped package gets flag 1, and its id, price and description are handed to
                // PayManager.wxPay.
                item.setFlag(1);
                PayManager.getInstance().wxPay(getActivity(), item.getT_id(), item.getT_price(), item.getT_des());

            }
        });
    }

    private void loadRechargeRules() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("user_id", UserManager.get().getId());
        // Uses an API service built for a separate base URL and sends the user id under "user_id".
        // A failure only shows a toast and leaves the cached packages in the grid.
        RetrofitHelper.getApiService("https://api.service.example/").getRechargeRule(maps)
                .compose(RxUtil.rxSchedulerHelper(CoinRechargeFragment.this, false, ""))
                .subscribe(new ResponseObserver<List<CoinBean>>() {

                    @Override
                    public void onSuccess(String msg, List<CoinBean> data) {
                        UserManager.get().setCoinConfig(data);
                        coinAdapter.setList(data);
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.toastShortMessage(e);
                    }
                });
    }

    /**
     * When called with true for the first visibility, reloads the grid from the cached packages.
     */
    public void onUserVisible(boolean isFirstVisible) {
        if (isFirstVisible) {
            coinAdapter.setList(UserManager.get().getCoinConfig());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels PayManager's pay helper along with this view.
        PayManager.getInstance().cancelPayHelper();
    }
}
