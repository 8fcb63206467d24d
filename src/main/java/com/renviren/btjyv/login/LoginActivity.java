/*
 * Runs the phone-number and SMS-code login screen. Tapping the get-code text validates the number,
 * requests a code and starts a 60-second countdown. Tapping login validates both fields, shows a
 * loading popup, and fetches city info once if none is cached. It then chains doUserLogin,
 * onLogin, loginTIM and onSyncIM, each step starting the next from its success callback, and ends
 * in MainActivity. A sex of -1 from the first login branches to RegisterUserInfoActivity instead.
 * Separately, handler and runnable keep changing the number shown in tv_desc until onDestroy stops
 * them.
 */
package com.renviren.btjyv.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ConstraintActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserConfigManager;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CityInfo;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.ImageCarouselView;
import com.renviren.btjyv.view.LoadView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.RegexUtils;
import app.util2.TextFormatUtils;
import app.util2.AppResourceManager;
import app.statusbar.StatusBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends RxAppCompatActivity {

    /**
     * The bound views below are assigned by LoginActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.login_btn)
    public Button loginBtn;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_mobile)
    public EditText etMobile;

    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    @BindView(R.id.icv_imgs)
    public ImageCarouselView icv_imgs;

    /**
     * Non-null only while a countdown runs: startCountDown creates it, and onFinish or onDestroy
     * cancels and clears it.
     */
    public CountDownTimer mCountDownTimer;
    public Unbinder mUnbinder;
    /**
     * Loading popup created by showLoadView at the start of each login attempt; the error
     * callbacks of the later steps dismiss it, so they rely on loginAction having created it
     * first.
     */
    public LoadView dialog;
    public Handler handler;
    /**
     * Count shown in tv_desc through getDesc, seeded in onCreate and changed only by runnable.
     */
    public int number;
    /**
     * Reposts itself every 3 seconds until onDestroy removes it, changing the count with even odds
     * each run.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Random random = new Random();
            if (random.nextInt(2) > 0) {
                //加人
                int i = random.nextInt(20) + 5;
                // Adds 5 to 24 inclusive, from nextInt(20) + 5.
                number += i;
                tv_desc.setText(getDesc());
            } else {
                //减人

                int i = random.nextInt(8) + 3;
                // Subtracts 3 to 10 only when the result stays at least 1: number 12 with i 10
                // gives 2, while number 8 with i 10 leaves it unchanged and skips the text update.
                if (number > i) {
                    number -= i;
                    tv_desc.setText(getDesc());
                }
            }

            handler.postDelayed(this, 3000);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUnbinder = ButterKnife.bind(this);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);

        // Clears the shared loggedIn flag whenever the login screen is created.
        AppResourceManager.loggedIn = false;

        Random random = new Random();

        // nextInt(1501) yields 0 to 1500, so the starting count is 1000 to 2500 inclusive.
        number = random.nextInt(1501) + 1000;

        tv_desc.setText(getDesc());


        handler = new Handler();
        // First change comes after 5 seconds; from then on runnable reschedules itself every 3
        // seconds.
        handler.postDelayed(runnable, 5 * 1000);

        showSoftInputFromWindow(this, etMobile);
        // Both hints are rendered at 14 dip through setEditTextHintSize, whatever text size the
        // fields use.
        setEditTextHintSize(etMobile, "请输入手机号", 14);
        setEditTextHintSize(etCode, "请输入验证码", 14);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, so nothing may touch tv_desc or the fields after this
        // point.
        if (mUnbinder != null) mUnbinder.unbind();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Removing the pending runnable stops it from reposting itself and from writing to tv_desc
        // after the views are unbound.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }


    /**
     * 让输入框获取焦点
     *
     * @param mContext 上下文对象
     * @param editText 编辑框对象
     */
    public static void showSoftInputFromWindow(Activity mContext, EditText editText) {
        // Gets its effect only from these three focus calls; it makes no InputMethodManager call,
        // so the keyboard is not shown explicitly.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    //点击获取验证码
    private void getCodeAction() {
        String mobile = etMobile.getText().toString();
        // An invalid number only shows a toast; no request is sent and no countdown starts.
        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtil.toastShortMessage("请输入正确的手机号");
            return;
        }
        JSONObject object = new JSONObject();
        // Request body is the JSON object {"phone": mobile, "resType": "1"}.
        object.put("phone", mobile);
        object.put("resType", "1");
        RetrofitHelper.getApiService()
                .getSMS(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<Object>() {

                    @Override
                    public void onError(String msg) {
                        // A message containing either ban keyword looks up a stored ban record for
                        // the number now typed in the field. With a record, ConstraintActivity
                        // opens carrying its type, time and reason; without one, the message is
                        // shown as a toast.
                        if (msg.contains("封禁") || msg.contains("注销")) {
                            CustomMessage customMessage = UserManager.get().getBanMsg(etMobile.getText().toString());
                            if (customMessage == null) {
                                ToastUtil.toastShortMessage(msg);
                            } else {
                                Intent intent = new Intent(TUIKitImpl.getAppContext(), ConstraintActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("msgType", customMessage.getType());
                                intent.putExtra("forbidTime", customMessage.getForbidTime());
                                intent.putExtra("forbidReason", customMessage.getForbidReason());
                                // The activity is started from the application context rather than
                                // this activity, which Android allows only with
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIKitImpl.getAppContext().startActivity(intent);
                            }
                        } else {
                            ToastUtil.toastShortMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(String msg, Object t) {
                        // The countdown starts only on success, so after a failed request the
                        // get-code text stays clickable for another try.
                        startCountDown();
                        showSoftInputFromWindow(LoginActivity.this, etCode);
                    }
                });
    }


    //点击登录
    private void loginAction() {
        // Returns without any message when no view has focus, because hiding the keyboard below
        // needs the focused view's window token.
        if (isFinishing() || getCurrentFocus() == null) {
            return;
        }
        //隐藏软键盘
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //获取手机号码
        String mobile = etMobile.getText().toString();
        //判断号码是否合法
        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        //获取验证码
        String code = etCode.getText().toString();
        //判断验证码合法性
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showLong("验证码不能为空");
            return;
        }
        //显示登录框
        showLoadView();
        // City info is cached in UserConfigManager after one successful lookup, so later attempts
        // skip straight to doUserLogin.
        if (UserConfigManager.get().getmCityInfo() == null) {
            getMyCity(mobile, code);
        } else {
            doUserLogin(mobile, code);
        }

    }

    private void getMyCity(String phone, String code) {
        // Queries a separate geolocation service; both onNext and onError continue to doUserLogin,
        // so the lookup never blocks login. On error nothing is cached, and the next attempt tries
        // the lookup again.
        RetrofitHelper.getApiService("https://geo.example/")
                .getCityInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        UserConfigManager.get().setmCityInfo(cityInfo);
                        doUserLogin(phone, code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doUserLogin(phone, code);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //执行用户登录
    private void doUserLogin(String mobile, String code) {
        JSONObject object = new JSONObject();
        object.put("phone", mobile);
        //验证码
        object.put("smsCode", code);
        //设备码
        object.put("deviceNum", TextFormatUtils.getDeviceNum(this));
        //设备 id
        object.put("androidId", TextFormatUtils.getAndroidId(this));
        //oaid
        object.put("oaid", UserConfigManager.get().getDeviceOAID());

        //ua
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        webView.destroy();
        // Without cached city info the ip field is sent as an empty string rather than omitted.
        if (UserConfigManager.get().getmCityInfo() != null) {
            //IP地址
            object.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        } else {
            object.put("ip", "");
        }
        object.put("ua", ua);
        RetrofitHelper.getApiService()
                .doLogin(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onError(String msg) {
                        if (msg.contains("封禁") || msg.contains("注销")) {
                            CustomMessage customMessage = UserManager.get().getBanMsg(etMobile.getText().toString());
                            if (customMessage == null) {
                                ToastUtil.toastShortMessage(msg);
                            } else {
                                Intent intent = new Intent(TUIKitImpl.getAppContext(), ConstraintActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("msgType", customMessage.getType());
                                intent.putExtra("forbidTime", customMessage.getForbidTime());
                                intent.putExtra("forbidReason", customMessage.getForbidReason());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIKitImpl.getAppContext().startActivity(intent);
                            }
                        } else {
                            ToastUtil.toastShortMessage(msg);
                        }
                        // Dismissed after either error branch, so the user can retry.
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String msg, User content) {
                        Log.e("TAG", "doUserLogin    onSuccess");

                        // Sex -1 sends the user to profile registration instead of onLogin. The
                        // user is stored and the registration screen opened in the Runnable given
                        // to dismissWith, so this happens as the popup closes.
                        if (content.getSex() == -1) {
                            content.setPhoneNum(etMobile.getText().toString());
                            dialog.dismissWith(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new EventBusMode(10));
                                    UserManager.get().setUser(content);
                                    MobclickAgent.onEvent(LoginActivity.this, "event_10002");
                                    Intent intent = new Intent(LoginActivity.this, RegisterUserInfoActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            onLogin(content);
                        }

                    }
                });
    }


    //点击事件
    @OnClick({R.id.login_btn, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // Routes the two bound click targets; the binding class already filters rapid repeat taps
        // before this is called.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.login_btn:
                loginAction();
                break;
            case R.id.tv_get_code:
                getCodeAction();
                break;
            default:
        }
    }

    /**
     * 发送登录事件给服务器
     */
    private void onLogin(User user) {
        // Second request with the userId and passToken returned by doUserLogin. The location
        // fields are added only when city info is cached and are otherwise left out, unlike
        // doUserLogin, which sends an empty ip.
        JSONObject object = new JSONObject();
        //userID
        object.put("userId", user.getId());
        //passToken
        object.put("passToken", user.getPassToken());
        //省
        if (UserConfigManager.get().getmCityInfo() != null) {
            object.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            //市
            object.put("city", UserConfigManager.get().getmCityInfo().getCity());
            //运营商
            object.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            //ip
            object.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }
        RetrofitHelper.getApiService()
                .onTickLogin(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onError(String msg) {
                        // Only the ban keyword opens ConstraintActivity here; a deregistration
                        // message falls through to a plain toast.
                        if (msg.contains("封禁")) {
                            CustomMessage customMessage = UserManager.get().getBanMsg(etMobile.getText().toString());
                            if (customMessage == null) {
                                ToastUtil.toastShortMessage(msg);
                            } else {
                                Intent intent = new Intent(TUIKitImpl.getAppContext(), ConstraintActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("msgType", customMessage.getType());
                                intent.putExtra("forbidTime", customMessage.getForbidTime());
                                intent.putExtra("forbidReason", customMessage.getForbidReason());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIKitImpl.getAppContext().startActivity(intent);
                            }
                        } else {
                            ToastUtil.toastShortMessage(msg);
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String msg, User content) {
                        Log.e("TAG", "onLogin    onSuccess");
                        // Clears the stored ban record for this number now that the server has
                        // accepted the login.
                        UserManager.get().setBanMsg(etMobile.getText().toString(), null);
                        // The response user is given the passToken from the first login and the
                        // typed phone number before the IM login stores it.
                        content.setPassToken(user.getPassToken());
                        content.setPhoneNum(etMobile.getText().toString());
                        loginTIM(content);
                    }
                });
    }

    //登录操作
    private void loginTIM(User user) {
        Log.e("TAG", "loginTIM");
        // The IM login uses the numeric id as a string and the userSig the server returned.
        TUIKit.login(user.getId() + "", user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.d("IM登录签名", "服务器签名");
                // The user is stored with autoLogin set only after the IM login succeeds.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                onSyncIM(user);
            }

            //错误回调
            @Override
            public void onError(String module, int code, String msg) {
                // The toast and the dismiss are wrapped in runOnUiThread so they run on the main
                // thread, whatever thread delivers the callback.
                runOnUiThread(() -> {
                    ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + msg);
                    dialog.dismiss();
                });
            }
        });
    }

    //同步腾讯IM信息并进入应用程序主页
    public void onSyncIM(User user) {
        V2TIMUserFullInfo imUserInfo = new V2TIMUserFullInfo();
        imUserInfo.setFaceUrl(user.getIcon());
        // App sex 0 maps to IM gender 2, and any other value maps to 1.
        imUserInfo.setGender(user.getSex() == 0 ? 2 : 1);
        imUserInfo.setNickname(TextFormatUtils.formatNickName(user.getNickName()));
        // Both callbacks open the main screen, so a failed profile sync never blocks entry.
        V2TIMManager.getInstance().setSelfInfo(imUserInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                startMainAty();
            }

            @Override
            public void onError(int code, String desc) {
                startMainAty();
            }
        });
    }

    //  显示 loading
    private void showLoadView() {
        // The popup cannot be closed by an outside touch or the back key, so only the code paths
        // that call dismiss close it. It is destroyed on dismiss, so each attempt builds a new
        // one.
        dialog = (LoadView) new com.lxj.xpopup.XPopup.Builder(this)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(new LoadView(this))
                .show();
    }

    //倒计时开始
    private void startCountDown() {
        // Disabling clicks stops a second code request while the countdown runs.
        tvGetCode.setClickable(false);
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45,800 ms remaining shows as 45 followed by the
                // second1 suffix.
                String showTime = millisUntilFinished / 1000 + getResources().getString(R.string.second1);
                tvGetCode.setText(showTime);
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText(R.string.get_code_text);
                // Clearing the field after finishing leaves onDestroy nothing to cancel.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space hides the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null &&
                    getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private void startMainAty() {
        EventBus.getDefault().post(new EventBusMode(10));

        // finish removes the login screen, so pressing back from MainActivity does not return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private SpannableStringBuilder getDesc() {
        // With number 1200 the text reads 已为你推荐, a tab, 1200, a tab, then 位同城异性, a line break and
        // 登录后可见; the spans add no styling.
        SpannableStringBuilder builder = new SpannableStringBuilder("已为你推荐");
        SpannableString span1 = new SpannableString("\t" + number + "\t");
        SpannableString span2 = new SpannableString("位同城异性\n登录后可见");
        builder.append(span1).append(span2);

        return builder;
    }

    /**
     * 设置输入框的HintText的字号
     */
    private void setEditTextHintSize(EditText editText, String hintText, int size) {

        SpannableString ss = new SpannableString(hintText);
        // The true flag means the size is in dip, and the span covers the whole hint text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }
}
