/*
 * Builds the home screen: a ViewPager with a tab bar, a filter button that opens a popup under the
 * tab bar, and two icons that log an analytics event before opening the coin screen or the task
 * screen. The pager adapter gets a single tab for RecommendFragment, and then the tab layout is
 * bound to the pager.
 */
package com.renviren.btjyv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.view.CustomPartShadowPopupView;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.umeng.analytics.MobclickAgent;

import com.blankj.utilcode.util.ClickUtils;
import tab.holder.TabInfoBuilder;
import tab.holder.LargeLabelHolder;
import com.lxj.xpopup.XPopup;

public class HomeFragment extends BaseFragment {

    @Override
    public int initLayout() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        /**
         * {@link RecommendFragment}  推荐
         */

        ViewPager viewPager = view.findViewById(R.id.content_vp);
        // Also serves as the anchor that the filter popup drops down from.
        TabPagerLayout tabPagerLayout = view.findViewById(R.id.category_rg);

        // Debounced, so quick repeated taps open only one popup.
        ClickUtils.applySingleDebouncing((TextView) view.findViewById(R.id.filter_btn), view1 -> showFilterPopup(tabPagerLayout));

        ImageView ivMessage = view.findViewById(R.id.tv_get_coin);
        com.bumptech.glide.Glide.with(this).load(R.mipmap.jinbi).into(ivMessage);
        ClickUtils.applySingleDebouncing(ivMessage, view1 -> {
            MobclickAgent.onEvent(mContext, "event_10019");
            startActivity(new Intent(mContext, MyCoinActivity.class));
        });
        // The variable is reused for the second icon; the first icon's listener is already
        // attached and is not affected.
        ivMessage = view.findViewById(R.id.tv_get_coin_action);

        ClickUtils.applySingleDebouncing(ivMessage, view1 -> {
            MobclickAgent.onEvent(mContext, "event_10008");
            startActivity(new Intent(mContext, TaskActivity.class));
        });
        // Pages are created through the child fragment manager, so the tab fragment lives inside
        // this fragment; the pager gets its one tab before setViewPager binds the tab layout to
        // it.
        new TabFragmentAdapter(getChildFragmentManager(), viewPager)
                .addTab(TabInfoBuilder.create()
                        .title(getString(R.string.recommend))
                        .fragmentClass(RecommendFragment.class)
                        .holder(new LargeLabelHolder(tabPagerLayout))
                        .build());
        tabPagerLayout.setViewPager(viewPager);
    }

    /**
     * Builds a new popup on each call, anchored to the given view, with click-through off and the
     * soft keyboard not opened, and shows it at once.
     */
    private void showFilterPopup(View view) {
        ((CustomPartShadowPopupView) new XPopup.Builder(mContext)
                .atView(view)
                .isClickThrough(false)
                .autoOpenSoftInput(Boolean.FALSE)
                .asCustom(new CustomPartShadowPopupView(mContext)))
                .show();
    }
}
