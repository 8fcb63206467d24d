package com.renviren.btjyv.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.fragment.HomeFragment;
import com.renviren.btjyv.fragment.MessageFragment;
import com.renviren.btjyv.fragment.MineFragment;
import com.renviren.btjyv.helper.HeadLinesManager;
import com.renviren.btjyv.home.ui.DatingFragment;
import com.renviren.btjyv.home.ui.HomeDynamicFragment;
import com.renviren.btjyv.home.ui.HomeMainFragment;
import com.renviren.btjyv.home.ui.WhiteListHomeFragment;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.DragView;
import com.renviren.btjyv.view.RecommendPopup;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.push.PushHelper;
import tab.holder.MsgLabelHolder;
import tab.holder.TabLabelHolder;

/**
 * The main screen: the tab pages in a ViewPager under the tab bar. A push that opened the app
 * arrives as the "OfflineMessage" extra and is handled once the screen is up.
 */
public class MainActivity extends BaseActivity {

    /**
     * Online notices kept for ManOnlineTipActivity while the app runs.
     */
    public static final List<DynamicNotice> DYNAMIC_NOTICES = new ArrayList<>();

    /**
     * Tab positions; task results name them by number ("index" 0 home, 1 dating, 2 dynamics).
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_DATING = 1;
    public static final int TAB_DYNAMIC = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;

    public ViewPager mContentVp;
    public TabPagerLayout tabPagerLayout;
    public DragView dragview;

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public final List<TabLabelHolder> labelHolders = new ArrayList<>();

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
        addTab(homeFragment(), R.string.tab_home);
        addTab(new DatingFragment(), R.string.tab_dating);
        addTab(new HomeDynamicFragment(), R.string.tab_dynamic);
        addTab(new MessageFragment(), R.string.tab_message);
        addTab(new MineFragment(), R.string.tab_mine);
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
        // Each label gets its holder's look; the holders follow the selected page.
        for (int i = 0; i < tabPagerLayout.getChildCount(); i++) {
            TabLabelHolder holder = new MsgLabelHolder(tabPagerLayout);
            holder.position = i;
            holder.bindLabel((TextView) tabPagerLayout.getChildAt(i), i == mContentVp.getCurrentItem());
            labelHolders.add(holder);
        }
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (TabLabelHolder holder : labelHolders) {
                    holder.setSelected(holder.position == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void addTab(Fragment fragment, int titleId) {
        fragments.add(fragment);
        titles.add(getString(titleId));
    }

    /**
     * Whitelisted users get the home with speed dating, users in a blocked area the plain list,
     * everyone else the home with banner and headlines.
     */
    public static Fragment homeFragment() {
        if (UserManager.get().getIsWhiteList() == 1) {
            return new WhiteListHomeFragment();
        }
        if (UserManager.get().getUser().getIsBlockedArea() == 1) {
            return new HomeFragment();
        }
        return new HomeMainFragment();
    }

    @Override
    public void initData() {
        OfflineMessageBean bean = (OfflineMessageBean) getIntent().getSerializableExtra("OfflineMessage");
        if (bean != null) {
            PushHelper.handleOfflineMessage(bean);
        }
        app.update.UpdateHelper.getInstance().startUpdate(this, null);
        com.renviren.btjyv.helper.TripartiteScriptManager.get().detectTripartiteScript();
        if (UserManager.get().getSex() == 1) {
            offerOneKeyChat();
        }
    }

    /**
     * A man is offered the users oneKeyChat picks, to greet them all with one tap.
     */
    private void offerOneKeyChat() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().oneKeyChat(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onSuccess(String msg, List<UserInfoBean> users) {
                        if (users != null && !users.isEmpty()) {
                            new XPopup.Builder(MainActivity.this).asCustom(new RecommendPopup(MainActivity.this, users)).show();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * The task screens opened from the tabs answer with the tab to show under "index".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("index")) {
            switchTab(data.getIntExtra("index", 0));
        }
    }

    /**
     * Shows the tab at the index.
     */
    public void switchTab(int index) {
        mContentVp.setCurrentItem(index);
    }

    /**
     * Releases the headline manager with the screen, so its banner is called no more and the next
     * main screen gets a fresh manager for the user then signed in.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HeadLinesManager.get().onRelease();
    }

    public int getCurrentTabIndex() {
        return mContentVp.getCurrentItem();
    }

    /**
     * Same as getCurrentTabIndex; the headline banner asks by this name.
     */
    public int getCurrentIndex() {
        return getCurrentTabIndex();
    }
}
