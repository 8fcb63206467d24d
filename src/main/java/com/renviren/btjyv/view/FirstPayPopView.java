/*
 * Centered popup offering a first top-up. It colors part of its hint text, registers itself with
 * PayManager while open, and on pay starts a WXPay payment for the first entry of the user's
 * first-pay list. A successful payment result dismisses it, and both dismiss and destroy
 * unregister the listener and cancel the pay helper. The close icon dismisses it and then opens a
 * coin recharge popup that slides in from the bottom.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

import app.pay.PayManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;

public class FirstPayPopView extends CenterPopupView implements PayManager.PayListener {
    public FirstPayPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_first_pay;
    }

    @Override
    public void onPayResult(boolean success) {
        // A failed payment leaves the popup open so the user can try again.
        if (success) {
            dismiss();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops further pay results from reaching the closing
        // popup; this also runs when onPayResult triggers the dismissal.
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
        super.dismiss();
    }

    @Override
    public int getMaxWidth() {
        // 90% of XPopupUtils.getAppWidth for the context. getPopupWidth returns the same value, so the popup fills
        // its maximum width.
        return (int) (XPopupUtils.getAppWidth(getContext()) * .9f);
    }

    @Override
    public int getPopupWidth() {
        return (int) (XPopupUtils.getAppWidth(getContext()) * .9f);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        List<CoinBean> firstPays = UserManager.get().getFirstPays();

        TextView textView = findViewById(R.id.tv_hint);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("您当前可用金币不足，\n新用户首次充值有超值优惠哦～");
        // The span covers characters 19 to 22, the words 超值优惠, because the end index 23 is
        // exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE34D")), 19, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        PayManager.getInstance().addListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(view -> {
            // With no first-pay offers, the pay button only closes the popup.
            if (firstPays == null || firstPays.isEmpty()) {
                dismiss();
            } else {
                CoinBean coinBean = firstPays.get(0);
                // Only the first offer is used: its flag is set to 0, then its id, price and
                // description go to PayManager.
                coinBean.setFlag(0);
                PayManager.getInstance().payWithType(getContext(), "WXPay", coinBean.getT_id(), coinBean.getT_price(), coinBean.getT_des());
            }
        });
        // The recharge popup is created inside the dismissWith callback, so it appears only after
        // this popup has closed.
        findViewById(R.id.img_close).setOnClickListener(view -> dismissWith(() -> new XPopup.Builder(getContext()).popupAnimation(PopupAnimation.TranslateFromBottom).hasNavigationBar(false).enableDrag(false).isViewMode(true).
                asCustom(new NewCoinRechargePopView(getContext(), "金币充值", 9, null)).show()));
    }
}
