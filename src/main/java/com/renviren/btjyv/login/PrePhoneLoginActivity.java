/*
 * Runs the screen shown before login. It shows a consent line with two clickable agreement links
 * and a recommended count that keeps changing, and it offers one-key carrier login or WEIXIN
 * authorization. Both logins are blocked until the consent checkbox is ticked. When the box is
 * unticked, SystemNoticePopView opens: confirming ticks the box and resumes the chosen login,
 * while the other answer shows a tooltip above the box. WEIXIN login runs umAuthListener, then
 * OtherLogin, which leads either to registration or to onLogin, loginTIM, onSyncIM and
 * startMainAty. Posting EventBusMode(10) makes onLoginSuccess finish this screen.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.HelpCenterActivity;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserConfigManager;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.SystemNoticePopView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Random;

import app.util2.ClickUtils;
import app.util2.OneKeyLoginHelper;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrePhoneLoginActivity extends RxAppCompatActivity{
	public Unbinder mUnbinder;
	@BindView(R.id.checkbox)
	public CheckBox mCheckBox;
	@BindView(R.id.tv_privacy)
	public TextView tv_privacy;
	@BindView(R.id.tv_desc)
	public TextView tv_desc;
	@BindView(R.id.layout_privacy)
	public LinearLayout layout_privacy;
	public PopupWindow privacyPopView;
	public SystemNoticePopView systemPopView;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_phone_login);
		EventBus.getDefault().register(this);
		StatusBarUtils.setTransparentStatusBar(this);
		StatusBarUtils.setStatusBarStyleForActivity(this,true,true);
		// Binding must happen before initView, because initView writes to tv_privacy and tv_desc,
		// which stay null until ButterKnife fills them.
		mUnbinder = ButterKnife.bind(this);
		initView();
		// The carrier pre-fetch runs now, so the one-key page can open when the button is clicked.
		OneKeyLoginHelper.getInstance().prepareOneKeyLogin();
		// umShareAPI is assigned only here, so doWXLogin depends on onCreate having already run.
		umShareAPI = UMShareAPI.get(PrePhoneLoginActivity.this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mUnbinder != null) {
			mUnbinder.unbind();
		}
		// The runnable reposts itself with no end, so its pending callback must be removed here or
		// it would keep writing to tv_desc after the views are unbound.
		if(handler != null){
			handler.removeCallbacks(runnable);
			handler = null;
		}
		// This pairs with the register call in onCreate; without it EventBus would keep delivering
		// events to the finished activity.
		EventBus.getDefault().unregister(this);
		UMShareAPI.get(PrePhoneLoginActivity.this).release();
	}
	public void initView(){
		tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
		tv_privacy.setText(getPrivacyString());
		// nextInt(1501) returns 0 to 1500, so number starts between 1000 and 2500.
		Random random=new Random();
		number = random.nextInt(1501) + 1000;
		tv_desc.setText(getDesc());
		handler = new Handler();
		// The first change comes after 3 seconds; after that the runnable reposts itself every 5
		// seconds.
		handler.postDelayed(runnable,3000);
	}
	
	public Handler handler;
	/**
	 * Each tick flips a coin. Heads adds 5 to 24 (nextInt(20)+5). Tails subtracts 3 to 10, but
	 * only when number is larger than that amount, so number stays positive. For example, number
	 * 1200 with tails and num 7 becomes 1193.
	 */
	public Runnable runnable = new Runnable() {
		public void run() {
			Random random=new Random();
			if(random.nextInt(2) > 0){
				int num = random.nextInt(20) + 5;
				number += num;
				tv_desc.setText(getDesc());
			}else{
				int num = random.nextInt(8) + 3;
				if(number > num) {
					number -= num;
					tv_desc.setText(getDesc());
				}
			}
			handler.postDelayed(this, 5000);
		}
	};
	
	/**
	 * This value is shared by initView, the runnable and getDesc, which renders it.
	 */
	public int number;

	//微信登录
	public UMShareAPI umShareAPI;
	/**
	 * Only a WEIXIN completion goes on to OtherLogin, which reads uid, name, gender and iconurl
	 * from the returned map. Cancels show a toast for any platform, while errors show one only for
	 * WEIXIN.
	 */
	public final UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		
		}
		
		@Override
		public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
			switch (platform) {
				case WEIXIN:
					OtherLogin("weixin",map);
					break;
				default:
					break;
			}
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
			switch (platform) {
				case WEIXIN:
					ToastUtils.showShort("微信登录失败");
					break;
				default:
					break;
			}
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform, int i) {
			ToastUtils.showShort("您取消了微信登录");
		}
	};
	
	/**
	 * Runs on the main thread. Code 10 is posted by OtherLogin for the registration path and by
	 * startMainAty, so this instance also receives its own posts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuccess(EventBusMode mode) {
		switch (mode.getCode()) {
			case 10:
				finish();
				break;
			default:
				break;
		}
	}

	
	/**
	 * Both buttons are gated on the checkbox. The type passed to showSystemNotice (1 for one-key,
	 * 2 for WEIXIN) tells the dialog callback which login to resume. Only the WEIXIN path records
	 * the click.
	 */
	@OnClick({R.id.btn_login,R.id.iv_wx_login})
	public void onViewClick(View view){
		switch (view.getId()){
			case R.id.btn_login:
				if (!mCheckBox.isChecked()) {
					showSystemNotice(true,1);
					return;
				}else{
					OneKeyLoginHelper.getInstance().showLoginPage(getWindowManager().getDefaultDisplay());
				}
				break;
			case R.id.iv_wx_login:
				ClickUtils.recordClick();
				if (!mCheckBox.isChecked()) {
					showSystemNotice(true,2);
					return;
				}else{
					doWXLogin();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens HelpCenterActivity with the url and title extras. Because updateDrawState is
	 * overridden without calling super, the default link colour is not applied either, so the
	 * ForegroundColorSpan colour shows instead.
	 */
	public class PrivacyClick extends ClickableSpan {
		
		public String mUrl;
		public String title;
		public PrivacyClick(String mUrl,String title) {
			this.mUrl = mUrl;
			this.title = title;
		}
		
		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(PrePhoneLoginActivity.this, HelpCenterActivity.class);
			intent.putExtra("url", mUrl);
			intent.putExtra("title", title);
			startActivity(intent);
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false); //去掉下划线
		}
	}
	
	
	/**
	 * Builds 我已阅读并同意《用户协议》和《隐私政策》. Each click span covers only its own word, so the brackets are
	 * not clickable. The spans respond to taps only because initView set LinkMovementMethod on
	 * tv_privacy.
	 */
	private SpannableStringBuilder getPrivacyString(){
		SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《");
		
		SpannableStringBuilder b1 = new SpannableStringBuilder("用户协议");
		b1.setSpan(new ForegroundColorSpan(Color.parseColor("#A319FF")), 0, b1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		b1.setSpan(new PrivacyClick("https://h5-host.example/index.html#/user-tcp","用户服务协议"), 0, b1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置点击事件
		
		builder.append(b1);
		builder.append(new SpannableString("》和《"));
		SpannableStringBuilder b2 = new SpannableStringBuilder("隐私政策");
		b2.setSpan(new ForegroundColorSpan(Color.parseColor("#A319FF")), 0, b2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		b2.setSpan(new PrivacyClick("https://h5-host.example/index.html#/private","隐私政策"), 0, b2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置点击事件
		
		builder.append(b2).append("》");
		
		// A transparent highlight stops a tapped link from leaving a coloured background behind.
		avoidHintColor(tv_privacy);
		return builder;
		
	}
	
	private void avoidHintColor(View view) {
		if (view instanceof TextView) {
			((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
		}
	}
	
	/**
	 * The tab on each side pads the count, and the newline moves the login hint onto a second
	 * line.
	 */
	private SpannableStringBuilder getDesc(){
		SpannableStringBuilder builder = new SpannableStringBuilder("已为你推荐");
		SpannableString num = new SpannableString("\t"+number+"\t");
		SpannableString desc = new SpannableString("位同城异性\n登录后可见");
		builder.append(num).append(desc);
		return builder;
	}

	private void doLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * The authorization result comes back asynchronously through umAuthListener.
	 */
	private void doWXLogin(){
		if (umShareAPI.isInstall(PrePhoneLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
			umShareAPI.getPlatformInfo(PrePhoneLoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
		} else {
			ToastUtils.showShort("您未安装微信客户端");
		}
	}
	
	/**
	 * Sends the profile fields from the WEIXIN map to doUMLogin. When the returned sex is -1, the
	 * user is stored and sent to RegisterUserInfoActivity, and code 10 is posted. Any other sex
	 * continues to onLogin with the returned user.
	 */
	private void OtherLogin(String sharemedia,Map<String,String> map){
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("uid",map.get("uid"));
		jsonObject.put("name",map.get("name"));
		jsonObject.put("gender",map.get("gender"));
		jsonObject.put("iconurl",map.get("iconurl"));
		jsonObject.put("sharemedia",sharemedia);
		RetrofitHelper.getApiService().doUMLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new ResponseObserver<User>() {
					@Override
					public void onError(String msg) {
						ToastUtil.toastShortMessage(msg);
					}
					
					@Override
					public void onSuccess(String message, User user) {
						if(user.getSex()==-1) {
							EventBus.getDefault().post(new EventBusMode(10));
							UserManager.get().setUser(user);
							MobclickAgent.onEvent(PrePhoneLoginActivity.this,"event_10002");
							Intent toIntent = new Intent(PrePhoneLoginActivity.this, RegisterUserInfoActivity.class);
							startActivity(toIntent);
							finish();
						}else{
							onLogin(user);
						}
					}
				});
		
	}
	
	/**
	 * Sends a second request with userId and passToken. The four location fields are added only
	 * when city info exists and are otherwise left out of the JSON.
	 */
	private void onLogin(User userInfo) {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("userId",userInfo.getId());
		jsonObject.put("passToken",userInfo.getPassToken());
		if(UserConfigManager.get().getmCityInfo()!=null) {
			jsonObject.put("province", UserConfigManager.get().getmCityInfo().getProvince());
			jsonObject.put("city", UserConfigManager.get().getmCityInfo().getCity());
			jsonObject.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
			jsonObject.put("ip", UserConfigManager.get().getmCityInfo().getIp());
		}
		RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
				.compose(RxUtil.rxSchedulerHelper(PrePhoneLoginActivity.this, false, ""))
				.subscribe(new ResponseObserver<User>() {
					@Override
					public void onError(String msg) {
						ToastUtil.toastShortMessage(msg);
					}
					
					@Override
					public void onSuccess(String message, User user) {
						loginTIM(user);
					}
				});
	}
	
	/**
	 * Logs into TUIKit with the id as a string and the user signature. The error toast is wrapped
	 * in runOnUiThread. Success marks the user for auto-login and stores it before the IM profile
	 * is synced.
	 */
	private void loginTIM(User userInfo){
		Log.e("TAG", "loginTIM: "+userInfo.getId() );
		TUIKit.login(String.valueOf(userInfo.getId()), userInfo.getUserSig(), new IUIKitCallBack() {
			@Override
			public void onError(String module, final int errCode, final String errInfo) {
				runOnUiThread(() -> ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errInfo));
			}
			
			@Override
			public void onSuccess(Object data) {
				Log.d("IM登录签名", "onSuccess: " + userInfo.getId());
				userInfo.setAutoLogin(true);
				UserManager.get().setUser(userInfo);
				onSyncIM(userInfo);
			}
		});
	}
	
	public void onSyncIM(User user){
		//同步IM用户信息
		V2TIMUserFullInfo  timUser = new V2TIMUserFullInfo();
		timUser.setFaceUrl(user.getIcon());
		// Sex 0 maps to IM gender 2, and any other value maps to 1.
		timUser.setGender(user.getSex()==0?2:1);
		timUser.setNickname(TextFormatUtils.formatText(user.getNickName()));
		// Both callbacks open the main screen, so a failed profile sync does not block login.
		V2TIMManager.getInstance().setSelfInfo(timUser, new V2TIMCallback() {
			@Override
			public void onError(int code, String desc) {
				startMainAty();
			}
			
			@Override
			public void onSuccess() {
				startMainAty();
			}
		});
	}

	/**
	 * Posting code 10 first lets any other subscribed instance finish before MainActivity opens.
	 */
	private void startMainAty(){
		EventBus.getDefault().post(new EventBusMode(10));
		Intent intent = new Intent(PrePhoneLoginActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	//用于显示隐私协议
	private void showPopView(View view) {
		// Returning early while a popup is showing keeps repeated declines from stacking tooltips.
		if (privacyPopView != null && privacyPopView.isShowing()) {
			return;
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_privacy_tip,null);

		privacyPopView  = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set together with outside-touchable so that a touch outside the
		// popup can dismiss it.
		privacyPopView.setBackgroundDrawable(new BitmapDrawable());
		privacyPopView.setOutsideTouchable(true);
		privacyPopView.setFocusable(false);
		//获取自身的长宽高
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The content view is measured with UNSPECIFIED specs before showing, because it is not
		// laid out yet and its size is needed for placement.
		int popupHeight = contentView.getMeasuredHeight();
		//显示PopupWindow
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// X shifts left by one sixth of the popup width. Y lifts the popup above the anchor by the
		// layout_privacy height plus the popup height, then adds the navigation bar height. For
		// example, anchor y 1800, layout 60, popup 120 and bar 100 give 1720.
		privacyPopView.showAtLocation(view, Gravity.NO_GRAVITY, location[0]-(contentView.getMeasuredWidth()/6), location[1]-layout_privacy.getMeasuredHeight()-popupHeight
				+ScreenUtil.getNavigationBarHeight()
		);
	}
	private void showSystemNotice(boolean isNeedResult, final int type){
		// A new dialog is built only when none exists or the last one is no longer showing.
		// Because isDestroyOnDismiss is set, each later attempt builds a fresh one.
		if(systemPopView == null || !systemPopView.isShow()){
			systemPopView = (SystemNoticePopView) new XPopup.Builder(this)
					.hasNavigationBar(false)
					.isDestroyOnDismiss(true)
					.dismissOnTouchOutside(false)
					.dismissOnBackPressed(false)
					.hasNavigationBar(true)
					.asCustom(new SystemNoticePopView(this, isNeedResult, new SystemNoticePopView.Callback() {
						@Override
						public void onCallback(boolean isSure, boolean isSelect) {
							// Confirming ticks the box and resumes the login that type names;
							// declining shows the tooltip anchored to the checkbox.
							if(isSure) {
								mCheckBox.setChecked(true);
								if(type ==1){
									OneKeyLoginHelper.getInstance().showLoginPage(getWindowManager().getDefaultDisplay());
								}else if(type ==2){
									doWXLogin();
								}
							}else{
								showPopView(mCheckBox);
							}
						}
					}))
					.show();
		}
	}
}
