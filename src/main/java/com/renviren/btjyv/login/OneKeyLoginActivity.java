/*
 * Shows a one-key login screen filled from the intent extras "phoneNum" and "operator". The user
 * can log in through OneKeyLoginHelper or open LoginActivity instead. Both buttons require the
 * agreement checkbox. When it is unchecked, a SystemNoticePopView asks for consent: agreeing ticks
 * the box and resumes the chosen path, and declining pops a tip above the checkbox. A count in the
 * description starts at a random value and is nudged by a self-reposting Handler runnable, which
 * onDestroy cancels. The screen closes when the helper reports success or an EventBus event with
 * code 10 arrives.
 */
package com.renviren.btjyv.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.HelpCenterActivity;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.view.LoadView;
import com.renviren.btjyv.view.SystemNoticePopView;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Random;

import com.blankj.utilcode.util.StringUtils;
import app.util2.OneKeyLoginHelper;
import app.statusbar.StatusBarUtils;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneKeyLoginActivity extends RxAppCompatActivity {
    /**
     * Carrier codes compared against the "operator" extra. Any other value, including null, takes
     * the unknown-carrier branch of each lookup.
     */
    public static final String CM = "CM";
    public static final String CT = "CT";
    public static final String CU = "CU";
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_operator)
    public TextView tv_operator;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.tv_privacy)
    public TextView tv_privacy;
    @BindView(R.id.checkbox)
    public CheckBox mCheckBox;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder mUnbinder;
    public PopupWindow privacyPopView;
    public SystemNoticePopView systemPopView;
    public LoadView mLoadView;
    /**
     * Created in initView. onDestroy removes the pending runnable and then nulls this field.
     */
    public Handler handler;
    public String operator;
    public String phoneNum;
    /**
     * The count shown by getDesc. It is generated locally, starts in initView and changes only
     * through runnable.
     */
    public int number;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login);
        // Registers onLoginSuccess as a subscriber. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // Must run before initView, because initView writes to the bound views.
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
        if (handler != null) {
            // Without this, the runnable would keep reposting itself every 3 s and would touch
            // views after destruction.
            handler.removeCallbacks(runnable);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        operator = getIntent().getStringExtra("operator");
        tv_phone.setText(phoneNum);
        tv_operator.setText(getOperatorString());
        // nextInt(1501) yields 0..1500, so the starting count is 1000..2500.
        number = new Random().nextInt(1501) + 1000;
        tv_desc.setText(getDesc());
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(getPrivacyString());
        handler = new Handler();
        // The first change comes after 5 s, and the runnable then reschedules itself.
        handler.postDelayed(runnable, 5000);
    }


    private SpannableStringBuilder getDesc() {
        SpannableStringBuilder builder = new SpannableStringBuilder("已为你推荐");
        // The number is padded with tabs on both sides. No span is attached to it, so it takes the
        // view's default text color.
        SpannableString redNumber = new SpannableString("\t" + number + "\t");
        SpannableString blackTip = new SpannableString("位同城异性\n登录后可见");

        builder.append(redNumber).append(blackTip);
        return builder;
    }

    private String getOperatorString() {
        // Calling equals on the constant means a null extra simply falls through to the else
        // branch.
        if (CU.equals(operator)) {
            return "由中国联通提供认证服务";
        } else if (CM.equals(operator)) {
            return "由中国移动提供认证服务";
        } else if (CT.equals(operator)) {
            return "由中国电信提供认证服务";
        } else {
            return "未知运营商提供认证服务";
        }
    }

    private String getOperatorPrivacy() {
        if (CU.equals(operator)) {
            return "联通统一认证服务条款";
        } else if (CM.equals(operator)) {
            return "中国移动认证服务条款";
        } else if (CT.equals(operator)) {
            return "天翼账号服务与隐私协议";
        } else {
            // Returning null here makes getPrivacyString leave out the carrier clause entirely.
            return null;
        }
    }

    private String getOperatorPrivacyTitle() {
        if (CU.equals(operator)) {
            return "联通统一认证服务条款";
        } else if (CM.equals(operator)) {
            return "中国移动认证服务条款";
        } else if (CT.equals(operator)) {
            return "天翼账号服务与隐私协议";
        } else {
            return null;
        }
    }


    /**
     * Used only when getOperatorPrivacy is non-empty, so the null branch is never handed to a
     * PrivacyClick.
     */
    private String getOperatorPrivacyUrl() {
        if (CU.equals(operator)) {
            return "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else if (CM.equals(operator)) {
            return "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (CT.equals(operator)) {
            return "https://e.189.cn/sdk/agreement/detail.do";
        } else {
            return null;
        }
    }


    private SpannableStringBuilder getPrivacyString() {
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《");
        String privacyString = getOperatorPrivacy();
        // StringUtils.isEmpty treats both null and "" as empty. With an unknown carrier, the
        // opening bracket is followed directly by the user-agreement link.
        if (!StringUtils.isEmpty(privacyString)) {
            SpannableStringBuilder operator = new SpannableStringBuilder(privacyString);
            operator.setSpan(new ForegroundColorSpan(Color.parseColor("#A319FF")), 0, operator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color span and the click span both cover the whole label.
            operator.setSpan(new PrivacyClick(getOperatorPrivacyUrl(), getOperatorPrivacyTitle()), 0, operator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(operator);
            builder.append(new SpannableString("》和《"));
        }

        SpannableStringBuilder user = new SpannableStringBuilder("用户协议");
        user.setSpan(new ForegroundColorSpan(Color.parseColor("#A319FF")), 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user.setSpan(new PrivacyClick("https://h5.app.example/index.html#/user-tcp", "用户服务协议"), 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(user);
        builder.append(new SpannableString("》、《"));
        SpannableStringBuilder privacy = new SpannableStringBuilder("隐私政策》");
        privacy.setSpan(new ForegroundColorSpan(Color.parseColor("#A319FF")), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span ends at length() - 1, so the closing bracket is colored but not tappable.
        privacy.setSpan(new PrivacyClick("https://h5.app.example/index.html#/private", "隐私政策"), 0, privacy.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privacy);
        // A transparent highlight stops a tapped link from leaving a selection background.
        // tv_privacy must already be bound at this point.
        avoidHintColor(tv_privacy);
        return builder;
    }

    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Random random = new Random();
            // A coin flip decides direction. For example, with nextInt 1 and i = 7, a count of
            // 1200 becomes 1212.
            int nextInt = random.nextInt(2);//0 - 1
            if (nextInt > 0) {
                int i = random.nextInt(20);//0 - 19 5 - 24
                number = number + (5 + i);
                tv_desc.setText(getDesc());
            } else {
                int i = random.nextInt(8);//0 - 7 3 - 10
                // A drop of 3..10 is applied only while the count exceeds it, which keeps the
                // count positive. If it is skipped, the text is left unchanged for this tick.
                if (number > (3 + i)) {
                    number = number - (3 + i);
                    tv_desc.setText(getDesc());
                }
            }
            // Reposts every 3 s until onDestroy removes the callback.
            handler.postDelayed(this, 3000);
        }
    };


    private void showPopView(View view) {
        // A new popup is built only when none is showing. Each call after a dismissal creates a
        // fresh PopupWindow.
        if (privacyPopView == null || !privacyPopView.isShowing()) {
            View popView = LayoutInflater.from(this).inflate(R.layout.layout_privacy_tip, null);
            privacyPopView = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that the outside-touchable setting can dismiss the
            // popup.
            privacyPopView.setBackgroundDrawable(new BitmapDrawable());
            privacyPopView.setOutsideTouchable(true);
            privacyPopView.setFocusable(false);
            // Measuring with unspecified specs gives the popup's natural size before it is shown.
            popView.measure(0, 0);
            int measuredHeight = popView.getMeasuredHeight();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The popup sits 20 px above the anchor and is shifted left by an eighth of its width.
            // For example, a 400-px-wide popup starts 50 px left of the checkbox.
            privacyPopView.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popView.getMeasuredWidth() / 8, location[1] - measuredHeight - 20);
        }
    }

    private void showSystemNotice(boolean isQuick) {
        if (systemPopView == null || !systemPopView.isShow()) {
            // Outside touches and the back key are disabled, so the dialog closes only through its
            // own callback.
            systemPopView = (SystemNoticePopView) new XPopup.Builder(this)
                    .hasNavigationBar(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .asCustom(new SystemNoticePopView(this, isQuick, (isAgree, isQuickLogin) -> {
                        // When the user agrees, the box is ticked before the login path runs, so a
                        // later tap goes straight through.
                        if (isAgree) {
                            mCheckBox.setChecked(true);
                            if (isQuickLogin) {
                                doLogin();
                            } else {
                                doPhoneLogin();
                            }
                        } else {
                            showPopView(mCheckBox);
                        }
                    }))
                    .show();
        }
    }

    private void doLogin() {
        showLoadView();
        // Each callback dismisses the loading popup that was shown just before.
        OneKeyLoginHelper.getInstance().preLogin(new OneKeyLoginHelper.LoginCallback() {
            @Override
            public void onError(int errorCode, String innerCode) {
                dismissLoadView();
                // Errors are toasted unless their text contains the ban or deregistration
                // keywords.
                if (!innerCode.contains("封禁") && !innerCode.contains("注销")) {
                    ToastUtil.toastCenterMessage(innerCode);
                }
            }

            @Override
            public void onOneLoginSuccess(boolean finish) {
                dismissLoadView();
                // Closes this screen whatever the value of the finish flag.
                finish();
            }

        });
    }

    private void doPhoneLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    @OnClick({R.id.btn_login, R.id.tv_other_login})
    public void onViewClick(View v) {
        // Each button checks the agreement box first. Otherwise it passes its own path to the
        // consent dialog: true for one-key login, false for phone login.
        switch (v.getId()) {
            case R.id.btn_login:
                if (mCheckBox.isChecked()) {
                    doLogin();
                } else {
                    showSystemNotice(true);
                }
                break;
            case R.id.tv_other_login:
                if (mCheckBox.isChecked()) {
                    doPhoneLogin();
                } else {
                    showSystemNotice(false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 协议文字点击事件
     */
    public class PrivacyClick extends ClickableSpan {
        /**
         * Sent as the "url" extra to HelpCenterActivity together with "title" when the span is
         * tapped.
         */
        public String mUrl;
        public String title;

        public PrivacyClick(String url, String title) {
            mUrl = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(OneKeyLoginActivity.this, HelpCenterActivity.class);
            intent.putExtra("url", mUrl);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so neither the default underline nor the link color is applied.
            // The color comes from the separate ForegroundColorSpan.
            ds.setUnderlineText(false);//去下划线
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EventBusMode bus) {
        // Only code 10 closes the screen, and all other events are ignored.
        if (bus.getCode() == 10) {
            OneKeyLoginActivity.this.finish();
        }
    }

    private void showLoadView() {
        // A modal loading popup with no shadow. It cannot be dismissed by touch or the back key,
        // only through dismissLoadView.
        mLoadView =   (LoadView) new XPopup.Builder(this)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(new LoadView(this))
                .show();
    }


    private void dismissLoadView() {
        // The guard makes repeated or early calls do nothing.
        if (mLoadView != null && mLoadView.isShow()) {
            mLoadView.dismiss();
        }
    }
}
