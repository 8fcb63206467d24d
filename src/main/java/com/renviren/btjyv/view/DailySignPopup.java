/*
 * Reads the Daily record passed in at construction and lays out the day count, a seven-day strip
 * and the reward in onCreate. The sign button then sends a request and reports the outcome through
 * SignCallback. The signing flag links sign() to its observer: it is set before the request and
 * cleared in both answer paths. A null daily is shown as zero days signed, not signed today and no
 * reward.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.DailyResult;
import com.renviren.btjyv.bean.home.SignCoin;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * The daily sign-in card: a week of days with the ones already signed highlighted, today's reward
 * and the sign button. The button signs in (activity/dailySign), closes the card and reports true;
 * a refused sign-in shows the reason and reports false. When today is already signed
 * (isSignDay 1) the button is disabled.
 */
public class DailySignPopup extends CenterPopupView {
    /**
     * Length of one run in the strip; showWeek wraps the signed-day count by it.
     */
    public static final int WEEK_DAYS = 7;

    /**
     * May be null; onCreate then treats the user as having no signed days.
     */
    public final DailyResult.Daily daily;
    public SignCallback callback;
    public TextView signButton;
    /**
     * Set while the request runs, so repeated taps send it once.
     */
    public boolean signing;

    public DailySignPopup(@NonNull Context context, DailyResult.Daily daily, SignCallback callback) {
        super(context);
        this.daily = daily;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_daily_sign;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean signedToday = daily != null && daily.isSignDay == 1;
        // signDayNum is cast to int before it is shown and wrapped into the week.
        int signedDays = daily == null ? 0 : (int) daily.signDayNum;

        TextView daysText = findViewById(R.id.tv_sign_days);
        daysText.setText(getContext().getString(R.string.daily_sign_days, signedDays));
        showWeek(findViewById(R.id.ll_days), signedDays);

        TextView rewardText = findViewById(R.id.tv_reward);
        // With no record or an empty reward text the label is hidden instead of showing an empty
        // reward.
        if (daily == null || TextUtils.isEmpty(daily.signReward)) {
            rewardText.setVisibility(View.GONE);
        } else {
            rewardText.setText(getContext().getString(R.string.daily_sign_reward, daily.signReward));
        }

        signButton = findViewById(R.id.tv_sign);
        // A disabled button gets no clicks, so sign() can only run when today is not yet signed.
        if (signedToday) {
            signButton.setText(R.string.daily_sign_done);
            signButton.setEnabled(false);
            signButton.setAlpha(0.5f);
        }
        signButton.setOnClickListener(v -> sign());
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Days of the current week-long run; with 9 days signed, the second week shows 2 signed days.
     */
    private void showWeek(LinearLayout dayLayout, int signedDays) {
        // With 14 days signed, 14 % 7 is 0, and because the count is above zero the strip shows
        // all 7 days signed instead of none; with 0 days signed it stays 0.
        int signedInWeek = signedDays % WEEK_DAYS;
        if (signedDays > 0 && signedInWeek == 0) {
            signedInWeek = WEEK_DAYS;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int day = 1; day <= WEEK_DAYS; day++) {
            boolean signed = day <= signedInWeek;
            TextView dayView = new TextView(getContext());
            dayView.setText(getContext().getString(R.string.daily_sign_day, day));
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            dayView.setTextColor(signed ? 0xFFFFFFFF : getResources().getColor(R.color.text_grey));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(6 * density);
            background.setColor(signed ? getResources().getColor(R.color.colorPrimary) : 0xFFF5F5F5);
            dayView.setBackground(background);
            // Width 0 with weight 1 splits the row evenly among the seven days; the height is 40
            // dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Math.round(40 * density), 1f);
            params.leftMargin = params.rightMargin = Math.round(2 * density);
            dayLayout.addView(dayView, params);
        }
    }

    private void sign() {
        if (signing) {
            return;
        }
        signing = true;
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().doSign(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<SignCoin>() {
                    @Override
                    public void onSuccess(String msg, SignCoin data) {
                        signing = false;
                        // The card closes before true is reported; the returned SignCoin is not
                        // used here.
                        dismiss();
                        if (callback != null) {
                            callback.onSignResult(true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Clearing the flag lets the user tap again; the card stays open after a
                        // refusal.
                        signing = false;
                        ToastUtil.toastShortMessage(msg);
                        if (callback != null) {
                            callback.onSignResult(false);
                        }
                    }
                });
    }

    /**
     * Implemented by the opener; true arrives only after a successful request.
     */
    public interface SignCallback {
        void onSignResult(boolean success);
    }
}
