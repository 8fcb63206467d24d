/*
 * Drives carrier one-tap login and the app login that follows it. prepareOneKeyLogin checks SDK
 * init and network support, then gets a token and pre-fetches the number, recording the outcome in
 * preLoginReady. showLoginPage reads that flag to open either the customised auth page or the
 * manual LoginActivity. A successful auth token then passes through loginByToken (server
 * exchange), tickLogin (new users go to profile registration, others do a second server login),
 * imLogin and updateImProfile, ending in MainActivity, with the LoginCallback told at each end
 * point. preLogin is a second entry that reaches the same loginByToken through PreLoginCallback
 * and LoginAuthCallback, while the auth page shows an online count that a Handler changes at
 * random.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ConstraintActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserConfigManager;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CityInfo;
import com.renviren.btjyv.login.LoginActivity;
import com.renviren.btjyv.login.OneKeyLoginActivity;
import com.renviren.btjyv.login.RegisterUserInfoActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.util.DensityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OneKeyLoginHelper {

   /**
    * Shared instance created on the first getInstance call; the public constructor still allows
    * separate instances with their own state.
    */
   public static OneKeyLoginHelper instance;
   /**
    * Application context, so every startActivity in this class adds FLAG_ACTIVITY_NEW_TASK.
    * Package-private so PreLoginCallback can pass it to loginAuth.
    */
   Context context;

   /**
    * Written only by the async callbacks in prepareOneKeyLogin and true only after pre-fetch
    * reports 7000, so a showLoginPage call made before then opens the manual login page.
    */
   private boolean preLoginReady = false;
   private TextView hintView;
   private Handler handler;

   /**
    * Mirrors the auth page checkbox through events 6 and 7 and gates the other-number button; it
    * keeps its last value across page openings.
    */
   private boolean privacyChecked;
   /**
    * Starts at 0 and is changed only by countTicker; reopening the page does not reset it.
    */
   private int onlineCount;

   /**
    * Runs every 3 s after the first 5 s delay, randomly adding 5 to 24 or subtracting 3 to 10 and
    * redrawing hintView. A subtraction is skipped unless the count stays at 1 or more: with
    * onlineCount 6 and subNum 7 nothing changes. It reposts itself, so only removeCallbacks stops
    * it.
    */
   private Runnable countTicker = new Runnable() {
      @Override
      public void run() {
         Random random = new Random();
         if (random.nextInt(2) > 0) { // 增加
            int addNum = random.nextInt(20) + 5;
            onlineCount += addNum;
            hintView.setText(buildHintText());
         } else { // 减少
            int subNum = random.nextInt(8) + 3;
            if (onlineCount > subNum) {
               onlineCount -= subNum;
               hintView.setText(buildHintText());
            }
         }
         handler.postDelayed(this, 3000);
      }
   };

   public static OneKeyLoginHelper getInstance() {
      if(instance == null) {
         instance = new OneKeyLoginHelper();
      }
      return instance;
   }

   public OneKeyLoginHelper() {
      context = LBApplication.getAppContext().getApplicationContext();
   }

   /**
    * 运营商预取号
    */
   public void preLogin(LoginCallback callback) {
      // Pre-fetch timeout in milliseconds; PreLoginCallback then goes straight on to open the auth
      // page.
      int timeout = 5000;
      JVerificationInterface.preLogin(context, timeout, new PreLoginCallback(this, callback));
   }

   /**
    * 唤起登录页面
    * @param display Display
    */
   public void showLoginPage(Display display) {
      if (preLoginReady) {  // 运营商预取号结果可用
         // Stops a ticker left from an earlier opening before the Handler is replaced; otherwise
         // two tickers would change the same count.
         if (handler != null) {
            handler.removeCallbacks(countTicker);
         }
         // new Handler() binds to the calling thread's Looper, so this method must run on a thread
         // that has one, such as the main thread.
         handler = new Handler();
         handler.postDelayed(countTicker, 5000);


         Point point = new Point();
         display.getSize(point);

         // The SDK offsets use this height from pxToDp, while the three custom-view margins use
         // raw point.y, matching LayoutParams margins in pixels. Each value rounds half up: a
         // height of 800 gives logoOffsetY 800 × 0.2112 = 168.96, which rounds to 169.
         int screenHeight = DensityUtil.pxToDp(point.y);
         // logo图标
         int logoOffsetY = new BigDecimal(screenHeight * 0.2112).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 登录按钮
         int logBtnOffsetY = new BigDecimal(screenHeight * 0.5636).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 其他登录方式入口
         int otherLoginBottomMargin = new BigDecimal(point.y * 0.0952).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 更多登录布局
         int connectBottomMargin = new BigDecimal(point.y * 0.0629).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 提示
         int hintTopMargin = new BigDecimal(point.y * 0.3399).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 手机号
         int numFieldOffsetY = new BigDecimal(screenHeight * 0.4540).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 标语
         int sloganOffsetY = new BigDecimal(screenHeight * 0.5040).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         // 协议
         int privacyOffsetY = new BigDecimal(screenHeight * 0.2688).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

         // Each entry is a shown name, a page address and a separator, handed to
         // setPrivacyNameAndUrlBeanList below.
         List<PrivacyBean> privacyBeanList = new ArrayList<>();
         privacyBeanList.add(new PrivacyBean("《用户协议》", "https://h5.app.example/index.html#/user-tcp", "、"));
         privacyBeanList.add(new PrivacyBean("《隐私政策》", "https://h5.app.example/index.html#/private", "、"));

         // Recreated on every opening and kept in a field so countTicker updates the view
         // currently on screen.
         hintView = new TextView(context);
         hintView.setText(buildHintText());
         hintView.setTextSize(17);
         hintView.setTextColor(Color.parseColor("#FF00B2"));
         RelativeLayout.LayoutParams hintViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         hintViewLp.topMargin = hintTopMargin;
         // -1 equals RelativeLayout.TRUE, the value these parent-relative rules expect.
         hintViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
         hintViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
         hintView.setLayoutParams(hintViewLp);
         hintView.setGravity(Gravity.CENTER);

         View moreConnectView = LayoutInflater.from(context).inflate(R.layout.more_connect_layout, null);
         moreConnectView.setId(R.id.more_connect_layout_id);
         RelativeLayout.LayoutParams connectLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         connectLayoutLp.bottomMargin = connectBottomMargin;
         connectLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
         connectLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
         moreConnectView.setLayoutParams(connectLayoutLp);

         TextView otherLoginView = new TextView(context);
         RelativeLayout.LayoutParams otherLoginLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         otherLoginLp.bottomMargin = otherLoginBottomMargin;
         otherLoginLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
         otherLoginLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
         otherLoginView.setLayoutParams(otherLoginLp);
         otherLoginView.setText("其他号码登录 >");
         otherLoginView.setTextColor(Color.WHITE);
         otherLoginView.setTextSize(13);
         otherLoginView.setPadding(10, 10, 10, 10);

         Toast toast = Toast.makeText(context, "登录注册需要您阅读并同意我们的《用户协议》和《隐私政策》", Toast.LENGTH_SHORT);

         JVerifyUIConfig authPageWindowConfig = new JVerifyUIConfig.Builder()
                 .setStatusBarTransparent(true)
                 .setNavHidden(true)
                 .setNavReturnImgPath("iv_back_black")

                 .setLogoImgPath("ic_launcher")
                 .setLogoOffsetY(logoOffsetY)
                 .setLogoWidth(91)
                 .setLogoHeight(91)

                 .setLogBtnText("手机号一键登录")
                 .setLogBtnImgPath("ic_phone_login_bg")
                 .setLogBtnHeight(50)
                 .setLogBtnWidth(295)
                 .setLogBtnOffsetY(logBtnOffsetY)

                 .setNumberColor(Color.parseColor("#191C25"))
                 .setNumberSize(28) // 手机号字体大小
                 .setNumFieldOffsetY(numFieldOffsetY)

                 .setCheckedImgPath("check_jg_yes") // 已勾选协议
                 .setUncheckedImgPath("check_jg_no") // 未勾选协议
                 .setAppPrivacyColor(Color.parseColor("#797979"), Color.parseColor("#A319FF"))
                 .setPrivacyTextCenterGravity(true)// 协议对齐方式
                 .setSloganTextColor(Color.parseColor("#98A2A9")) // 品牌slogan
                 .setSloganTextSize(12)
                 .setSloganOffsetY(sloganOffsetY)
                 .setAuthBGImgPath("app_welcome_jg_bg")


                 .setPrivacyText("我已阅读并同意", "")
                 .setPrivacyWithBookTitleMark(true)
                 .setPrivacyNameAndUrlBeanList(privacyBeanList)
                 .setPrivacyOffsetX(44)
                 .setPrivacyOffsetY(privacyOffsetY)

                 .setPrivacyCheckboxSize(15) // 勾选框大小
                 .enableHintToast(true, toast) // 开启后，勾选框没有选中时，会弹吐司
                 .addCustomView(otherLoginView, false, ((ctx, customView) -> { // 其他登录方式的按钮
                    // This custom button is not covered by the SDK's own checkbox hint, so it
                    // checks privacyChecked, which the page events below keep current, before
                    // opening LoginActivity.
                    if(!privacyChecked) {
                       ToastUtils.showShort("登录注册需要您阅读并同意我们的《用户协议》和《隐私政策》");
                    } else {
                       Intent intent = new Intent(context, LoginActivity.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       context.startActivity(intent);
                    }
                 }))
                 .addCustomView(hintView, false, null) // 推荐人数
                 .addCustomView(moreConnectView, false, null)
                 .build();


         // Applied before loginAuth, which opens the page.
         JVerificationInterface.setCustomUIWithConfig(authPageWindowConfig);
         // 拉起授权页
         JVerificationInterface.loginAuth(context, true, (code, token, msg) -> {
            // Any result stops the ticker; only 6000 goes on to exchange the token, with
            // DefaultLoginCallback reporting errors. Other codes end here without any callback.
            handler.removeCallbacks(countTicker);
            if(code == 6000) {
               JVerificationInterface.clearPreLoginCache();
               loginByToken(token, new DefaultLoginCallback(this));
            }
         }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
               // Only events 6 and 7 change state; others are ignored.
               switch (cmd) {
                  case 6: {  // 勾选协议反选-选中
                     privacyChecked = true;
                     break;
                  }
                  case 7: {  // 勾选协议反选-反选
                     privacyChecked = false;
                     break;
                  }
               }
            }
         });
      } else { // 本机号码无法一键登录
         openLoginPage();
      }
   }

   /**
    * 开启1键登录流程
    */
   public void prepareOneKeyLogin() {
      // Each failed check records preLoginReady as false, so showLoginPage falls back to manual
      // login.
      if(!JVerificationInterface.isInitSuccess()) {
         AppLogger.d("TAG", "oneKeyLogin: 初始化未完成");
         preLoginReady = false;
         return;
      }

      // 检测当前网络环境是否支持一键登录
      if(!JVerificationInterface.checkVerifyEnable(context)) {
         AppLogger.d("TAG", "oneKeyLogin: 当前网络环境不支持一键登录");
         preLoginReady = false;
         return;
      }
      LoginSettings loginSettings = new LoginSettings();
      loginSettings.setAutoFinish(false);
      // The chain is asynchronous: getToken must report 2000 before preLogin runs with a 3 s
      // timeout, and only 7000 from preLogin sets the flag true. This method returns before either
      // finishes.
      JVerificationInterface.getToken(context, ((code, s, s1) -> {
         if(code == 2000) {
            // 预取号
            JVerificationInterface.preLogin(context, 3000, (code2, msg2) -> {
               if(code2 == 7000) {
                  preLoginReady = true;
               } else {
                  preLoginReady = false;
               }
            });

         } else { // 获取token失败
            preLoginReady = false;
         }
      }));
   }

   /**
    * 打开一键登录页落地页
    */
   private void openOneKeyLoginPage(String maskPhoneNum, String token, OneKeyPageCallback callback) {
      // The masked number and the token travel as the extras phoneNum and operator; the callback
      // fires right after startActivity, not once the page is visible.
      Intent intent = new Intent(context, OneKeyLoginActivity.class);
      intent.putExtra("phoneNum", maskPhoneNum);
      intent.putExtra("operator", token);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      if(callback != null) {
         callback.onOpenOneKeyPage();
      }
   }

   /**
    * 打开手动登录页
    */
   private void openLoginPage() {
      Intent intent = new Intent(context, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }

   /**
    * Last step of the success chain: opens MainActivity and reports false, unlike the true that
    * tickLogin passes when it opens registration.
    */
   private void enterMainActivity(LoginCallback callback) {
      Intent intent = new Intent(LBApplication.getAppContext(), MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      LBApplication.getAppContext().startActivity(intent);
      callback.onOneLoginSuccess(false);
   }

   private void loginWithLocation(String token, LoginCallback callback) {
      // City info is fetched only when none is cached and is stored in UserConfigManager; login
      // continues on both onNext and onError, so a failed lookup does not block it.
      if (UserConfigManager.get().getmCityInfo() == null) {
         RetrofitHelper.getApiService("https://iploc.example/")
                 .getCityInfo()
                 .compose(RxUtil.rxSchedulerHelper())
                 .subscribe(new Observer<CityInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                       UserConfigManager.get().setmCityInfo(cityInfo);
                       loginByToken(token, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                       loginByToken(token, callback);
                    }

                    @Override
                    public void onComplete() {

                    }
                 });
      } else {
         loginByToken(token, callback);
      }
   }

   /**
    * 仅登录
    * @param loginToken loginToken
    */
   void loginByToken(String loginToken, LoginCallback callback) {
      // A temporary WebView is created only to read the default user agent, then destroyed.
      WebView webView = new WebView(context);
      final String ua = webView.getSettings().getUserAgentString();
      webView.destroy();
      JSONObject json = new JSONObject();
      json.put("loginToken", loginToken);
      json.put("deviceNum", TextFormatUtils.getDeviceNum(context));
      json.put("androidId", TextFormatUtils.getAndroidId(context));
      json.put("oaid", UserConfigManager.get().getDeviceOAID());
      // ip falls back to an empty string when no city info is cached, so the key is always sent.
      if (UserConfigManager.get().getmCityInfo() != null){
         json.put("ip", UserConfigManager.get().getmCityInfo().getIp());
      } else {
         json.put("ip", "");
      }
      json.put("ua", ua);
      RetrofitHelper.getApiService()
              .getOneKey(IdeaApi.getRequestBody(json.toJSONString()))
              .compose(RxUtil.rxSchedulerHelper())
              .subscribe(new ResponseObserver<User>() {

                 @Override
                 public void onError(String message) {
                    // Network or server failures reach the callback with -10000, the app-level
                    // code used throughout this class.
                    callback.onError(-10000, message);
                 }

                 @Override
                 public void onSuccess(String msg, User user) {
                    tickLogin(user, callback);
                 }
              });
   }

   /**
    * @param user 登录成功回调user
    */
   private void tickLogin(User user, LoginCallback callback) {
      // 一键登录调用静默登录接口
      if (user.getSex() == -1) {
         // Sex -1 sends the user to profile registration: the callback gets true and the user is
         // stored, with no second server login and no IM login.
         Intent intent = new Intent(LBApplication.getAppContext(), RegisterUserInfoActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         LBApplication.getAppContext().startActivity(intent);
         callback.onOneLoginSuccess(true);
         UserManager.get().setUser(user);
      } else {
         // Other users get a second login with id and passToken; location fields are added only
         // when city info is cached.
         JSONObject json = new JSONObject();
         json.put("userId", user.getId());
         json.put("passToken", user.getPassToken());

         if (UserConfigManager.get().getmCityInfo() != null){
            json.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            json.put("city", UserConfigManager.get().getmCityInfo().getCity());
            json.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            json.put("ip", UserConfigManager.get().getmCityInfo().getIp());
         }

         RetrofitHelper.getApiService()
                 .onTickLogin(IdeaApi.getRequestBody(json.toJSONString()))
                 .compose(RxUtil.rxSchedulerHelper())
                 .subscribe(new ResponseObserver<User>() {

                    @Override
                    public void onSuccess(String msg, User loginUser) {
                       // Stores null as the ban message for this phone, then copies passToken and
                       // phone number from the first login's user onto the returned one before IM
                       // login.
                       UserManager.get().setBanMsg(user.getPhoneNum(), null);
                       loginUser.setPassToken(user.getPassToken());
                       loginUser.setPhoneNum(user.getPhoneNum());
                       imLogin(loginUser, callback);
                    }

                    @Override
                    public void onError(String message) {
                       // The callback is told first. A message mentioning a ban or deregistration
                       // then opens ConstraintActivity with the ban details stored for this phone,
                       // or shows a toast when none are stored. DefaultLoginCallback stays silent
                       // on those words, so this is where the user sees them.
                       callback.onError(-10000, message);
                       if (message.contains("封禁") || message.contains("注销")) {
                          CustomMessage customMessage = UserManager.get().getBanMsg(user.getPhoneNum());
                          if (customMessage == null) {
                             ToastUtil.toastShortMessage(message);
                          } else {

                             Intent intent2 = new Intent(TUIKitImpl.getAppContext(), ConstraintActivity.class);
                             intent2.putExtra("type", 1);
                             intent2.putExtra("msgType", customMessage.getType());
                             intent2.putExtra("forbidTime", customMessage.getForbidTime());
                             intent2.putExtra("forbidReason", customMessage.getForbidReason());
                             intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             TUIKitImpl.getAppContext().startActivity(intent2);
                          }
                       } else {
                          ToastUtil.toastShortMessage(message);
                       }
                    }
                 });
      }
   }

   /**
    * IM登录
    * @param user 登录成功接口返回对象
    */
   private void imLogin(User user, LoginCallback callback) {
      // IM login uses the user id as text and the server-issued userSig; the user is stored with
      // autoLogin set only on success.
      TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
         @Override
         public void onError(String module, int errCode, String errMsg) {
            callback.onError(errCode, "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
         }

         @Override
         public void onSuccess(Object data) {
            user.setAutoLogin(true);
            UserManager.get().setUser(user);
            updateImProfile(callback);
         }
      });
   }

   public void updateImProfile(LoginCallback callback) {
      V2TIMUserFullInfo userFullInfo = new V2TIMUserFullInfo();
      userFullInfo.setFaceUrl(UserManager.get().getIcon());
      // Maps sex 0 to IM gender 2 and any other value to 1.
      userFullInfo.setGender(UserManager.get().getSex() == 0 ? 2 : 1);
      userFullInfo.setNickname(TextFormatUtils.formatNickName(UserManager.get().getNickName()));
      // Both outcomes enter MainActivity, so a failed profile update never blocks login.
      V2TIMManager.getInstance().setSelfInfo(userFullInfo, new V2TIMCallback() {
         @Override
         public void onError(int code, String desc) {
            enterMainActivity(callback);
         }

         @Override
         public void onSuccess() {
            enterMainActivity(callback);
         }
      });
   }

   /**
    * For onlineCount 42 this builds "已为你推荐\t42\t位同城异性\n登录后可见"; no styling spans are set on the
    * parts.
    */
   private SpannableStringBuilder buildHintText() {
      SpannableStringBuilder spanStr = new SpannableStringBuilder("已为你推荐");
      SpannableString spanMidStr = new SpannableString("\t" + onlineCount + "\t");
      SpannableString spanEndStr = new SpannableString("位同城异性\n登录后可见");
      spanStr.append(spanMidStr).append(spanEndStr);
      return spanStr;
   }

   /**
    * authPage is true after tickLogin opens registration and false after enterMainActivity. Error
    * codes are SDK or IM codes, or -10000 for app-level failures.
    */
   public interface LoginCallback {
      void onError(int code, String json);
      void onOneLoginSuccess(boolean authPage);
   }

   public interface OneKeyPageCallback {
      void onOpenOneKeyPage();
      void onError(int code, String json);
   }
}
