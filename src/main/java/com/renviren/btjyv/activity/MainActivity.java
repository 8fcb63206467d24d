package com.renviren.btjyv.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.renviren.btjyv.view.DragView;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.push.PushHelper;

/**
 * The main screen: the tab pages in a ViewPager under the tab bar. A push that opened the app
 * arrives as the "OfflineMessage" extra and is handled once the screen is up.
 */
public class MainActivity extends BaseActivity {

    /**
     * Online notices kept for ManOnlineTipActivity while the app runs.
     */
    public static final List<DynamicNotice> DYNAMIC_NOTICES = new ArrayList<>();

    public ViewPager mContentVp;
    public TabPagerLayout tabPagerLayout;
    public DragView dragview;

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        mContentVp.setOffscreenPageLimit(fragments.size());
        mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabPagerLayout.setupWithViewPager(mContentVp);
    }

    @Override
    public void initData() {
        OfflineMessageBean bean = (OfflineMessageBean) getIntent().getSerializableExtra("OfflineMessage");
        if (bean != null) {
            PushHelper.handleOfflineMessage(bean);
        }
    }
}
