/*
 * Shows two swipeable lists of phrase strings: a preset list read from string-array resources
 * chosen by the user's sex, and the user's own list held in UserManager. Every change to the
 * user's list ends in loadCalls, which rebuilds both lists from UserManager and the resources.
 * This holds for adding from the popup, removing a phrase, and adding after a content check. Both
 * adapters and the add popup get this activity as their TextInputListener, so its callbacks are
 * how their actions come back here.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.TextInputListener;
import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.statusbar.StatusBarUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.CustomKJCallAdapter;
import com.renviren.btjyv.adapter.SystemKJCallAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.view.AddKJCallPopView;
import com.popup.widget.PopupBuilderHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import cn.we.swipe.helper.WeSwipe;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KJCallActivity extends BaseActivity implements TextInputListener {


    @BindView(R.id.system_recycler)
    public RecyclerView system_recycler;
    @BindView(R.id.recycler_custom)
    public RecyclerView recycler_custom;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    /**
     * Created in initView, and loadCalls uses both adapters, so loadCalls must not run before
     * initView.
     */
    public CustomKJCallAdapter customAdapter;
    public SystemKJCallAdapter systemAdapter;

    @Override
    public void initData() {

    }

    /**
     * Rebuilds both lists, dropping from the presets every entry the user already owns so no
     * phrase shows twice. For example, presets [a, b, c] with user list [b, x] give presets [a, c]
     * and custom [b, x]. With an empty or null user list, both adapters get their lists unchanged.
     */
    private void loadCalls() {

        List<String> kjCallList = UserManager.get().getKjCallList();

        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw on
        // removeAll.
        List<String> call;
        // A sex value of 1 picks system_boy_call_1; any other value picks system_gril_call_1.
        if (UserManager.get().getSex() == 1) {
            call = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.system_boy_call_1)));
        } else {
            call = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.system_gril_call_1)));
        }

        if (kjCallList != null && !kjCallList.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (String string : call) {
                for (String kjCall : kjCallList) {
                    if (string.equals(kjCall)) {
                        list.add(string);
                        // The break adds each preset at most once, even if the user list holds it
                        // several times.
                        break;
                    }
                }
            }
            if (!list.isEmpty()) {
                call.removeAll(list);
            }
            systemAdapter.setItems(call);
            customAdapter.setItems(kjCallList);
        } else {
            customAdapter.setItems(kjCallList);
            systemAdapter.setItems(call);
        }
    }

    @Override
    public void initView() {

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);

        //设置状态栏高度
        view_statusbar.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        StatusBarUtils.getStatusBarHeight(this)));

        customAdapter = new CustomKJCallAdapter(this, this);
        recycler_custom.setLayoutManager(new LinearLayoutManager(this));
        recycler_custom.setAdapter(customAdapter);
        // Each RecyclerView gets its own WeSwipe helper, and setWeSwipe hands that helper to the
        // adapter.
        WeSwipe help = WeSwipe.attach(recycler_custom).setType(1);
        customAdapter.setWeSwipe(help);


        systemAdapter = new SystemKJCallAdapter(this, this);
        system_recycler.setLayoutManager(new LinearLayoutManager(this));
        system_recycler.setAdapter(systemAdapter);
        WeSwipe systemHelp = WeSwipe.attach(system_recycler).setType(1);
        systemAdapter.setWeSwipe(systemHelp);

        // Runs last, once both adapters exist.
        loadCalls();
    }

    @Override
    public boolean onSwipeBackEnable() {
        return false;
    }

    @Override
    public int onCreate() {
        return R.layout.activity_kj_call;
    }

    /**
     * Adds the text straight to the user's list, ignoring whether it was already there, then
     * reloads both lists.
     */
    @Override
    public void onTextEntered(String text) {
        UserManager.get().addKJCallString(text);
        loadCalls();
    }

    /**
     * add_call opens the popup, which gets this activity as its listener; back_iv closes the
     * screen.
     */
    @OnClick({R.id.add_call, R.id.back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.add_call:
                AddKJCallPopView addKJCallPopView = new AddKJCallPopView(context, this);
                new PopupBuilderHelper.PopupBuilder(context)
                        .setCancelable(true)
                        .setOutsideCancelable(true)
                        .setFocusable(true)
                        .setAnimated(Boolean.FALSE)
                        .setDimmed(Boolean.FALSE)
                        .setShadow(Boolean.TRUE)
                        .setBlurBackground(Boolean.TRUE)
                        .setDismissOnTouchOutside(true)
                        .setCustomView(addKJCallPopView)
                        .show();

                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Removes the text from the user's list, reloads, then shows the deletion toast.
     */
    @Override
    public void onTextChanged(String text) {
        UserManager.get().removeKJCallString(text);
        loadCalls();
        ToastUtil.toastCenterMessage("删除成功！");
    }

    /**
     * Sends the text to ContentModerator first, and only a passing inspection result leads to an
     * add. If addKJCallString returns false, the text is already present and a toast says so. A
     * failed inspection shows the sensitive-content toast and stores nothing.
     */
    @Override
    public void onTextCleared(String text) {
        ContentModerator.reviewContentWithOpposite(text, "", 105, new ReviewCallback() {
            @Override
            public void onIntercept(Review review, String result) {
                if (review.isInspectResult()) {
                    if (UserManager.get().addKJCallString(text)) {
                        refresh(KJCallActivity.this);
                    } else {
                        ToastUtil.toastCenterMessage("您添加的内容已存在！");
                    }

                } else {
                    ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后保存哦！");
                }
            }
        });
    }

    /**
     * Posts an EventBusMode with code 8 and the chosen text to the default EventBus, then closes,
     * so any subscriber for that event receives the pick.
     */
    @Override
    public void onTextDeleted(String text) {
        EventBusMode eventBusMode = new EventBusMode(
                8, text);
        EventBus.getDefault().post(eventBusMode);
        finish();
    }

    /**
     * Static entry that the anonymous ReviewCallback uses to run loadCalls on the given instance.
     */
    public static void refresh(KJCallActivity kjCallActivity) {
        kjCallActivity.loadCalls();
    }
}
