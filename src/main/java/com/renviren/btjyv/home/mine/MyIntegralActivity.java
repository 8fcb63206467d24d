/*
 * Sets up a screen with a status-bar spacer, a two-column grid of six fixed Integral rows, and a
 * two-page pager titled by a sliding tab strip. initData writes today's date into
 * tv_integral_time. Tapping that text opens a date picker limited to today through 29 days ahead,
 * and a pick overwrites both the text and selectedTime. Each click target in the @OnClick list
 * goes through onViewClick, which switches on the view id to open another screen, close this one,
 * show a tip popup or open the picker.
 */
package com.renviren.btjyv.home.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.WithdrawRuleActivity;
import com.renviren.btjyv.adapter.CommonViewPagerAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.bean.Integral;
import com.renviren.btjyv.home.mine.adapter.IntegralAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import app.util2.ActivityStack;
import app.util2.PopupHelper;
import app.util2.DateUtils2;
import app.statusbar.StatusBarUtils;

/** @noinspection ALL*/
public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.view_statusbar)
    public View mStatusBarView;
    @BindView(R.id.rv_intergral)
    public RecyclerView rv_intergral;
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tv_Integral_exchange)
    public TextView tv_Integral_exchange;
    @BindView(R.id.back_iv_integral)
    public ImageView back_iv_integral;
    @BindView(R.id.explanation_iv)
    public ImageView explanation_iv;
    @BindView(R.id.explanation_iv_2)
    public ImageView explanation_iv_2;
    @BindView(R.id.explanation_iv_3)
    public ImageView explanation_iv_3;
    @BindView(R.id.tv_integral_time)
    public TextView tv_integral_time;
    public CommonViewPagerAdapter viewPagerAdapter;
    public IntegralAdapter integralAdapter;
    /**
     * Same year-month-day pattern as the picker callback, so both paths write text in one format.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Mirrors tv_integral_time's text. Both writers set the text first and read it back, so the
     * two values stay equal.
     */
    public String selectedTime;
    /**
     * Order matches the fragments added in initView: index 0 is IntegralThisWeakFragment and index
     * 1 is IntegralLastWeakFragment.
     */
    public final String[] tabTitles = {"本周钻石分析", "上周钻石分析"};

    private void showTimePicker() {
        // 获取当前日期
        final Calendar now = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month's end rolls over: day 20 of a
        // 31-day month plus 29 is day 49, stored as day 18 of the next month. Hour and minute stay
        // those of now, since this set call leaves them alone.
        end.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 29); // 结束日期为29天后

        // 创建日期选择器，选中日期后写入 tv_integral_time
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            // Runs when a date is confirmed. It formats the chosen Date's milliseconds as
            // year-month-day and writes the result into the text view.
            String selectedDate = DateUtils2.formatWithPattern(date.getTime(), "yyyy-MM-dd");
            tv_integral_time.setText(selectedDate);
            selectedTime = tv_integral_time.getText().toString();
        })
                .setRangDate(now, end) // 设置可选日期范围
                .build();

        // Opens on today, which is also the lower bound of the selectable range.
        pvTime.setDate(now); // 设置默认日期为当前日期
        pvTime.show(); // 显示日期选择器
    }


    @Override
    public int onCreate() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initData() {
        // Seeds the text with today's date so selectedTime has a value before any pick is made.
        tv_integral_time.setText(TimeUtils.date2String(TimeUtils.getNowDate(), dateFormat));
        selectedTime = tv_integral_time.getText().toString();

    }

    @Override
    public void initView() {
        //透明状态栏
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this,true,true);
        // Sizes the spacer to the status bar height so the content starts below the transparent
        // bar. The LinearLayout params assume the spacer's parent is a LinearLayout.
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        rv_intergral.setLayoutManager(new GridLayoutManager(this, 2));
        integralAdapter = new IntegralAdapter(R.layout.layout_integral_item);
        rv_intergral.setAdapter(integralAdapter);

        List<Integral> integrals = new ArrayList<>();
        integrals.add(new Integral("聊天奖励", 211111.0, 150));
        integrals.add(new Integral("礼物奖励", 1233.0, -150));
        integrals.add(new Integral("语音通话奖励", 211111.0, 150));
        integrals.add(new Integral("视频通话奖励", 123.0, -150));
        integrals.add(new Integral("邀请奖励", 211111.0, 150));
        integrals.add(new Integral("活动奖励", 123.0, 0));
        integralAdapter.setList(integrals);


        // The pager's adapter uses this activity's fragment manager, and pages are added in the
        // same order as tabTitles.
        viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new IntegralThisWeakFragment());
        viewPagerAdapter.addFragment(new IntegralLastWeakFragment());
        viewpager.setAdapter(viewPagerAdapter);
        // Two titles for two pages; the tab library requires these two counts to match.
        tablayout.setViewPager(viewpager, tabTitles);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_Integral_exchange,R.id.back_iv_integral,R.id.explanation_iv,R.id.explanation_iv_2,R.id.explanation_iv_3,R.id.tv_integral_time})

    public void onViewClick(View view) {
        // Dispatches on the clicked view's id; an id not listed falls through with no action.
        switch (view.getId()) {
            case R.id.tv_Integral_exchange:
                startActivity(new Intent(this, WithdrawRuleActivity.class));
                break;
            case R.id.back_iv_integral:
                // Closes this screen through the shared ActivityStack instead of calling finish
                // directly.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.explanation_iv:
            // All three explanation icons show the same tip popup.
            case R.id.explanation_iv_2:
            case R.id.explanation_iv_3:
                PopupHelper.showPointsTip(this);
                break;
            case R.id.tv_integral_time:
                showTimePicker();
                break;

        }
    }


}
