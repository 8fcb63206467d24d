/*
 * Shows six fixed Integral rows in a two-column grid. It is the first page of MyIntegralActivity's
 * pager and uses the same layout, view ids and data as IntegralLastWeakFragment.
 */
package com.renviren.btjyv.home.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.bean.Integral;
import com.renviren.btjyv.home.mine.adapter.IntegralAdapter;
import com.renviren.btjyv.view.GradientColorTextView;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public class IntegralThisWeakFragment extends BaseFragment {
    public GradientColorTextView tvTotalIntegral;
    public TextView tvTotalIntegerWeek;
    public RecyclerView rvIntegralWeak;
    public IntegralAdapter integralAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_integral_this_weak;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Base setup runs first, then the views are found in the layout inflated from initLayout's
        // resource.
        super.initView(view, savedInstanceState);
        tvTotalIntegral = view.findViewById(R.id.tv_total_integral);
        tvTotalIntegerWeek = view.findViewById(R.id.tv_tv_total_integer_week);
        rvIntegralWeak = view.findViewById(R.id.rv_intergral_weak);
        // Two columns per row turn the six rows into three lines of two cards.
        rvIntegralWeak.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        integralAdapter = new IntegralAdapter(R.layout.layout_integral_item);
        // Filling the adapter before setAdapter means the grid appears already populated.
        loadIntegralList();
        rvIntegralWeak.setAdapter(integralAdapter);
    }

    /**
     * Builds the six entries in display order and passes them to the adapter. Each one holds a
     * label, a double amount and an int that may be positive, negative or zero.
     */
    private void loadIntegralList() {
        List<Integral> integrals = new ArrayList<>();
        integrals.add(new Integral("聊天奖励", 211111.0, 150));
        integrals.add(new Integral("礼物奖励", 1233.0, -150));
        integrals.add(new Integral("语音通话奖励", 211111.0, 150));
        integrals.add(new Integral("视频通话奖励", 123.0, -150));
        integrals.add(new Integral("邀请奖励", 211111.0, 150));
        integrals.add(new Integral("活动奖励", 123.0, 0));
        integralAdapter.setList(integrals);
    }

}
