/*
 * Lists special coin packages in a three-column grid and starts payment through PayManager.wxPay
 * for a tapped package. initView shows the copy cached in UserManager at once, then
 * loadSpecialCoins fetches from a separate API base URL, writes the result back to UserManager and
 * replaces the list. refreshCoinConfig lets a caller re-show that cache, and onDestroyView cancels
 * PayManager's pay helper.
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
import com.renviren.btjyv.chat.adp.SpecialCoinAdapter;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.pay.PayManager;

public class SpecialFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SpecialCoinAdapter adapter;

    public static SpecialFragment newInstance() {
        return new SpecialFragment();
    }

    private void loadSpecialCoins() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserManager.get().getId());

        RetrofitHelper.getApiService("https://api.server.example/").getSpecialCoin(map)
                .compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<List<CoinBean>>() {

            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(String msg, List<CoinBean> dataObject) {
                // The cache is written before display so refreshCoinConfig and the next initView
                // show the same list.
                UserManager.get().setSpecialCoinConfig(dataObject);
                adapter.setList(dataObject);
            }
        });
    }

    /**
     * Does nothing when reFresh is false; when true it shows whatever UserManager currently holds.
     */
    public void refreshCoinConfig(boolean reFresh) {
        if (reFresh) {
            adapter.setList(UserManager.get().getSpecialCoinConfig());
        }
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        recyclerView = v.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new SpecialCoinAdapter(R.layout.adapter_coin_special);
        recyclerView.setAdapter(adapter);
        // The cached config is shown only when present and non-empty; the network load below runs
        // in every case.
        if (UserManager.get().getSpecialCoinConfig() != null &&
                !UserManager.get().getSpecialCoinConfig().isEmpty()){
            adapter.setList(UserManager.get().getSpecialCoinConfig());
        }
        loadSpecialCoins();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // SpecialFragment.this is needed because the listener's parameter named adapter
                // hides the field.
                CoinBean data = SpecialFragment.this.adapter.getItem(position);
                // A package whose t_times has reached t_limited_times ignores the tap; with a
                // limit of 1, one use stops here.
                if(data.getT_times() >= data.getT_limited_times()){
                    return;
                }
                // Selection and flag 2 are set before payment starts; how they change the row is
                // up to SpecialCoinAdapter.
                SpecialFragment.this.adapter.setSelectedPosition(position);
                data.setFlag(2);
                PayManager.getInstance().wxPay(getActivity(), data.getT_id(), data.getT_price(), data.getT_des());

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_recycler;
    }
}
