/*
 * Base screen that subclasses extend for a fixed startup sequence. onCreate clears notifications
 * and keeps the screen on, then registers in ActivityStack and sets the layout from the abstract
 * onCreate(). It then binds views, builds the loading popup and swipe-back, and finally calls
 * initView and initData. An IM event listener and an app foreground/background listener are
 * attached there and released in onDestroy. Shared helpers post presence status, compress images,
 * show the loading popup, refresh user data and run logout, which tears down IM, user state and
 * every stacked screen before opening the phone login screen.
 */
package com.renviren.btjyv.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.helper.TripartiteScriptManager;
import com.renviren.btjyv.login.PrePhoneLoginActivity;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.LoadView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.startup.TickManager;
import app.util2.ActivityStack;
import app.shared.core.util.FileConfig;
import app.util2.AppLogger;
import app.shared.core.util.StringUtil;
import app.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;

import top.zibin.luban.Luban;

public abstract class BaseActivity extends SwipeBackActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set to this in onCreate just before initLoadView reads it, so it is null for anything
     * running earlier.
     */
    public Context context;
    /**
     * Replaced by a new popup whenever showDialog finds it not showing, and set to null by
     * dismissDialog, so callers should not keep their own reference.
     */
    public LoadView loadingDialog;
    public final static int REQUEST_CODE_CROP = 113;
    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy; it stays null if onCreate
     * stopped before the bind step.
     */
    public Unbinder unbind;
    private Utils.OnAppStatusChangedListener mAppStatusListener;

    /**
     * Order matters here: super.onCreate builds the swipe-back helper that initSwipeBack needs,
     * and setContentView must come before ButterKnife.bind looks up views. initView and initData
     * run last, so they see bound views and a ready loading popup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLogger.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Subclass hook that runs after the swipe-back helper exists but before any content view
        // is set, so work that must precede setContentView belongs there.
        onPreOnCreateView();
        //关闭当前所有通知栏
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        // The flag belongs to this window only, so each screen sets it for itself.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;
        // Removed again in onDestroy; the IM listener relies on ActivityStack to pick the top
        // screen, and logout relies on it to finish all screens.
        ActivityStack.getInstance().addActivity(this);
        // The no-argument onCreate() is the subclass's layout resource id, not the lifecycle
        // method.
        setContentView(onCreate());
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        unbind = ButterKnife.bind(this);
        initLoadView();
        initSwipeBack();
        initView();
        initData();
        TUIKit.addIMEventListener(mIMEventListener);

        // Posts 0 when the app goes to the background and 1 when it returns; each BaseActivity
        // instance registers its own listener.
        mAppStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onBackground(Activity activity) {
                sendStatusToServer(0);
            }

            @Override
            public void onForeground(Activity activity) {
                sendStatusToServer(1);
            }
        };
        AppUtils.registerAppStatusChangedListener(mAppStatusListener);
    }

    /**
     * The body carries the stored user id and the status, and both the result and any error are
     * ignored.
     */
    private void sendStatusToServer(int status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("status", status);
        RetrofitHelper.getApiService().changeToBackground(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object result) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    public void onPreOnCreateView() {

    }

    @LayoutRes
    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    //设置 Loading 的弹框
    private void initLoadView() {
        // Modal popup with no outside-touch or back-button dismissal and no shadow; because it is
        // destroyed on dismiss, a new instance is built for every showing.
        loadingDialog = (LoadView) new XPopup.Builder(context).hasNavigationBar(false)
                .isDestroyOnDismiss(true).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE).hasShadowBg(Boolean.FALSE)
                .asCustom(new LoadView(context));
    }

    //设置 滑动 布局
    private void initSwipeBack() {
        // The gesture zone is a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        getSwipeBackLayout().setEdgeSize(ScreenUtil.getScreenWidth(this) / 3);
        // Subclasses override onSwipeBackEdgeFlags and onSwipeBackEnable; both are read only once,
        // here, during onCreate.
        setSwipeBackEdgeFlags(onSwipeBackEdgeFlags());
        setSwipeBackEnable(onSwipeBackEnable());
    }

    public boolean onSwipeBackEnable() {
        return true;
    }

    /**
     * Passed to SwipeBackLayout.setEdgeTrackingEnabled, so overrides must return that library's
     * edge flags.
     */
    public int onSwipeBackEdgeFlags() {
        return 1;
    }

    public void setSwipeBackEdgeFlags(int flags) {
        getSwipeBackLayout().setEdgeTrackingEnabled(flags);
    }

    //压缩图片
    public List<File> compress(List<String> paths) {
        // Luban runs synchronously on the calling thread and writes into FileConfig.DEFAULT,
        // leaving files of 100 KB or less uncompressed; any exception yields an empty list rather
        // than partial results.
        try {
            // Each output is named <millis>_<10 random chars><suffix>. For /sdcard/a/img.jpg the
            // last '.' comes after the last '/', so the suffix is .jpg. For /sdcard/a.b/photo it
            // does not, so the last four characters, hoto, are used.
            List<File> list = Luban.with(this)
                    .load(paths)
                    .ignoreBy(100)
                    .setTargetDir(FileConfig.DEFAULT)
                    .setFocusAlpha(false)
                    .setRenameListener((String path) ->
                            System.currentTimeMillis() + "_" + StringUtil.randomString(10) + (path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : path.substring(path.length() - 4))
                    ).get();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * If a popup is already visible nothing happens; otherwise a new one is built, since dismissed
     * popups are destroyed, and shown.
     */
    public void showDialog(String msg) {
        if (loadingDialog == null || !loadingDialog.isShow()) {
            initLoadView();
            loadingDialog.show();
        }
    }

    public void showDialog() {
        if (loadingDialog == null || !loadingDialog.isShow()) {
            initLoadView();
            loadingDialog.show();
        }
    }

    /**
     * Nulling the reference after dismissing lets showDialog build afresh; when nothing is
     * showing, the call does nothing.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Stops the tick, uninitializes IM, clears the stored user and releases the script manager
     * before finishing every stacked screen, this one included. It then opens the phone login
     * screen and deletes the WEIXIN authorization, ignoring the outcome.
     */
    public void logout() {
        TickManager.getInstance().stopTick();

        TUIKit.unInit();
        UserManager.get().cleanUser();
        TripartiteScriptManager.get().release();

        getWindowManager().getDefaultDisplay();

        ActivityStack.getInstance().finishAll();

        Intent intent = new Intent(this, PrePhoneLoginActivity.class);
        startActivity(intent);
        //清除微信缓存！
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 同步用户余额后回调
     */
    public void onSynDate() {

    }

    /**
     * Copies only birthday, first-pay, identification, invitation code, real-name and sign-in
     * state from the server onto the stored User, then passes that User to setUser; other fields
     * keep their values and errors are ignored.
     */
    public void requestUserCommonData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String msg, UserInfo result) {
                        User user = UserManager.get().getUser();
                        user.setBirthday(result.getBirthday());
                        user.setFirstPay(result.isFirstPay());
                        user.setIdentification(result.getIdentification());
                        user.setInvitationCode(result.getInvitationCode());
                        user.setIsRealName(result.getIsRealName());
                        user.setHasSign(result.getHasSign());//签到状态！
                        UserManager.get().setUser(user);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * On success, stores cowry and gold (gold comes from the response's coin) and then calls
     * onSynDate so subclasses can refresh their views.
     */
    public void requestUserData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue result) {
                        UserManager.get().setCowry(result.getCowry());
                        UserManager.get().setGold(result.getCoin());
                        onSynDate();
                    }

                    @Override
                    public void onError(String msg) {
                        // Only an error whose message contains one of these two keywords forces a
                        // logout; any other error is just shown as a toast.
                        if (msg.contains("封禁") || msg.contains("注销")) {
                            ToastUtil.toastShortMessage("您的账号涉嫌违规操作,已强制踢下线！");
                        } else {
                            ToastUtil.toastShortMessage(msg);
                            return;
                        }
                        // Both callbacks call logout(), so local teardown happens whether or not
                        // the IM logout succeeds.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                logout();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                logout();
                            }
                        });
                    }
                });
    }

    /**
     * Undoes each registration made in onCreate: IM listener, app status listener, ActivityStack
     * entry and view binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TUIKit.removeIMEventListener(mIMEventListener);
        mIMEventListener = null;
        AppUtils.unregisterAppStatusChangedListener(mAppStatusListener);
        ActivityStack.getInstance().removeActivity(this);
        if (unbind != null) {
            unbind.unbind();
        }
    }

    /**
     * Forced offline or an expired signature logs the user out. Each (re)connect resyncs the
     * balance. A ban notice (custom message of type 2001-2004) is kept for the user's phone
     * number, so the next login with it opens ConstraintActivity, and logs the user out. Every
     * stacked screen hears these, so only the top one logs out.
     */
    public IMEventListener mIMEventListener = new IMEventListener() {

        @Override
        public void onForceOffline() {
            if (ActivityStack.getInstance().getCurrentActivity() != BaseActivity.this) {
                return;
            }
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录！");
            logout();
        }

        @Override
        public void onUserSigExpired() {
            if (ActivityStack.getInstance().getCurrentActivity() != BaseActivity.this) {
                return;
            }
            ToastUtil.toastLongMessage("账号已过期，请重新登录");
            logout();
        }

        @Override
        public void onConnected() {
            super.onConnected();
            requestUserData();
        }

        @Override
        public void onNewMessage(V2TIMMessage msg) {
            // Only custom-element messages are inspected; every other element type is ignored.
            if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            CustomMessage customMessage = GsonUtils.fromJson(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8), CustomMessage.class);
            // The payload is read as UTF-8 JSON into CustomMessage; handling stops if that yields
            // null, if its type is not one of the four strings, or if this is not the top screen.
            if (customMessage == null || !Arrays.asList("2001", "2002", "2003", "2004").contains(customMessage.getType())
                    || ActivityStack.getInstance().getCurrentActivity() != BaseActivity.this) {
                return;
            }
            // The phone number is read here, before logout() calls cleanUser, so the notice is
            // stored under the number of the user being removed.
            UserManager.get().setBanMsg(UserManager.get().getPhoneNum(), customMessage);
            ToastUtil.toastShortMessage("您的账号涉嫌违规操作,已强制踢下线！");
            TUIKit.logout(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    logout();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    logout();
                }
            });
        }
    };
}
