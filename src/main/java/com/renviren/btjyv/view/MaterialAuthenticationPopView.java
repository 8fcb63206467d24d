/*
 * A bottom popup that shows one fragment page for each step type (1, 2 or 3) in the given set, in
 * the set's iteration order, inside a ViewPager2. Swiping is disabled, so only the confirm button
 * moves between pages. onCreate registers with EventBus and then runs initViews, setupPager and
 * setupNextButton in that order. This order matters because the pager and button must be found
 * before they are configured. EventBus events update missingHint and switch the button background
 * for the page currently shown. dismiss clears the step set that the caller passed in.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.MateralAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.bean.MaterialBehaviorEvent;
import com.renviren.btjyv.chat.SysMsgFragment;
import com.renviren.btjyv.fragment.material.GreetInforamationFragment;
import com.renviren.btjyv.fragment.material.MakeFriendsInforamationFragment;
import com.renviren.btjyv.fragment.material.PersonalInformationFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaterialAuthenticationPopView extends BottomPopupView {

    public FragmentActivity activity;
    public ViewPager2 viewPager;
    public ArrayList<BaseFragment> fragments;
    public MateralAdapter pagerAdapter;
    public TextView confirmButton;
    public SysMsgFragment sysMsgFragment;
    /**
     * The constructor replaces this with the caller's own set, so clearing it in dismiss also
     * empties the caller's set.
     */
    public Set<Integer> steps = new HashSet<>();
    public Set<Integer> pendingSteps;
    /**
     * Runs parallel to fragments: stepTypes.get(i) is the type of fragments.get(i).
     */
    public List<Integer> stepTypes = new ArrayList<>();
    public int totalSteps;
    /**
     * This starts non-empty, so confirm does not advance until an event sets it to null or an
     * empty string.
     */
    public String missingHint = "存在缺少项";

    public MaterialAuthenticationPopView(@NonNull Context context, FragmentActivity activity, HashSet<Integer> steps, int totalSteps) {
        super(context);
        this.activity = activity;
        this.steps = steps;
        this.totalSteps = totalSteps;
    }

    private void setupNextButton() {
        // Reads stepTypes.get(0), so at least one page must exist. When the first page is type 1,
        // a non-empty hint shows a toast and blocks advancing. For any other first type, a
        // non-empty hint blocks silently.
        ClickUtils.applyGlobalDebouncing(confirmButton, v -> {
            int currentItem = viewPager.getCurrentItem();
            if (stepTypes.get(0) == 1) {
                if (!TextUtils.isEmpty(missingHint)) {
                    ToastUtils.showShort(String.format("请添加 %s 在进行提交", missingHint));
                } else {
                    goToNextStep(currentItem);
                }
            } else {
                if (TextUtils.isEmpty(missingHint)) {
                    goToNextStep(currentItem);
                }
            }
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        confirmButton = findViewById(R.id.tv_btn);
        findViewById(R.id.iv_guide_close).setOnClickListener(v -> dismiss());
        // Only the background changes here, and clicks are still handled.
        setClick(false);
    }

    private void setupPager() {

        fragments = new ArrayList<>();
        for (int type : steps) {
            switch (type) {
                case 1:
                    stepTypes.add(1);
                    fragments.add(PersonalInformationFragment.newInstance());
                    break;
                case 2:
                    stepTypes.add(2);
                    MakeFriendsInforamationFragment makeFragment = MakeFriendsInforamationFragment.newInstance();
                    fragments.add(makeFragment);
                    break;
                case 3:
                    stepTypes.add(3);
                    GreetInforamationFragment greetFragment = GreetInforamationFragment.newInstance();
                    fragments.add(greetFragment);
                    break;
            }
        }

        // Without an activity no adapter is built, and setAdapter receives null.
        if (activity != null) {
            pagerAdapter = new MateralAdapter(activity, fragments);
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three possible pages, so their fragments stay alive while the
        // user moves between pages.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setUserInputEnabled(false);

        // 初始设置完成按钮文字
        if (viewPager.getCurrentItem() == steps.size() - 1) {
            confirmButton.setText("开始体验");
        } else {
            if (steps.size() > 0) {
                confirmButton.setText(String.format("下一步（%s/%s）", stepTypes.get(0), totalSteps));
            }
        }

    }


    private void goToNextStep(int currentItem) {
        // 判断“开始体验”的实际位置

        int startExperiencePosition = currentItem + 1;

        // With 3 pages and currentItem 1, the next position is 2, the last one, so the label
        // switches before the page changes.
        if (startExperiencePosition == steps.size() - 1) {
            confirmButton.setText("开始体验");
        }

        // On the last page, confirm closes the popup instead of advancing.
        if (currentItem == steps.size() - 1) {
            dismiss();
        } else {
            viewPager.setCurrentItem(currentItem + 1);
            // The counter is the first type plus one, so it stays the same on every later page
            // before the last: a first type of 1 shows 2/total.
            if (startExperiencePosition != steps.size() - 1) {
                confirmButton.setText(String.format("下一步（%s/%s）", stepTypes.get(0) + 1, totalSteps));  // 修改按钮文字
            }
        }
    }


    private void setClick(boolean click) {
        // true selects ic_now_recharge_bg and false selects shape_subject_btn_bg.
        confirmButton.setBackground(ContextCompat.getDrawable(getContext(), click ? R.drawable.ic_now_recharge_bg : R.drawable.shape_subject_btn_bg));
    }


    @Override
    public void dismiss() {
        // After this runs, steps.size() is 0 for both this popup and the caller.
        steps.clear();  // 清空steps集合
        super.dismiss();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_mater_authentication;
    }

    @Override
    public List<String> getInternalFragmentNames() {
        // Collects the simple class names of sysMsgFragment, when it is set, and of every page
        // fragment. It then calls dismiss(), so calling it also closes the popup and clears steps.
        List<String> names = new ArrayList<>();
        if (sysMsgFragment != null) {
            names.add(sysMsgFragment.getClass().getSimpleName());
        }

        for (BaseFragment fragment : fragments) {
            names.add(fragment.getClass().getSimpleName());
        }
        dismiss();
        return names;
    }

    @Override
    public int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here is balanced by unregistering in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        setupPager();
        setupNextButton();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MaterialBehaviorEvent event) {
        if (event instanceof MaterialBehaviorEvent) {
            // Every event overwrites missingHint with its nullData, whatever its behaviorName.
            missingHint = event.nullData;
            if ("backPressed".equals(event.behaviorName)) {
                int currentItem = viewPager.getCurrentItem();
                BaseFragment currentFragment = fragments.get(currentItem);
                // On a back press, only a MakeFriendsInforamationFragment on the current page is
                // asked to reload.
                if (currentFragment instanceof MakeFriendsInforamationFragment) {
                    ((MakeFriendsInforamationFragment) currentFragment).reloadIfPaused();
                }
            } else if ("clickable_false".equals(event.behaviorName)) {

                if (fragments.isEmpty()) {
                    return;
                }
                int currentItem = viewPager.getCurrentItem();
                BaseFragment currentFragment = fragments.get(currentItem);
                // Events only change the button when their pageName matches the current page's
                // class simple name. Pages kept alive off screen therefore cannot change it.
                if (event.pageName.equals(currentFragment.getClass().getSimpleName())) {
                    setClick(false);
                }
            } else if ("clickable_true".equals(event.behaviorName)) {
                if (fragments.isEmpty()) {
                    return;
                }
                int currentItem = viewPager.getCurrentItem();
                BaseFragment currentFragment = fragments.get(currentItem);
                if (event.pageName.equals(currentFragment.getClass().getSimpleName())) {
                    setClick(true);
                }
            }
        }
    }


    @Override
    public BasePopupView show() {
        // Simply delegates to the base show().
        return super.show();
    }

}
