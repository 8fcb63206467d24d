/*
 * Bottom sheet that lets the user pick WeChat Pay or Alipay and confirm the choice. onCreate looks
 * up the views from pop_check_pay_mode, turns the trailing words of two notices into tappable
 * spans, then wires the row, pay and close clicks. The selected method is held only as which of
 * the two checkmarks is visible; the pay button reads that, calls the matching PayModeListener
 * method and dismisses. onDismiss clears the listener, so pay clicks after dismissal reach no one.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.HelpCenterActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class CheckPayModePopView extends BottomPopupView {
    public ImageView closeImage;
    public ImageView wxCheckImage;
    public ImageView aliCheckImage;
    public LinearLayout wxLayout;
    public LinearLayout aliLayout;
    public TextView payButton;
    /**
     * Cleared in onDismiss; every use below checks it for null first.
     */
    public PayModeListener listener;
    public TextView ruleText;
    public TextView serviceText;

    public CheckPayModePopView(@NonNull Context context, PayModeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_check_pay_mode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeImage = findViewById(R.id.img_close);
        wxCheckImage = findViewById(R.id.img_wx_check);
        aliCheckImage = findViewById(R.id.img_ali_check);
        wxLayout = findViewById(R.id.ll_wx);
        aliLayout = findViewById(R.id.ll_ali);
        payButton = findViewById(R.id.tv_pay);
        ruleText = findViewById(R.id.tv_rule);
        serviceText = findViewById(R.id.tv_kf);

        // Both helpers use the views found above, so they must run after the findViewById calls.
        setupAgreementText();
        bindClickListeners();
    }

    private void setupAgreementText() {
        SpannableString agreementText = new SpannableString("充值即代表同意用户充值协议");
        // The span covers the last six characters, the agreement name. For this 13-character text
        // that is offsets 7 to 13.
        agreementText.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 处理协议点击事件
                        Intent intent = new Intent(getContext(), HelpCenterActivity.class);
                        intent.putExtra("title", "充值协议");
                        intent.putExtra(
                                "url", "https://h5.example/index.html#/top_up-tcp");
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#8745D9"));
                    }
                },
                agreementText.length() - 6,
                agreementText.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tint that would otherwise flash behind the span while
        // it is tapped.
        ruleText.setHighlightColor(Color.TRANSPARENT);
        ruleText.setText(agreementText);
        // A ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString("您在支付过程中如有疑问，欢迎咨询在线客服");
        // Styles the last four characters of the notice as an underlined link.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {}

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#5F63FF")); // 设置蓝色文字
                        ds.setUnderlineText(true); // 显示下划线
                    }
                },
                spannableString.length() - 4,
                spannableString.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceText.setHighlightColor(Color.TRANSPARENT);
        serviceText.setText(spannableString);
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindClickListeners() {
        // Picking a row shows its checkmark and hides the other one. INVISIBLE keeps the icon's
        // space, so the row does not shift.
        wxLayout.setOnClickListener(
                view -> {
                    wxCheckImage.setVisibility(View.VISIBLE);
                    aliCheckImage.setVisibility(View.INVISIBLE);
                });
        aliLayout.setOnClickListener(
                view -> {
                    wxCheckImage.setVisibility(View.INVISIBLE);
                    aliCheckImage.setVisibility(View.VISIBLE);
                });
        payButton.setOnClickListener(
                view -> {
                    // Checkmark visibility is the only selection state, so this decides which
                    // listener method runs.
                    if (wxCheckImage.getVisibility() == View.VISIBLE) {
                        if (listener != null) {
                            listener.onWechatPay();
                            // The listener is called before dismiss(), because onDismiss sets the
                            // field to null.
                            dismiss();
                        }
                    } else if (aliCheckImage.getVisibility() == View.VISIBLE) {
                        if (listener != null) {
                            listener.onAliPay();
                            dismiss();
                        }
                    } else {
                        // Reached when neither checkmark is visible; the sheet stays open.
                        ToastUtil.toastCenterMessage("请选择支付方式");
                    }
                });
        closeImage.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener = null;
        }
    }

    public interface PayModeListener {
        void onWechatPay();

        void onAliPay();
    }
}
