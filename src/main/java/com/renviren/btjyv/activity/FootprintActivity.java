/*
 * Shows two FootprintFragment pages in a ViewPager under a tab strip. The first page gets a Bundle
 * with "type" 2 and the second gets "type" 1. Each tab has its own TabNumberHolder on the same
 * TabPagerLayout. initView builds the tabs and links the strip to the pager. Later,
 * refreshCurrentTab pushes a count into the first tab's holder.
 */
package com.renviren.btjyv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.fragment.FootprintFragment;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;

import app.statusbar.StatusBarUtils;
import tab.holder.TabInfoBuilder;
import tab.holder.TabNumberHolder;

public class FootprintActivity extends BaseActivity {
    /**
     * Created in initView and null until then, which refreshCurrentTab checks for.
     */
    public TabNumberHolder firstTabController;
    @BindView(R.id.content_vp)
    public ViewPager mContentVp;
    public TabNumberHolder secondTabController;
    @BindView(R.id.category_rg)
    public TabPagerLayout tabPagerLayout;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @Override
    public void initData() {
    }

    // Only the first tab ("who viewed me") shows a count.
    public void refreshCurrentTab(int count) {
        TabNumberHolder tabNumberHolder;
        // Returns if page 0 is not showing or its holder is not built yet. For example, with page
        // 1 selected, refreshCurrentTab(5) changes nothing.
        if (this.mContentVp.getCurrentItem() != 0 || (tabNumberHolder = this.firstTabController) == null) {
            return;
        }
        tabNumberHolder.setCount(count);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_footprint;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // -1 is MATCH_PARENT. The spacer's height is set to the status bar height so the content
        // starts below the now transparent bar.
        this.view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this)));
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), this.mContentVp);
        // A limit of 2 covers both pages, so switching tabs never tears down either fragment's
        // view.
        this.mContentVp.setOffscreenPageLimit(2);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        // The holders are stored in the fields as the tabs are built, so the fields and the
        // adapter share the same objects.
        tabFragmentAdapter.setTabs(TabInfoBuilder.create().title("谁看过我").fragmentClass(FootprintFragment.class).args(bundle).holder(this.firstTabController = new TabNumberHolder(this.tabPagerLayout)).build(), TabInfoBuilder.create().title("我看过谁").args(bundle2).fragmentClass(FootprintFragment.class).holder(this.secondTabController = new TabNumberHolder(this.tabPagerLayout)).build());
        this.tabPagerLayout.setViewPager(this.mContentVp);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FootprintActivity.this.finish();
            }
        });
    }
}
