/*
 * Shows a task center: a header with the user's recommended score and avatar, above a tab strip
 * linked to a pager of fragments. The intent extra type picks the tab set: 1 gives two
 * score-description tabs, and any other value gives three task-list tabs. The header's right link
 * reopens this same screen with type 1. The header data is fetched again on every resume, and the
 * three task lists in the response are posted to named sticky LiveDataBus channels rather than
 * handed to fragments. initView must run before initData, because initData reads type and the
 * views that initView looks up.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.TaskCenterBean;
import com.renviren.btjyv.fragment.ScoreDescriptionFragment;
import com.renviren.btjyv.fragment.TaskListFragment;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import io.reactivex.disposables.Disposable;

import app.event2.LiveDataBus;
import app.statusbar.StatusBarUtils;
import tab.holder.TabInfo;
import tab.holder.TabInfoBuilder;
import tab.holder.TaskHolder;

public class WomanTaskCenterActivity extends BaseActivity
{
    public TextView titleView;
    public TextView rightView;
    public RoundedImageView userAvatar;
    public TextView recommendedScoreView;
    public TabPagerLayout categoryTabs;
    public ViewPager contentPager;

    /**
     * Tab-set selector read from the launching intent; it is 0 when the extra is absent.
     */
    public int type;
    /**
     * Handle of the latest task-center load. It is set in onSubscribe and disposed in onDestroy.
     */
    private Disposable taskCenterRequest;

    @Override
    public int onCreate() {
        return R.layout.activity_woman_task_center;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        View statusBar = findViewById(R.id.view_statusbar);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Gives the placeholder the status bar's height so the header starts below the transparent
        // bar.
        statusBar.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });
        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_right);
        userAvatar = findViewById(R.id.riv_user_ic);
        recommendedScoreView = findViewById(R.id.tv_recommended_score);
        categoryTabs = findViewById(R.id.category_rg);
        contentPager = findViewById(R.id.content_vp);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running when the screen goes is dropped, so it touches no view of it.
        if (taskCenterRequest != null) {
            taskCenterRequest.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the score and task lists when the user comes back
        // from another screen.
        loadTaskCenter();
    }

    private void loadTaskCenter(){
        JSONObject obj = new JSONObject();
        obj.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onWomanTaskCenter(IdeaApi.getRequestBody(obj.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<TaskCenterBean>()
                {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the Disposable is kept here, for onDestroy to cancel.
                        taskCenterRequest = d;
                    }

                    @Override
                    public void onSuccess(String message, TaskCenterBean result) {
                        // The %s format prints the score in its string form.
                        recommendedScoreView.setText(String.format("%s", result.getScore()));
                        // Relative avatar paths are served from the static host
                        if (result.getHeadImg() != null && result.getHeadImg().contains("http")) {
                            Glide.with(WomanTaskCenterActivity.this).load(result.getHeadImg()).into(userAvatar);
                        }else{
                            Glide.with(WomanTaskCenterActivity.this).load("https://static.cdn.example" + result.getHeadImg()).into(userAvatar);
                        }
                        // Each list goes to its own key. Because the channels are sticky, the last
                        // value is kept for observers that attach after this response.
                        LiveDataBus.getInstance().getSticky("NewTask", List.class).postValue(result.getNewTask());
                        LiveDataBus.getInstance().getSticky("LevelTask", List.class).postValue(result.getLevelTask());
                        LiveDataBus.getInstance().getSticky("DailyTask", List.class).postValue(result.getDailyTask());

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    @Override
    public void initData() {
        // Opens another instance of this activity in score-description mode.
        rightView.setOnClickListener(v->{
            Intent intent = new Intent(this, WomanTaskCenterActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), contentPager);
        // Score mode sets the title and hides the right link. Both tabs reuse
        // ScoreDescriptionFragment and are told apart by the args type, 0 or 1.
        if (type == 1) {
            titleView.setText("\u5206\u503c\u8bf4\u660e");
            rightView.setVisibility(View.GONE);
            Bundle args = new Bundle();
            args.putInt("type", 0);
            TabInfo info1 = TabInfoBuilder.create()
                    .title("\u8bb0\u5206\u89c4\u5219")
                    .fragmentClass(ScoreDescriptionFragment.class)
                    .holder(new TaskHolder(categoryTabs))
                    .args(args)
                    .build();
            Bundle args2 = new Bundle();
            args2.putInt("type", 1);
            TabInfo info2 = TabInfoBuilder.create()
                    .title("\u63a8\u8350\u5206")
                    .fragmentClass(ScoreDescriptionFragment.class)
                    .holder(new TaskHolder(categoryTabs))
                    .args(args2)
                    .build();
            fragmentAdapter.addTabs(info1, info2);

        }else{
            // Task mode builds three TaskListFragment tabs whose args type is 1, 2 and 3, in tab
            // order.
            Bundle args = new Bundle();
            args.putInt("type", 1);
            Bundle args2 = new Bundle();
            args2.putInt("type", 2);
            Bundle args3 = new Bundle();
            args3.putInt("type", 3);
            TabInfo info1 = TabInfoBuilder.create()
                    .title("\u65b0\u624b\u4efb\u52a1")
                    .fragmentClass(TaskListFragment.class)
                    .holder(new TaskHolder(categoryTabs))
                    .args(args)
                    .build();
            TabInfo info2 = TabInfoBuilder.create()
                    .title("\u7b49\u7ea7\u4efb\u52a1")
                    .fragmentClass(TaskListFragment.class)
                    .holder(new TaskHolder(categoryTabs))
                    .args(args2)
                    .build();
            TabInfo info3 = TabInfoBuilder.create()
                    .title("\u6bcf\u65e5\u4efb\u52a1")
                    .fragmentClass(TaskListFragment.class)
                    .holder(new TaskHolder(categoryTabs))
                    .args(args3)
                    .build();
            fragmentAdapter.addTabs( info1, info2, info3);
        }

        // Links tab clicks and page swipes; this runs after every tab has been added to the
        // adapter.
        this.categoryTabs.setupWithViewPager(contentPager);
        // A limit of 3 is more than either tab set needs, so every page stays alive off screen and
        // switching tabs doesn't recreate fragments.
        contentPager.setOffscreenPageLimit(3);
    }

}
