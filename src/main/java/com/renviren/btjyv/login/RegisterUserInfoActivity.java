/*
 * Collects a new account's profile (gender, nickname, birthday and an optional invite code) and
 * carries it through a chain of asynchronous steps. onSubject checks the input, shows a dialog and
 * sends the nickname to moderation unless it is the suggested name. It then calls loginTIM, whose
 * success leads to updateUserInfo, then onLogin, then onSyncIM, and finally toMainActivity.
 * Nickname suggestions come from getNameList for the current gender. nameList, curentName, curSex
 * and mSex are shared state between the radio listener, the "next name" tap and the network
 * callbacks.
 */
package com.renviren.btjyv.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserConfigManager;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.util2.ActivityStack;
import app.util2.ClipboardUtils;
import app.util2.DateUtils2;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

public class RegisterUserInfoActivity extends BaseActivity {

    @BindView(R.id.riv_avatar)
    public RoundedImageView riv_avatar;
    @BindView(R.id.sex_radio)
    public RadioGroup sex_radio;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.et_invite_code)
    public EditText et_invite_code;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.submit_btn)
    public Button submit_btn;

    /**
     * 1 when the boy radio is checked, otherwise 0. It selects the avatar, the default birthday,
     * the name list requested and the sex and icon sent at registration.
     */
    public int mSex = 1;
    /**
     * Suggestions not yet shown. It stays null until the first non-empty response, and entries are
     * removed as they are shown, so each one appears at most once per fetch.
     */
    public List<String> nameList;
    /**
     * Last name put into the nickname field; onSubject compares the field against it to decide
     * whether moderation can be skipped.
     */
    public String curentName;
    /**
     * Gender used for the most recent name request; when it differs from mSex, the next suggestion
     * needs a new fetch.
     */
    public int curSex = 1;

    @Override
    public int onCreate() {
        return R.layout.activity_register_userinfo;
    }

    @Override
    public void initData() {
        // Pre-fills the invite code from the clipboard only when something was found there.
        String code = ClipboardUtils.getInviteCodeFromClipboard();
        if (!StringUtils.isEmpty(code) && et_invite_code != null) {
            et_invite_code.setText(code);
        }

        // The first successful response also writes its first name into the nickname field.
        getNameList();
    }


    @Override
    public void initView() {
        // Resize mode makes the window shrink when the keyboard opens, so the visible frame height
        // changes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);

        // The first avatar follows the stored user's sex (0 gives the girl image) even though mSex
        // starts at 1; the first radio change brings them in line.
        riv_avatar.setImageDrawable(ContextCompat.getDrawable(this, UserManager.get().getSex() == 0 ? R.drawable.ic_user_info_girl : R.drawable.ic_user_info_boy));

        sex_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than radio_boy counts as 0.
                mSex = checkedId == R.id.radio_boy ? 1 : 0;
                // Each gender change resets the birthday to that gender's default and discards a
                // date picked earlier.
                tvBirthday.setText(mSex == 1 ? "1985-01-01" : "1995-01-01");

                riv_avatar.setImageDrawable(ContextCompat.getDrawable(RegisterUserInfoActivity.this, mSex == 1 ? R.drawable.ic_user_info_boy : R.drawable.ic_user_info_girl));

                // Refetches only when the gender really changed since the last request.
                if (curSex != mSex) {
                    getNameList();
                }
            }
        });
    }

    @OnClick({R.id.tv_birthday, R.id.submit_btn, R.id.tv_next})
    public void onViewClick(View view) {
        // Hides the keyboard before any of the three actions runs.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.tv_birthday:
                showBirthView();
                break;
            case R.id.submit_btn:
                onSubject();
                break;
            case R.id.tv_next:

                // The list belongs to the other gender; the refetch itself writes a fresh name, so
                // no pick happens here.
                if (curSex != mSex) {
                    getNameList();
                    return;
                }

                // No response has arrived yet, so the tap is ignored.
                if (nameList == null) {
                    return;
                }

                // All suggestions were used; the response refills the list and writes a name.
                if (nameList.isEmpty()) {
                    getNameList();
                    return;
                }

                int min = 0;
                int max = nameList.size() - 1;
                // Example: with 5 names, max is 4, so number is the floor of random*4, from 0 to
                // 3; with one name, max - min is 0 and the index is 0.
                int number = (int) (min + Math.random() * (max - min));
                curentName = nameList.remove(number);

                etNickname.setText(curentName);
                // Places the cursor after the last character.
                etNickname.setSelection(etNickname.getText().toString().length());

                break;
        }
    }

    private void getNameList() {
        // Set before the response arrives, so a failed request still records this gender and the
        // next tap with the same gender will not refetch.
        curSex = mSex;

        JSONObject params = new JSONObject();
        params.put("sex", mSex);
        RetrofitHelper.getApiService().getNameList(IdeaApi.getRequestBody(params.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<List<String>>() {
            @Override
            public void onSuccess(String message, List<String> pageBean) {

                // An empty or null response, like onError, leaves nameList and the field
                // unchanged.
                if (pageBean == null || pageBean.isEmpty()) {
                    return;
                }

                // First response: its first entry becomes the nickname and the rest of the
                // response list is kept as nameList itself.
                if (nameList == null) {

                    curentName = pageBean.remove(0);

                    etNickname.setText(curentName);
                    etNickname.setSelection(etNickname.getText().toString().length());
                    nameList = pageBean;

                } else {
                    // Later responses replace the contents in place, then pick an index the same
                    // way as the tv_next case.
                    nameList.clear();
                    nameList.addAll(pageBean);
                    int min = 0;
                    int max = nameList.size() - 1;
                    int number = (int) (min + Math.random() * (max - min));
                    curentName = nameList.remove(number);

                    etNickname.setText(curentName);
                    etNickname.setSelection(etNickname.getText().toString().length());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }


    /**
     * Logs in to the IM SDK with the id and signature held by UserManager; success continues with
     * updateUserInfo unless the activity is finishing.
     */
    private void loginTIM() {

        Log.e("TAG", "loginTIM");

        TUIKit.login(String.valueOf(UserManager.get().getId()), UserManager.get().getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isFinishing()) {
                    updateUserInfo();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Dismisses the dialog and shows a toast with the error code and message on the
                // main thread, whichever thread delivered the error.
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                });
            }
        });
    }


    /**
     * The picker allows dates from 1975-01-01 to the same day 18 years ago and opens on
     * 1985-10-01.
     */
    private void showBirthView() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months start at zero, so 9 is October.
        selectedDate.set(1985, 9, 1);

        Calendar nowCal1 = Calendar.getInstance();
        nowCal1.set(1975, 0, 1);

        Calendar nowCal2 = Calendar.getInstance();
        nowCal2.set(
                nowCal2.get(Calendar.YEAR) - 18,
                nowCal2.get(Calendar.MONTH),
                nowCal2.get(Calendar.DAY_OF_MONTH)
        );

        new TimePickerBuilder(this, (date, v) -> {// 选中的日期
            // Uses the same yyyy-MM-dd form as the gender defaults, and this text is sent as-is at
            // registration.
            String mDayTaskTime = DateUtils2.formatWithPattern(date.getTime(), "yyyy-MM-dd");
            tvBirthday.setText(mDayTaskTime);
        })
                .setRangDate(nowCal1, nowCal2)
                .setDate(selectedDate)
                .build()
                .show();
    }


    private void onSubject() {
        // Only the trimmed nickname must be non-empty; the birthday check looks only at whether
        // there is text.
        if (StringUtils.isEmpty(etNickname.getText().toString().trim())) {
            ToastUtil.toastShortMessage("请填写昵称");
            return;
        }

        if (StringUtils.isEmpty(tvBirthday.getText().toString())) {
            ToastUtil.toastShortMessage("请填写生日");
            return;
        }

        // The dialog stays up until an error path dismisses it or the flow reaches the main
        // screen.
        showDialog();


        // An unchanged suggestion skips moderation. The comparison uses the untrimmed text, so a
        // suggestion with added spaces still goes to review.
        if (!StringUtils.isEmpty(curentName) && curentName.equals(etNickname.getText().toString())) {
            loginTIM();
            return;
        }


        // The trimmed nickname is reviewed. Only a true inspect result continues to login;
        // otherwise the dialog closes and a prompt asks for a different nickname.
        ContentModerator.reviewContentWithOpposite(etNickname.getText().toString().trim(), "", 101, new ReviewCallback() {
            @Override
            public void onIntercept(Review message, String content) {

                if (message.isInspectResult()) {
                    loginTIM();
                } else {
                    dismissDialog();
                    ToastUtil.toastCenterMessage("由于用户昵称涉及敏感信息，请重新编辑后提交");
                }
            }
        });
    }

    /**
     * Sends the user id and pass token, plus the location fields when city info exists. On success
     * it stores the returned user and forwards data unchanged to onSyncIM.
     */
    private void onLogin(CommonResult.SweetData data) {
        JSONObject params = new JSONObject();
        params.put("userId", UserManager.get().getId());
        params.put("passToken", UserManager.get().getPassToken());

        if (UserConfigManager.get().getmCityInfo() != null) {
            params.put("province", UserConfigManager.get().getmCityInfo().getProvince());
            params.put("city", UserConfigManager.get().getmCityInfo().getCity());
            params.put("organization", UserConfigManager.get().getmCityInfo().getOrganization());
            params.put("ip", UserConfigManager.get().getmCityInfo().getIp());
        }

        RetrofitHelper.getApiService().onTickLogin(IdeaApi.getRequestBody(params.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<User>() {
            @Override
            public void onError(String message) {
                dismissDialog();
                ToastUtil.toastShortMessage(message);
            }

            @Override
            public void onSuccess(String message, User user) {
                // Reads the phone number from the response before the next lines overwrite it with
                // the locally held one.
                UserManager.get().setBanMsg(user.getPhoneNum(), null);
                user.setAutoLogin(true);
                // The stored record keeps the pass token and phone number already held locally
                // instead of whatever the response carried.
                user.setPassToken(UserManager.get().getPassToken());
                user.setPhoneNum(UserManager.get().getPhoneNum());
                UserManager.get().setUser(user);

                onSyncIM(user, data);
            }
        });

    }


    /**
     * Copies the user's icon (empty when missing), gender (sex 0 maps to 2, otherwise 1) and
     * formatted nickname to the IM profile. Success and failure both disable the submit button and
     * open the main screen, so a failed profile sync does not stop registration.
     */
    public void onSyncIM(User user, CommonResult.SweetData data) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(StringUtils.isEmpty(user.getIcon()) ? "" : user.getIcon());
        info.setGender(user.getSex() == 0 ? 2 : 1);
        info.setNickname(TextFormatUtils.formatText(user.getNickName()));

        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                submit_btn.setEnabled(false);
                toMainActivity(data);
            }

            @Override
            public void onError(int code, String desc) {
                submit_btn.setEnabled(false);
                toMainActivity(data);
            }
        });


    }

    /**
     * Registers the profile: a default icon path by gender, the trimmed nickname as Base64 of its
     * bytes in the platform default charset, sex and birthday text. The invite code is added only
     * when it is non-empty after trimming.
     */
    private void updateUserInfo() {
        JSONObject params = new JSONObject();
        params.put("id", UserManager.get().getId());
        params.put("handImg", mSex == 1 ? "/defaultIcon/man.png" : "/defaultIcon/woman.png");
        params.put("nickName", Base64Utils.encode(etNickname.getText().toString().trim().getBytes()));
        params.put("sex", mSex);
        params.put("birthday", tvBirthday.getText().toString());

        if (!StringUtils.isEmpty(et_invite_code.getText().toString().trim())) {
            params.put("invitationCode", et_invite_code.getText().toString().trim());
        }

        RetrofitHelper.getApiService().onFirstRegister(IdeaApi.getRequestBody(params.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<CommonResult.SweetData>() {
            @Override
            public void onError(String message) {
                Log.e("TAG", "onError: " + message);
                dismissDialog();
                ToastUtil.toastShortMessage(message);
            }

            @Override
            public void onSuccess(String message, CommonResult.SweetData bean) {
                // The registration result is passed through onLogin and onSyncIM to the main
                // screen as its "data" extra.
                onLogin(bean);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void hideSoftInput(IBinder token) {
        // A null token means nothing to hide from.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 触摸屏幕后隐藏键盘
     */
    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN and always passes the event on, so tapping outside a field
        // closes the keyboard without swallowing the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyBord(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断View是否是EditText时，且点击区域不在该EditText上
     */
    public boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        // Touches exactly on an edge count as outside. Example: a field at left 40 with width 200
        // has right 240, so x = 240 hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return ev.getX() <= left || ev.getX() >= right || ev.getY() <= top || ev.getY() >= bottom;
        }
        return false;
    }

    /**
     * The first visible frame height measured becomes the baseline; any later difference is taken
     * as the keyboard height.
     */
    public int mWindowHeight = 0;
    public boolean scrollTag;

    /**
     * Example: baseline 2000 px and a visible height of 1200 give a keyboard of 800, so the submit
     * button's bottom margin becomes 800 plus 24dp while scrollTag is false. Once the heights
     * match again and scrollTag is true, the margin goes back to 24dp and scrollTag is cleared.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取可视区域的高度
            int screenHeight = r.height();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            if (mWindowHeight == 0) {
                mWindowHeight = screenHeight;
            } else {
                if (mWindowHeight != screenHeight) {
                    int keyboardHeight = mWindowHeight - screenHeight;

                    if (!scrollTag) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) submit_btn.getLayoutParams();
                        params.bottomMargin = keyboardHeight + SizeUtils.dp2px(24.0F);
                        submit_btn.setLayoutParams(params);
                    }
                } else {

                    if (scrollTag) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) submit_btn.getLayoutParams();
                        params.bottomMargin = SizeUtils.dp2px(24.0F);
                        submit_btn.setLayoutParams(params);

                        scrollTag = false;
                    }
                }

            }
        }
    };

    /**
     * Records an analytics event, opens the main screen with the registration data and removes
     * this activity through ActivityStack.
     */
    private void toMainActivity(CommonResult.SweetData data) {
        MobclickAgent.onEvent(this, "event_10003");
        Intent intent = new Intent(RegisterUserInfoActivity.this, MainActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
        ActivityStack.getInstance().finishActivity(RegisterUserInfoActivity.this);
    }

    @Override
    public boolean onSwipeBackEnable() {
        // Swipe-back is turned off, so the screen cannot be left with that gesture
        // mid-registration.
        return false;
    }
}
