/*
 * Builds a home screen fragment: initView binds the views, fills a tab pager, builds an image
 * banner, shows an overlay-permission prompt when needed and routes button clicks to speed-match,
 * task, ranking and invite screens. Each onResume refreshes the online-player count and the
 * unclaimed task-reward text through network calls whose callbacks write into the bound views. The
 * fragment registers itself with AVCallManager as a match listener in initView and removes itself
 * in onDestroyView. While registered, stopMatchCall restores the count text from the cached
 * userNum. Results from the task screens come back through launchers that switch MainActivity's
 * tab.
 */
package com.renviren.btjyv.home.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.InviteFriendsActivity;
import com.renviren.btjyv.activity.LongImageActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.activity.SpeedDatingActivity;
import com.renviren.btjyv.activity.SpeedDatingRulesActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.activity.VideoSpeedActivity;
import com.renviren.btjyv.activity.WomanTaskCenterActivity;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.UserNum;
import com.renviren.btjyv.bean.home.OperationClearResult;
import com.renviren.btjyv.bean.mine.TaskResult;
import com.renviren.btjyv.fragment.HomeHighQualityFragment;
import com.renviren.btjyv.fragment.HomeRecommendFragment;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.tab.TabFragmentAdapter;
import com.renviren.btjyv.view.tab.TabPagerLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.views.ImageBannerViewHolder;
import app.event2.LiveDataBus;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.util2.ClickUtils;
import app.util2.PopupHelper;
import app.util2.ViewAccessibilityDelegate;
import app.statusbar.StatusBarUtils;
import tab.holder.LargeLabelHolder;
import tab.holder.TabInfoBuilder;

/**
 * Handles clicks on the views wired in bindClickListeners and receives match events from
 * AVCallManager while its view exists.
 */
public class WhiteListHomeFragment extends BaseFragment implements View.OnClickListener, AVCallManager.AVMatchCallListener {


    public TextView goldText;
    /**
     * Last online count from fetchOnlineUserNum; it stays null until the first successful
     * response, so stopMatchCall checks it before use.
     */
    public UserNum userNum;
    public TextView speedNumText;
    public TextView speedNumWomanText;
    public ImageView animationView;
    public TextView openFloatWindowText;
    public ImageView closeFloatWindowView;
    public RoundLinearLayout floatWindowLayout;
    public MZBannerView<OperationClearResult> banner;

    @Override
    public int initLayout() {
        return R.layout.fragment_whitelist_home;
    }


    /**
     * Posts the current userId and, on success, caches the result and shows "%s people are
     * playing". The count is manNum for sex value 0 and womanNum for sex value 1; any other value
     * leaves the text unchanged. Errors are ignored, so the text keeps its previous value. It
     * writes to speedNumText, which initView must already have bound; onResume meets this.
     */
    private void fetchOnlineUserNum() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getOnlineUser(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserNum>() {
                    @Override
                    public void onSuccess(String msg, UserNum t) {
                        userNum = t;
                        if (UserManager.get().getSex() == 0) {
                            speedNumText.setText(String.format("%s人正在玩", t.getManNum()));
                        } else if (UserManager.get().getSex() == 1) {
                            speedNumText.setText(String.format("%s人正在玩", t.getWomanNum()));
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Sizes the spacer view to the status bar height so the content below it starts under the
        // status bar.
        view.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getActivity())));
        ViewPager contentViewPager = view.findViewById(R.id.content_vp);
        TabPagerLayout tabBar = view.findViewById(R.id.category_rg);
        animationView = view.findViewById(R.id.animation_view);
        goldText = view.findViewById(R.id.tv_gold);
        speedNumText = view.findViewById(R.id.tv_speed_num);
        speedNumWomanText = view.findViewById(R.id.tv_speed_num_woman);
        ImageView imageView = view.findViewById(R.id.iv_aty);
        openFloatWindowText = view.findViewById(R.id.tv_go_open_fw);
        closeFloatWindowView = view.findViewById(R.id.iv_fw_close);
        floatWindowLayout = view.findViewById(R.id.rll_float_window);
        banner = view.findViewById(R.id.my_banner);
        LinearLayout manTaskLayout = view.findViewById(R.id.ll_man_task);
        LinearLayout womanTaskLayout = view.findViewById(R.id.ll_woman_task);
        // Only the layout for the matching sex value is made visible here. Any other value leaves
        // both layouts as the layout file sets them.
        if (UserManager.get().getSex() == 1) {
            manTaskLayout.setVisibility(View.VISIBLE);
        } else if (UserManager.get().getSex() == 0) {
            womanTaskLayout.setVisibility(View.VISIBLE);
        }

        TabFragmentAdapter binder = new TabFragmentAdapter(getChildFragmentManager(), contentViewPager);
        // A whitelist flag of 1 gives two tabs (recommend and nearby). Any other value gives only
        // the recommend tab.
        if (UserManager.get().getIsWhiteList() == 1) {
            binder.addTabs(
                    TabInfoBuilder.create().title(getString(R.string.recommend)).fragmentClass(HomeRecommendFragment.class).holder(new LargeLabelHolder(tabBar)).build(),
                    TabInfoBuilder.create().title(getString(R.string.nearby)).fragmentClass(HomeHighQualityFragment.class).holder(new LargeLabelHolder(tabBar)).build()
            );
        } else {
            binder.addTabs(
                    TabInfoBuilder.create().title(getString(R.string.recommend)).fragmentClass(HomeRecommendFragment.class).holder(new LargeLabelHolder(tabBar)).build()
            );
        }
        // The pager is bound after the tabs are added, so the tab bar is built from the complete
        // adapter.
        tabBar.bindViewPager(contentViewPager);
        bindClickListeners(view);
        // The listener registration is paired with the removal in onDestroyView, so the manager
        // stops calling into this fragment once its views are gone.
        AVCallManager.getInstance().addAVMatchCallListener(this);
        initFloatWindow();
        initBanner();
        // Seeds the status text with "matching..." when speed matching is on, or with empty text
        // otherwise. A sticky "SpeedStart" value, if one was posted, is delivered on observe and
        // replaces this at once. Observing with the view lifecycle owner ends the updates when the
        // view is destroyed.
        speedNumWomanText.setText(UserManager.get().isOpenSpeed() ? "匹配中..." : "");
        LiveDataBus.getInstance().getSticky("SpeedStart", String.class).observe(getViewLifecycleOwner(), s -> speedNumWomanText.setText(s));
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed, as the Activity Result API requires. A result carrying data switches
     * MainActivity to its "index" extra, defaulting to 0. A result without data changes nothing.
     */
    public final ActivityResultLauncher<Intent> womanTaskLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getData() != null) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.switchTab(result.getData().getIntExtra("index", 0));
            }
        }
    });

    /**
     * Page 0 (the prevention image) is always present, and page 1 (the promotion image) is added
     * only for sex value 1. Looping is enabled only with more than one page: two pages loop, a
     * single page does not. Each page is shown for 5000 ms.
     */
    private void initBanner() {
        List<OperationClearResult> itemList = new ArrayList<>();
        OperationClearResult oneClass = new OperationClearResult(0, "", "", 5000, R.drawable.icon_fraud_prevention);
        itemList.add(oneClass);
        if (UserManager.get().getSex() == 1) {
            OperationClearResult TwoClass = new OperationClearResult(1, "", "", 5000, R.drawable.ic_promotion_policy_banner);
            itemList.add(TwoClass);
        }
        banner.setCanLoop(itemList.size() == 1 ? false : true);
        banner.setPages(itemList, () -> new ImageBannerViewHolder());
        banner.setDelayedTime(5000);
        //开始轮播
        banner.start();
        // Clicks are dispatched by the item's id, not by the page position. Id 0 opens
        // LongImageActivity with the details drawable, and id 1 opens the invite screen. Rapid
        // repeat clicks are dropped.
        banner.setBannerPageClickListener((m, i) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (itemList.get(i).getId()) {
                case 0:
                    Intent intent = new Intent(getActivity(), LongImageActivity.class);
                    intent.putExtra("resource", R.drawable.icon_fraud_prevention_details);
                    startActivity(intent);
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), InviteFriendsActivity.class));

            }
        });
    }


    /**
     * The close icon only hides the prompt. Settings.canDrawOverlays exists from API 23, so the
     * check runs only there. When overlay drawing is not allowed, the prompt is made visible and
     * faded in from alpha 0 to 1 over 1500 ms.
     */
    private void initFloatWindow() {
        closeFloatWindowView.setOnClickListener(view -> {
            floatWindowLayout.setVisibility(View.GONE);
        });
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                floatWindowLayout.setVisibility(View.VISIBLE);
                ObjectAnimator mFloatWindowAnimator = ObjectAnimator.ofFloat(floatWindowLayout, "alpha", 0,1);
                mFloatWindowAnimator.setDuration(1500);
                mFloatWindowAnimator.start();
                // The launcher is used only to open the system settings screen; its result is not
                // handled. The prompt stays visible until the close icon hides it.
                ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                });
                openFloatWindowText.setOnClickListener(view -> {
                    // Clicks on this id within 1000 ms of the previous one are ignored, so the
                    // settings screen is not opened twice.
                    if (ClickUtils.isFastClick(R.id.tv_go_open_fw, 1000L)) {
                        return;
                    }
                    if (getActivity() != null) {
                        // The "package:" URI makes the settings screen open on this app's own
                        // overlay permission entry.
                        Intent it = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        launcher.launch(it);
                    }
                });
            }
        }
    }

    /**
     * Routes each home button, plus animationView, to onClick. Only the voice and video entries
     * also get the accessibility delegate.
     */
    private void bindClickListeners(View view) {
        LinearLayout voiceLayout = view.findViewById(R.id.layout_voice);
        voiceLayout.setOnClickListener(this);
        voiceLayout.setAccessibilityDelegate(new ViewAccessibilityDelegate());

        LinearLayout video = view.findViewById(R.id.layout_video);
        video.setOnClickListener(this);
        video.setAccessibilityDelegate(new ViewAccessibilityDelegate());

        view.findViewById(R.id.layout_work).setOnClickListener(this);
        view.findViewById(R.id.layout_video_woman).setOnClickListener(this);
        view.findViewById(R.id.layout_certification_woman).setOnClickListener(this);
        view.findViewById(R.id.layout_work_woman).setOnClickListener(this);
        animationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_voice:
                //正在进行其他类型的速配时先停止
                PermissionUtils.requestPermissionsAndNotify(getActivity(), new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            // A running speed match of a type other than 1 is stopped before a
                            // voice match starts.
                            if (AVCallManager.getInstance().isSpeedMatch() && AVCallManager.getInstance().getCurType() != 1) {
                                AVCallManager.getInstance().onStopCall();
                            }
                            // The match is blocked when the fee is at least the gold balance. For
                            // example, fee 10 with gold 10 shows the insufficient-gold toast,
                            // while gold 11 proceeds.
                            if (UserManager.get().getVoiceFee() >= UserManager.get().getGold()) {
                                ToastUtils.showShort("剩余金币不足,请充值后再次进行速配");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), SpeedDatingActivity.class);
                            // MatchModel 1 tells SpeedDatingActivity to start a voice match.
                            intent.putExtra("MatchModel", 1);
                            startActivity(intent);
                        }
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.layout_video:
                //正在进行其他类型的速配时先停止
                PermissionUtils.requestPermissionsAndNotify(getActivity(), new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            // Same flow as voice, but for type 2. The video screen needs both
                            // microphone and camera permission.
                            if (AVCallManager.getInstance().isSpeedMatch() && AVCallManager.getInstance().getCurType() != 2) {
                                AVCallManager.getInstance().onStopCall();
                            }
                            // The gold check uses the video fee. Equal fee and balance is refused,
                            // as in the voice case.
                            if (UserManager.get().getVideoFee() >= UserManager.get().getGold()) {
                                ToastUtils.showShort("剩余金币不足,请充值后再次进行速配");
                                return;
                            }
                            startActivity(new Intent(getActivity(), VideoSpeedActivity.class));
                        }
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;

            case R.id.layout_work: {
                // A true result from checkCertification ends handling, and the task screen is not
                // opened.
                if (PopupHelper.checkCertification(getActivity())) {
                    return;
                }
                // The input is null because TaskActivityContract.createIntent ignores it; the
                // result goes to the taskLauncher callback.
                taskLauncher.launch(null);
                break;
            }
            case R.id.layout_video_woman:
                startActivity(new Intent(getActivity(), SpeedDatingRulesActivity.class));
                break;
            case R.id.layout_work_woman:
                if (PopupHelper.checkCertification(getActivity())) {
                    return;
                }
                // The woman task center's result is handled by womanTaskLauncher, which may switch
                // MainActivity's tab.
                womanTaskLauncher.launch(new Intent(getActivity(), WomanTaskCenterActivity.class));
                break;
            case R.id.animation_view:
                int id = UserManager.get().getId();
                String passToken1 = UserManager.get().getPassToken();
                // The ranking page receives the pass token and the user id as query parameters.
                NoTitleWebActivity.start(getActivity(), "https://activity.example/ranking/ranking.html?passToken=" + passToken1 + "&" +
                        "userId=" + id);
                break;
            case R.id.layout_certification_woman:
                // mContext comes from BaseFragment and is used here as the intent's context.
                startActivity(new Intent(mContext, InviteFriendsActivity.class));
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so match callbacks stop once the view is gone.
        AVCallManager.getInstance().removeAVMatchCallListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the reward text and player count refresh whenever
        // the fragment returns to the foreground.
        fetchTaskReward();
        fetchOnlineUserNum();
    }

    /**
     * 匹配到啦
     *
     * @param initiateId  发起者
     * @param respondId   响应者
     */
    @Override
    public void startMatchCall(UserModel initiateId, UserModel respondId, int isStartCall) {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onCallNext(int nextTime) {

    }

    @Override
    public void onTick(long secondsTillFinish) {

    }

    /**
     * 退出速配
     */
    @Override
    public void stopMatchCall() {
        // Restores the count text from the cached womanNum. If no count has arrived yet, the text
        // is left as it is.
        if (userNum != null) {
            speedNumText.setText(String.format("%s人正在玩", userNum.getWomanNum()));
        }
        // Only for sex value 1 does the server also get a quit request.
        if (UserManager.get().getSex() == 1) {
            quitSpeedDating();
        }
    }



    /**
     * 退出速配接口
     */
    private void quitSpeedDating() {
        // Sends the user id and AVCallManager's current match type. Errors are shown as a toast,
        // and success needs no action.
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        json.put("type", AVCallManager.getInstance().getCurType());
        RetrofitHelper.getApiService()
                .onQuitSpeedDating(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, Object t) {

                    }
                });
    }

    /**
     * 同步速配通话状态
     */
    private void syncCalling(UserModel userModel, int type){
        // Reports the current user, the other party's userId and the call type. Both the error and
        // the success results are ignored.
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        json.put("oppositeId", userModel.userId);
        json.put("type", type);
        RetrofitHelper.getApiService()
                .onSyncCalling(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(String msg, Object t) {
                    }
                });
    }

    /**
     * 同步退出速配通话
     */

    private void syncQuitCalling(UserModel userModel, int type) {
        // The userId and oppositeId fields are both filled from userModel.userId, and senderId is
        // the current user. Both results are ignored.
        JSONObject json = new JSONObject();
        json.put("userId", userModel.userId);
        json.put("oppositeId", userModel.userId);
        json.put("senderId", UserManager.get().getId());
        json.put("type", type);
        RetrofitHelper.getApiService()
                .onSyncQuitCalling(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(String msg, Object t) {
                    }
                });
    }

    /**
     * Used by fetchTaskReward's callback to reach the gold text view of the enclosing fragment.
     */
    public static TextView getGoldText(WhiteListHomeFragment whiteListHomeFragment) {
        return whiteListHomeFragment.goldText;
    }

    /**
     * Stores t in the fragment's userNum cache and returns the same object.
     */
    public static UserNum setUserNum(WhiteListHomeFragment whiteListHomeFragment, UserNum t) {
        whiteListHomeFragment.userNum = t;
        return t;
    }

    public static TextView getSpeedNumText(WhiteListHomeFragment whiteListHomeFragment) {
        return whiteListHomeFragment.speedNumText;
    }

    /**
     * Sums the rewards of tasks whose id is not 7, whose status is below 1 and whose reward is
     * positive. For example, tasks (id 1, status 0, reward 5), (id 7, status 0, reward 10) and (id
     * 2, status 1, reward 3) give 5. A null list leaves the text unchanged, and errors are
     * ignored.
     */
    private void fetchTaskReward() {
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        RetrofitHelper
                .getApiService()
                .getTaskList(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<TaskResult.Task>>() {
                    @Override
                    public void onSuccess(String msg, List<TaskResult.Task> tasks) {
                        if (tasks == null) return;
                        int canReward = 0;
                        for (TaskResult.Task t : tasks) {
                            if (t.getTaskId() != 7) {
                                if (t.getStatus() < 1 && t.getTaskReward() > 0) {
                                    canReward += t.getTaskReward();
                                }
                            }
                        }
                        // A positive sum shows "still X gold unclaimed" in white. A zero sum shows
                        // "claimable tomorrow" followed by "5 gold" in colour #FECE0A.
                        if (canReward > 0) {
                            SpannableString spannableString1 = new SpannableString("还有");
                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The amount is padded with spaces on both sides so it is set apart
                            // from the words around it.
                            SpannableString spannableString2 = new SpannableString(" " + canReward + "金币 ");
                            spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            SpannableString spannableString3 = new SpannableString("未领取");
                            spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            SpannableStringBuilder s = new SpannableStringBuilder();
                            s.append(spannableString1).append(spannableString2).append(spannableString3);
                            getGoldText(WhiteListHomeFragment.this).setText(s);
                        } else {
                            SpannableString spannableString1 = new SpannableString("明日可领取");
                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            SpannableString spannableString2 = new SpannableString("5金币");
                            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FECE0A")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            SpannableStringBuilder s = new SpannableStringBuilder();
                            s.append(spannableString1).append(spannableString2);
                            getGoldText(WhiteListHomeFragment.this).setText(s);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * The callback switches MainActivity to the tab index produced by
     * TaskActivityContract.parseResult.
     */
    public ActivityResultLauncher<Void> taskLauncher = registerForActivityResult(new TaskActivityContract(), integer -> {
        ((MainActivity) getActivity()).switchTab(integer);
    });

    /**
     * Inner (non-static) class, so it can reach getActivity and mContext of the enclosing
     * fragment.
     */
    public class TaskActivityContract extends ActivityResultContract<Void, Integer> {

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            // Without a result intent, the current tab index is returned, so switching to it
            // leaves the tab unchanged.
            if (intent == null) {
                return ((MainActivity) getActivity()).getCurrentTabIndex();
            }
            // A result intent without an "index" extra yields tab 0.
            return intent.getIntExtra("index", 0);
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void unused) {
            // Uses the fragment's mContext rather than the context passed in by the launcher.
            return new Intent(mContext, TaskActivity.class);
        }
    }
}
