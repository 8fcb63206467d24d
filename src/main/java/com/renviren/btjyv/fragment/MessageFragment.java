/*
 * Sets up the messages tab: a spacer sized to the device's status bar, and a ViewPager whose
 * TabFragmentAdapter builds ConversationFragment, ChumFragment and CallRecordsFragment from their
 * classes, in that tab order. A TabPagerLayout strip is bound to the pager, and each tab's label
 * is drawn by its own MsgLabelHolder on that strip.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;

import app.statusbar.StatusBarUtils;
import tab.holder.MsgLabelHolder;
import tab.holder.TabInfoBuilder;

/**
 * Messages tab of the main screen: the conversations, the close friends and the call records, one
 * page each.
 */
public class MessageFragment extends BaseFragment {

    public ViewPager viewPager;
    public TabPagerLayout tabLayout;
    public TabFragmentAdapter pagerAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_message_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // -1 is MATCH_PARENT for the width; the height equals the status bar's, so the content
        // below begins beneath it.
        view.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(getActivity())));
        viewPager = view.findViewById(R.id.content_vp);
        tabLayout = view.findViewById(R.id.category_rg);
        // The child fragment manager is used because the pages are nested inside this fragment and
        // follow its lifecycle.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), viewPager);
        pagerAdapter.addTabs(TabInfoBuilder.create().title(getString(R.string.msg_tab_conversation)).fragmentClass(ConversationFragment.class).holder(new MsgLabelHolder(tabLayout)).build(),
                TabInfoBuilder.create().title(getString(R.string.msg_tab_chum)).fragmentClass(ChumFragment.class).holder(new MsgLabelHolder(tabLayout)).build(),
                TabInfoBuilder.create().title(getString(R.string.msg_tab_call)).fragmentClass(CallRecordsFragment.class).holder(new MsgLabelHolder(tabLayout)).build());
        // Bound after addTabs, so the pager already holds its three pages when the strip attaches.
        tabLayout.setupWithViewPager(viewPager);
    }
}
