/*
 * Launch screen: decides whether to re-enter an existing task, shows a first-run notice, then
 * initializes SDKs and runs an asynchronous login chain. The chain goes loadCityInfo → handleData
 * → autoLogin (server login with the stored token) → loginIM → onSyncIM → startMainAty, and a
 * failure at any of the three login steps opens PrePhoneLoginActivity. City info fetched first is
 * stored in UserConfigManager, where autoLogin reads it for its request body; it is also used for
 * a device report sent once an OAID arrives. startActivity is overridden so explicit intents
 * created here are remapped when the app runs under another package name.
 */
package com.renviren.btjyv.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserConfigManager;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CityInfo;
import com.renviren.btjyv.login.PrePhoneLoginActivity;
import com.renviren.btjyv.login.RegisterUserInfoActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.UserNoticePopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.core.shared.push.PushHelper;
import app.startup.AppInitializer;
import app.startup.TickManager;
import app.util2.OaidFetcher;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends RxAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LBApplication.getInstance().appStatus = 1;
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_splash_mjb);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward; only a
        // pending offline-message tap is handled, and the activity finishes without running login
        // again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            OfflineMessageBean bean = PushHelper.getOfflineMessage(getIntent());
            if (bean != null) {
                //消息离线的点击事件统一处理
                PushHelper.handleOfflineMessage(bean);
            }
            finish();
            return;
        }
        Intent intent = getIntent();
        // A VIEW intent with host "deeplink.example" runs the same notice-then-init sequence as
        // the default path and returns early; any other intent falls through to that default path.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String host = data.getHost();
                if ("deeplink.example".equals(host)) {
                    if (UserManager.get().isFrist()) {
                        // The notice cannot be closed by back or outside taps. Agreeing clears the
                        // first-run flag, so the notice shows only once, and continues; refusing
                        // finishes the activity.
                        new XPopup.Builder(this)
                                .dismissOnBackPressed(false)
                                .hasNavigationBar(true)
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .isViewMode(true)
                                .asCustom(new UserNoticePopup(this, agreed -> {
                                    if (agreed) {
                                        UserManager.get().setFrist(false);
                                        initAfterPermission();
                                    } else finish();
                                })).show();
                    } else
                        initAfterPermission();
                    return;
                }
            }

        }
        if (UserManager.get().isFrist()) {
            new XPopup.Builder(SplashActivity.this)
                    .dismissOnBackPressed(false)
                    .hasNavigationBar(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .asCustom(new UserNoticePopup(SplashActivity.this, agreed -> {
                        if (agreed) {
                            UserManager.get().setFrist(false);
                            initAfterPermission();
                        } else finish();
                    })).show();
        } else
            initAfterPermission();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 is the request code used by checkPhonePermission; initialization continues whether
        // or not the permission was granted.
        if (requestCode == 10000) {
            //continues whether or not READ_PHONE_STATE was granted
            initAfterPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initAfterPermission() {
        // SDKs are initialized before the first network request.
        AppInitializer.initSdks();
        loadCityInfo();
    }

    private void loadCityInfo() {
        // The lookup uses its own base URL and a plain Observer rather than ResponseObserver, so
        // onNext receives the CityInfo body directly.
        RetrofitHelper.getApiService("https://citylookup.example/").getCityInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CityInfo cityInfo) {
                        // The city info is stored before handleData because autoLogin reads it
                        // from UserConfigManager to fill the login request.
                        UserConfigManager.get().setmCityInfo(cityInfo);
                        handleData();

                        // The OAID request starts after the login chain has begun; the device
                        // report runs separately and does not hold up navigation.
                        OaidFetcher oaidFetcher = new OaidFetcher(oaid -> {
                            // 获取oaid
                            runOnUiThread(() -> {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("deviceNum", TextFormatUtils.getDeviceNum(SplashActivity.this));
                                jsonObject.put("androidId", TextFormatUtils.getAndroidId(SplashActivity.this));
                                jsonObject.put("oaid", oaid);
                                // A throwaway WebView is created only to read the default
                                // user-agent string and is destroyed at once.
                                WebView webView = new WebView(SplashActivity.this);
                                String ua = webView.getSettings().getUserAgentString();
                                webView.destroy();
                                TickManager.getInstance().reportTick(1, jsonObject.toJSONString(), cityInfo.getIp(), ua);
                            });

                        });
                        oaidFetcher.requestOaid(getApplication().getApplicationContext());

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("TAG", "getMyCity    onError: " + e.getMessage());
                        // A failed lookup still continues the login; autoLogin adds location
                        // fields only if some city info was stored earlier.
                        handleData();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleData() {
        Log.e("TAG", "handleData: " + UserManager.get().isAutoLogin());

        if (UserManager.get().isAutoLogin())//自动登录
            autoLogin();
        else
            navigateToPhoneLogin();
    }

    private void autoLogin() {

        // A stored sex of -1 goes straight to RegisterUserInfoActivity, with no login request.
        if (UserManager.get().getSex() == -1) {
            startActivity(new Intent(this, RegisterUserInfoActivity.class));
            finish();

            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("passToken", UserManager.get().getPassToken());
        if (UserConfigManager.get().getmCityInfo() != null) {
            jsonObject.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            jsonObject.put("city", UserConfigManager.get().getmCityInfo().getCity());
            jsonObject.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            jsonObject.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }
        RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String msg, User uu) {
                        UserManager.get().setBanMsg(uu.getPhoneNum(), null);
                        // The stored passToken is copied onto the returned user before loginIM and
                        // setUser, so saving that user keeps the token.
                        uu.setPassToken(UserManager.get().getPassToken());
                        Log.e("TAG", "onSuccess: ." + uu);
                        loginIM(uu);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("TAG", "onTickLogin    onError: " + msg);
                        navigateToPhoneLogin();

                    }
                });
    }

    /**
     * Asks for READ_PHONE_STATE with request code 10000 when it is missing;
     * onRequestPermissionsResult then continues with initAfterPermission. If it is already
     * granted, it continues at once.
     */
    private void checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有获取 READ_PHONE_STATE 权限
            // 申请 READ_PHONE_STATE 权限 ，10000 是请求码
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10000);
        } else {
            initAfterPermission();
        }
    }

    private void loginIM(User user) {
        // Logs in to the IM SDK with the numeric user id as a string and the server-issued
        // userSig.
        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("TAG", "onError: " + module + "    " + errCode + "    " + errMsg);
                // Navigation is posted to the UI thread because the SDK callback's thread is not
                // assumed.
                runOnUiThread(() -> {
                    navigateToPhoneLogin();
                });
            }

            @Override
            public void onSuccess(Object data) {
                // The user is saved with autoLogin set only after IM login succeeds, so the next
                // launch tries auto-login again only if this succeeded.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                onSyncIM(user);

            }
        });
    }

    //跳转登录选择界面
    private void navigateToPhoneLogin() {
        // The splash is not finished here, unlike startMainAty and the registration path.
        startActivity(new Intent(this, PrePhoneLoginActivity.class));
    }

    public void onSyncIM(User user) {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setFaceUrl(user.getIcon());
        // A sex of 0 maps to female and any other value to male.
        v2TIMUserFullInfo.setGender(user.getSex() == 0 ? V2TIMUserFullInfo.V2TIM_GENDER_FEMALE : V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        v2TIMUserFullInfo.setNickname(TextFormatUtils.formatNickName(user.getNickName()));
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                Log.e("TAG", "onError: " + code + "    " + desc);
                runOnUiThread(() -> {
                    //to LoginActivity
                    navigateToPhoneLogin();
                });

            }

            @Override
            public void onSuccess() {
                //to MainActivity
                startMainAty();
            }

            ;
        });
    }


    /**
     * An offline-message notification carried by the launch intent is passed on to MainActivity as
     * the "OfflineMessage" extra; the splash then finishes.
     */
    private void startMainAty() {
        //保存离线消息
        OfflineMessageBean bean = PushHelper.getOfflineMessage(getIntent());
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (bean != null) {
            intent.putExtra("OfflineMessage", bean);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Under the package "com.renviren.btjyv", every intent passes unchanged. Under any other
     * package name, explicit targets whose class name contains that prefix are remapped to the
     * running package. Implicit intents, and names for which StringUtils.isEmpty returns true, pass unchanged.
     */
    @Override
    public void startActivity(Intent intent) {
        // 获取应用包名
        String packageName = getPackageName();
        if (packageName.equals("com.renviren.btjyv")) {
            super.startActivity(intent);
            return;
        }
        // 获取目标 Activity 的 ComponentName
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            super.startActivity(intent);
            return;
        }
        // 获取目标 Activity 的完整 Class 名
        String className = componentName.getClassName();
        if (StringUtils.isEmpty(className)) {
            super.startActivity(intent);
            return;
        }
        if (className.contains("com.renviren.btjyv")) {
            // replace swaps every occurrence of the prefix. With package "a.b",
            // "com.renviren.btjyv.activity.MainActivity" becomes "a.b.activity.MainActivity".
            className = className.replace("com.renviren.btjyv", packageName);
            try {
                // Class.forName looks up the remapped name; if it is found, the intent is pointed
                // at that class in this package.
                Class<?> cls = Class.forName(className);
                ComponentName component = new ComponentName(this, cls);
                intent.setComponent(component);
            } catch (ClassNotFoundException e) {

            } finally {
                // The finally block starts the intent in both cases; on ClassNotFoundException the
                // intent keeps its original component.
                super.startActivity(intent);
            }
        } else {
            super.startActivity(intent);
        }

    }

}
