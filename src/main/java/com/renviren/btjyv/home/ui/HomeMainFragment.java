/*
 * Builds the home screen: a status bar spacer, a festival image shown according to a flag on the
 * user, shortcut entries, a looping two-image banner, a headlines strip that sticks to the top
 * while scrolling, and a tab pager whose tabs depend on the white-list flag. The outer
 * SmartRefreshLayout forwards refresh and load-more to the current tab fragment when it is a
 * RecommendFragment or a HighQualityFragment. For the sticky strip, a Runnable posted after layout
 * creates a placeholder view and a scroll threshold; onScrollChange then moves headLines between
 * ttLayout and topLayout, putting the placeholder in its old place. Lifecycle hooks stop the
 * notify banner when the view is destroyed and HeadLinesManager when the fragment stops.
 */
package com.renviren.btjyv.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.LongImageActivity;
import com.renviren.btjyv.activity.MyVerificationActivity;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.OperationClearResult;
import com.renviren.btjyv.fragment.HighQualityFragment;
import com.renviren.btjyv.fragment.RecommendFragment;
import com.renviren.btjyv.helper.HeadLinesManager;
import com.renviren.btjyv.view.HeadLinesView;
import com.renviren.btjyv.view.VerticalBannerView;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.views.ImageBannerViewHolder;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.PopupHelper;
import tab.holder.LargeLabelHolder;
import tab.holder.TabInfoBuilder;

public class HomeMainFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener {

    public HeadLinesView headLines;
    public LinearLayout workLayout;
    public LinearLayout ttLayout;
    public LinearLayout topLayout;
    public VerticalBannerView notifyBanner;
    public NestedScrollView scrollView;
    public ImageView festivalImage;
    public SmartRefreshLayout refreshLayout;
    /**
     * Banner pages are OperationClearResult items, and an item's id picks the detail image opened
     * on click.
     */
    public MZBannerView<OperationClearResult> banner;

    public View stickyView;
    /**
     * Scroll offset in pixels at which the headlines stick; it stays 0 until the Runnable posted
     * in initView has run.
     */
    public int scrollThreshold;

    @Override
    public int initLayout() {
        return R.layout.fragment_home_main;
    }

    private void initBanner() {

        List<OperationClearResult> list = new ArrayList<>();
        list.add(new OperationClearResult(0, "", "", 5000, R.drawable.icon_fraud_prevention));
        list.add(new OperationClearResult(1, "", "", 5000, R.drawable.ic_promotion_policy_banner));

        banner.setCanLoop(true);
        // ImageBannerViewHolder::new supplies a view holder for each page.
        banner.setPages(list, ImageBannerViewHolder::new);
        banner.setDelayedTime(5000);
        banner.start();
        banner.setBannerPageClickListener((view, position) -> {

            if (ClickUtils.isFastClick()) {
                return;
            }

            Intent intent = new Intent(getActivity(), LongImageActivity.class);
            // The clicked item's id picks the detail drawable passed as the "resource" extra; only
            // ids 0 and 1 are mapped.
            int type = list.get(position).getId();
            switch (type) {
                case 0:
                    intent.putExtra("resource", R.drawable.icon_fraud_prevention_details);
                    break;
                case 1:
                    intent.putExtra("resource", R.drawable.ic_promotion_policy_details);
                    break;
            }
            startActivity(intent);

        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        view.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(getActivity())));

        ViewPager viewPager = view.findViewById(R.id.content_vp);
        TabPagerLayout tabLayout = view.findViewById(R.id.category_rg);
        ImageView iv_rank = view.findViewById(R.id.iv_rank);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        topLayout = view.findViewById(R.id.layout_top);
        ttLayout = view.findViewById(R.id.layout_tt);
        scrollView = view.findViewById(R.id.scrollview);
        workLayout = view.findViewById(R.id.layout_work);
        headLines = view.findViewById(R.id.layout_headlines);
        notifyBanner = view.findViewById(R.id.layout_msg_notify);
        scrollView.setOnScrollChangeListener(this);
        // The notify banner starts hidden, and onDestroyView still stops it.
        notifyBanner.setVisibility(View.GONE);
        banner = view.findViewById(R.id.my_banner);
        festivalImage = view.findViewById(R.id.iv_aty);

        User user = UserManager.get().getUser();
        // The image is shown only when the flag is 1; it is loaded from a static host joined with
        // the user's icon path.
        if (user.getIsFestival() == 1) {
            festivalImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load("https://static.example" + user.getIconFestival()).into(festivalImage);
        } else {
            festivalImage.setVisibility(View.GONE);
        }
        // Opens the festival web page with passToken and userId added as query parameters. The
        // user object is captured when initView runs, so the base URL is the one read then.
        com.blankj.utilcode.util.ClickUtils.applyGlobalDebouncing(festivalImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoTitleWebActivity.start(getActivity(),
                        user.getUrlFestival() + "?passToken=" + UserManager.get().getPassToken() + "&userId=" + UserManager.get().getId());
            }
        });
        view.findViewById(R.id.layout_rewu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the certification check returns true the task screen does not open;
                // otherwise it is started with request code 1000.
                if (PopupHelper.checkCertification(getActivity())) {
                    return;
                }
                Intent intent = new Intent(mContext, TaskActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        view.findViewById(R.id.layout_ver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyVerificationActivity.class));
            }
        });
        // Opens the ranking web page with passToken and userId in the query; single debouncing
        // applies only to this view.
        com.blankj.utilcode.util.ClickUtils.applySingleDebouncing(iv_rank, v -> {
            NoTitleWebActivity.start(getActivity(),
                    "https://activity.example/ranking/ranking.html?passToken=" + UserManager.get().getPassToken() + "&userId=" + UserManager.get().getId());
        });
        // Placeholder view keeps the headlines' space once they stick to the top
        headLines.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until after layout, so getHeight and getMeasuredHeight
                // return real sizes. If workLayout measures 300 and SizeUtils.dp2px(10.0F) returns 30, the
                // threshold is 270.
                stickyView = new View(requireActivity());
                // The placeholder is as tall as the headlines, so ttLayout keeps its height once
                // the headlines move out of it.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, headLines.getHeight());
                stickyView.setLayoutParams(layoutParams);
                scrollThreshold = workLayout.getMeasuredHeight() - SizeUtils.dp2px(10.0F);
            }
        });


        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), viewPager);
        // A flag of 1 gives two tabs, recommended and nearby; any other value gives only the
        // recommended tab.
        if (UserManager.get().getIsWhiteList() == 1) {
            adapter.addTabs(TabInfoBuilder.create().title(getString(R.string.recommend)).fragmentClass(RecommendFragment.class).holder(new LargeLabelHolder(tabLayout)).build(),
                    TabInfoBuilder.create().title(getString(R.string.nearby)).fragmentClass(HighQualityFragment.class).holder(new LargeLabelHolder(tabLayout)).build());
        } else {
            adapter.addTabs(TabInfoBuilder.create().title(getString(R.string.recommend)).fragmentClass(RecommendFragment.class).holder(new LargeLabelHolder(tabLayout)).build());
        }

        tabLayout.setupWithViewPager(viewPager);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The refresh layout goes to the current tab if it is one of these two types; no
                // other type is handled here.
                if (adapter.getCurrentFragment() instanceof RecommendFragment) {
                    ((RecommendFragment) adapter.getCurrentFragment()).loadMore(refreshLayout);
                } else if (adapter.getCurrentFragment() instanceof HighQualityFragment) {
                    ((HighQualityFragment) adapter.getCurrentFragment()).loadMore(refreshLayout);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh is routed the same way as load-more, based on the fragment currently
                // shown.
                if (adapter.getCurrentFragment() instanceof RecommendFragment) {
                    ((RecommendFragment) adapter.getCurrentFragment()).refresh(refreshLayout);
                } else if (adapter.getCurrentFragment() instanceof HighQualityFragment) {
                    ((HighQualityFragment) adapter.getCurrentFragment()).refresh(refreshLayout);
                }
            }
        });

        //初始化banner
        initBanner();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // notifyBanner is bound in initView, so the null check covers a view destroyed before that
        // ran.
        if (notifyBanner != null) {
            notifyBanner.stop();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // stickyView stays null until the posted Runnable runs, so scroll events that come before
        // layout change nothing.
        if (stickyView != null && headLines != null) {
            if (scrollY >= scrollThreshold) {
                // The parent check makes each swap happen once per crossing. With a threshold of
                // 270, scrolling from 260 to 280 moves the headlines into topLayout, 280 to 300
                // does nothing, and going back to 250 restores them.
                if (headLines.getParent() != topLayout) {
                    ttLayout.removeView(headLines);
                    ttLayout.addView(stickyView);
                    topLayout.addView(headLines);
                    topLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (headLines.getParent() != ttLayout) {
                    // The headlines leave topLayout before going back into ttLayout, because a
                    // view can have only one parent.
                    topLayout.removeView(headLines);
                    ttLayout.removeView(stickyView);
                    ttLayout.addView(headLines);
                    topLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells HeadLinesManager the fragment has stopped; there is no matching call in onStart.
        HeadLinesManager.get().onStop();
    }

}
