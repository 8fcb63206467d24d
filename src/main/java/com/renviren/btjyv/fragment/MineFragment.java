/*
 * Builds the profile tab. It inflates the layout and binds click handlers through ButterKnife. It
 * fills the header, the coin and points counts and a profile-completeness badge from UserManager
 * and two server calls. initView finds the views, sets visibility by sex, registers with EventBus
 * and starts loadUserDetail. onResume redraws the header through updateUserInfo, which then
 * refreshes the counts through loadUserValue. The response from loadUserDetail is kept in
 * userDetail, and the completeness tap needs it before it can open the edit page.
 */
package com.renviren.btjyv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.FeedbackActivity;
import com.renviren.btjyv.activity.InviteFriendsActivity;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.activity.MyUserDetailActivity;
import com.renviren.btjyv.activity.MyVerificationActivity;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.activity.SettingActivity;
import com.renviren.btjyv.activity.TaskActivity;
import com.renviren.btjyv.activity.UpdateUserDetailActivity;
import com.renviren.btjyv.activity.WithdrawRuleActivity;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.call.ui.CustomCallActivity;
import com.renviren.btjyv.home.mine.CustomerServiceActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import app.util2.PopupHelper;
import app.util2.ProfileCompleteness;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 我的资料
 */
public class MineFragment extends BaseFragment {


    /**
     * These view fields are looked up by id in initView, so they stay null until it runs;
     * setUserVisibleHint checks two of them for that reason.
     */
    public TextView    userId;
    public TextView    userName;
    public RoundedImageView    userLogo;
    public TextView    feedbackText;
    public LinearLayout addCallLayout;
    public FrameLayout degreeLayout;
    public TextView    degreeText;
    public LinearLayout    jyxyLayout;
    public TextView    coinText;
    public TextView    integralText;

    /**
     * Holds the last profile returned by the server and stays null until loadUserDetail succeeds,
     * which is why the completeness tap shows a toast and stops while it is null.
     */
    public UserDetail userDetail;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the two calls
     * must stay paired for each created view.
     */
    public Unbinder unbinder;

    @Override
    public int initLayout() {
        return R.layout.fragment_mine;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged when the fragment instance is created, before any view exists, so it counts
        // creations rather than visits.
        MobclickAgent.onEvent(getContext(), "event_10043");

    }

    @Override
    public View onCreateView(@org.jetbrains.annotations.NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the view from the base class sets up MineFragment_ViewBinding, which links the
        // twelve @OnClick views to onViewClicked.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);

        // The spacer is set to the measured status bar height so the content starts below the bar;
        // the LinearLayout params assume the spacer sits in a LinearLayout.
        view.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getActivity())));
        addCallLayout = view.findViewById(R.id.layout_add_call);
        degreeText = view.findViewById(R.id.tv_degree);
        degreeLayout = view.findViewById(R.id.layout_degree);
        jyxyLayout = view.findViewById(R.id.ll_jyxy);
        coinText = view.findViewById(R.id.tv_jinbi);
        integralText = view.findViewById(R.id.tv_jifen);
        userId = view.findViewById(R.id.tv_user_id);
        userName = view.findViewById(R.id.tv_user_name);
        userLogo = view.findViewById(R.id.iv_user_logo);
        feedbackText = view.findViewById(R.id.iv_feedback);
        // A sex value of 1 hides both the custom-call entry and the ll_jyxy entry; any other value
        // shows them.
        if (UserManager.get().getSex() == 1) {
            addCallLayout.setVisibility(View.GONE);
            jyxyLayout.setVisibility(View.GONE);
        } else {
            addCallLayout.setVisibility(View.VISIBLE);
            jyxyLayout.setVisibility(View.VISIBLE);
        }
        degreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userDetail==null){
                    ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");
                    return ;
                }
                MobclickAgent.onEvent(getActivity(), "event_10054");
                Intent intent = new Intent(getActivity(), UpdateUserDetailActivity.class);
                intent.putExtra("userDetail",userDetail);
                startActivity(intent);
            }
        });
        // The detail request runs once for each view creation; later reloads come only from
        // onUpDegree.
        loadUserDetail();
    }


    @SuppressLint("SetTextI18n")
    private void updateUserInfo() {

        userId.setText(getString(R.string.id_str) + UserManager.get().getId());
        // Shows the raw nickname when StringUtils.isEmpty holds for the formatted one, otherwise the formatted
        // one.
        String userNameStr = StringUtils.isEmpty(TextFormatUtils.format(UserManager.get().getNickName())) ? UserManager.get().getNickName() : TextFormatUtils.format(UserManager.get().getNickName());
        userName.setText(userNameStr);
        userLogo.setCornerRadius(120.0f);
        // An icon containing "http" is loaded as a full address; any other non-null icon is
        // appended to a fixed base address; a null icon leaves the image that was already shown.
        if (UserManager.get().getIcon() != null && UserManager.get().getIcon().contains("http")) {
            Glide.with(this)
                    .load(UserManager.get().getIcon())
                    .into(userLogo);
        } else if (UserManager.get().getIcon() != null) {
            Glide.with(this)
                    .load("https://static.example" + UserManager.get().getIcon())
                    .into(userLogo);
        }

        // Same test as the ll_feedback branch in onViewClicked, so the label matches the screen
        // that tap opens; change both together.
        if (UserManager.get().getSex() == 1 && UserManager.get().isPayUser() != 0) {
            feedbackText.setText("联系客服");
        } else {
            feedbackText.setText("反馈与投诉");
        }
        // Chained here so every onResume also refreshes the coin and points counts.
        loadUserValue();
    }

    private void loadUserDetail() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail bean) {
                        userDetail = bean;
                        // The completeness string must parse as a float: for example "85" shows
                        // the badge reading "85%", while "100" hides it.
                        String completeness = ProfileCompleteness.calculateCompleteness(userDetail);
                        if(Float.parseFloat(completeness)<100f){
                            degreeLayout.setVisibility(View.VISIBLE);
                            degreeText.setText(completeness+"%");
                        }else{
                            degreeLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    public void loadUserValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue bean) {
                        // cowry is saved in UserManager and shown in integralText, and coin is
                        // saved as UserManager's gold and shown in coinText, so other screens that
                        // read UserManager see the same numbers.
                        UserManager.get().setCowry(bean.getCowry());
                        UserManager.get().setGold(bean.getCoin());
                        // Concatenating with "" turns the values into strings; if these getters
                        // return int, passing them straight to setText would treat them as
                        // resource ids.
                        integralText.setText("" + bean.getCowry());
                        coinText.setText("" + bean.getCoin());
                    }

                    @Override
                    public void onError(String msg) {
                        com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The visibility hint can arrive before initView has found the views, so the refresh
            // is skipped until both text views exist.
            if (integralText != null && coinText != null) {
                loadUserValue();
            }
        }
    }

    @OnClick({R.id.rl_head, R.id.ll_shop, R.id.rl_money, R.id.ll_feedback, R.id.tv_integral_man, R.id.tv_coins_man,
            R.id.ll_setting, R.id.ll_work, R.id.ll_versifition, R.id.layout_add_call,R.id.ll_jyxy,R.id.ll_qxsz})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_jyxy:
                NoTitleWebActivity.start(getContext(), "https://center.example/web/friendsSecret/friendsSecret.html");
                break;
            case R.id.rl_head:
                MobclickAgent.onEvent(mContext, "event_10044");
                startActivity(new Intent(mContext, MyUserDetailActivity.class));
                break;
            // Logs its own event and then, by falling into the next case, also logs the coin event
            // before opening MyCoinActivity.
            case R.id.ll_shop:
                MobclickAgent.onEvent(mContext, "event_10048");
                // falls through to the coin page

            case R.id.tv_coins_man:    //金币

                MobclickAgent.onEvent(mContext, "event_10046");
                startActivity(new Intent(mContext, MyCoinActivity.class));
                break;
            case R.id.ll_feedback:
                // Must match the label test in updateUserInfo so the screen that opens fits the
                // text shown.
                if (UserManager.get().getSex() == 1 && UserManager.get().isPayUser() != 0) {
                    startActivity(new Intent(mContext, CustomerServiceActivity.class));
                } else {
                    startActivity(new Intent(mContext, FeedbackActivity.class));
                }
                break;
            case R.id.tv_integral_man:  //我的积分

                MobclickAgent.onEvent(mContext, "event_10045");
                startActivity(new Intent(mContext, WithdrawRuleActivity.class));

                break;
            case R.id.layout_add_call: //自定义通话
                // When checkCertification returns true the tap stops here and nothing opens;
                // ll_work uses the same guard.
                if(PopupHelper.checkCertification(getActivity()))return;
                startActivity(new Intent(mContext, CustomCallActivity.class));
                break;
            case R.id.ll_work:
                if(PopupHelper.checkCertification(getActivity()))return;
                // Request code 1000 identifies this launch when its result comes back.
                startActivityForResult(new Intent(mContext, TaskActivity.class), 1000);

                break;
            case R.id.rl_money:

                MobclickAgent.onEvent(mContext, "event_10049");
                startActivity(new Intent(mContext, InviteFriendsActivity.class));
                break;
            case R.id.ll_versifition:
                startActivity(new Intent(mContext, MyVerificationActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_qxsz:
                // Opens the system app-details page for this app's own package, built from the
                // context's package name.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName())));
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws from UserManager on every resume, so changes made on other screens show up when
        // the user comes back.
        updateUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the click listeners set by the binding; a second unbind throws, so this must
        // stay paired with the bind in onCreateView.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(EventBusMode mode) {
        // Only code 2 reloads the profile and its badge; other codes are ignored. The MAIN thread
        // mode lets the reload's callbacks touch views.
        if (mode.getCode() == 2) {
            loadUserDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
