/*
 * Hosts a two-tab feed of dynamics in a ViewPager, together with a button for posting a new
 * dynamic and an entry to the dynamic messages screen that carries an unread badge. initView
 * registers with DynamicNoticeManager under a key, and the manager then calls updateUnread with
 * counts that drive the badge. Any movement of the pager releases every GSY video player, so a
 * video playing in one tab stops when the user switches. Posting passes a fast-click check, a
 * certification check and a request for storage and camera permissions before the send popup
 * opens, anchored to the send button.
 */
package com.renviren.btjyv.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.DynamicMsgActivity;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.fragment.dynamic.AttentionDynamicFragment;
import com.renviren.btjyv.fragment.dynamic.DynamicNoticeManager;
import com.renviren.btjyv.fragment.dynamic.RecommendDynamicFragment;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.flyco.roundview.RoundTextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.PopupHelper;
import tab.holder.MsgLabelHolder;
import tab.holder.TabInfoBuilder;

public class HomeDynamicFragment extends BaseFragment implements DynamicNoticeManager.UnreadListener {

    public ViewPager viewPager;
    public TabFragmentAdapter pagerAdapter;
    public TabPagerLayout tabLayout;
    public LinearLayout sendLayout;
    public ConstraintLayout msgLayout;
    public RoundTextView unreadText;

    @Override
    public int initLayout() {
        return R.layout.fragment_home_dynamic;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(getActivity())));
        viewPager = view.findViewById(R.id.content_vp);
        tabLayout = view.findViewById(R.id.category_rg);
        sendLayout = view.findViewById(R.id.ll_send);
        msgLayout = view.findViewById(R.id.cl_msg);
        unreadText = (RoundTextView) view.findViewById(R.id.tv_dynamic_num);

        // From here on updateUnread can be called, and it writes to unreadText, so the views have
        // to be bound before this registration.
        DynamicNoticeManager.getInstance().register("lifeRecordInform", this);

        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), viewPager);
        // An offscreen limit of 2 keeps both tab fragments alive while switching between them, so
        // neither is rebuilt.
        viewPager.setOffscreenPageLimit(2);
        // The order of the tabs fixes their pager positions: the recommended feed is at 0 and the
        // followed feed at 1.
        pagerAdapter.addTabs(TabInfoBuilder.create().title("推荐").fragmentClass(RecommendDynamicFragment.class).holder(new MsgLabelHolder(tabLayout)).build(),
                TabInfoBuilder.create().title("关注").fragmentClass(AttentionDynamicFragment.class).holder(new MsgLabelHolder(tabLayout)).build());
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll frame, even a small drag, so video playback ends as
                // soon as the pager starts to move.
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sendLayout.setOnClickListener(v -> {

            if (ClickUtils.isFastClick()) {
                return;
            }

            // When the check returns true the click is dropped and nothing else happens.
            if (PopupHelper.checkCertification(getContext())) {
                return;
            }

            PermissionUtils.requestPermissionsAndNotify(getActivity(), granted -> {
                if (granted) {
                    // The popup is anchored to sendLayout and opens only if all three permissions
                    // are granted.
                    PopupHelper.showBubbleSendDynamic(getContext(), sendLayout);
                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        });

        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getContext(), DynamicMsgActivity.class));
            }
        });
    }

    @Override
    public void updateUnread(int num) {
        // A count of zero or less hides the badge; 5 shows "5" and 150 is capped at "99+".
        if (num <= 0) {
            unreadText.setVisibility(View.GONE);
        } else {
            unreadText.setVisibility(View.VISIBLE);
            if (num > 99) {
                unreadText.setText("99+");
            } else {
                unreadText.setText(num + "");
            }
        }
    }
}
