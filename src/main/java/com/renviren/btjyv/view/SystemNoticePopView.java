/*
 * Centered consent popup asking the user to accept the user agreement and privacy policy. onCreate
 * builds a styled text containing two colored, non-underlined titles; tapping one opens
 * HelpCenterActivity with that document's URL and title. It also wires the reject and accept
 * buttons. Each button dismisses first and reports the choice to the callback from dismissWith's
 * runnable, together with the registration flag given to the constructor.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.HelpCenterActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class SystemNoticePopView extends CenterPopupView {

    public Callback callback;
    /**
     * Not read by the popup itself; handed back unchanged in the callback so the caller can tell
     * which flow opened it.
     */
    public boolean registration;

    public SystemNoticePopView(@NonNull Context context, boolean registration, Callback callback) {
        super(context);
        this.callback = callback;
        this.registration = registration;
    }

    /**
     * 取消linktextview的点击背景色
     */
    private void clearHighlightColor(View view) {
        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView tvContent = findViewById(R.id.tv_content);

        // Assembled as lead-in text, agreement link, conjunction, privacy link; spans are attached
        // to each piece before appending, so they cover exactly that piece.
        SpannableStringBuilder spannable = new SpannableStringBuilder("登录注册需要您阅读并同意我们的");

        SpannableString spannableString = new SpannableString("《用户协议》");
        // The color span and the click span both run from 0 to the piece's length, covering the
        // whole bracketed title.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3194E2")),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument is passed as the activity title extra, separate from the bracketed
        // text shown in the sentence.
        spannableString.setSpan(new UrlSpan("https://h5.example/index.html#/user-tcp", "用户服务协议"),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(spannableString);

        spannable.append(new SpannableString("和"));

        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#3194E2")),
                0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new UrlSpan("https://h5.example/index.html#/private", "隐私政策"),
                0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(spannableString2);

        //设置文字
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Makes the background shown behind a tapped span transparent.
        clearHighlightColor(tvContent);
        tvContent.setText(spannable);

        findViewById(R.id.tv_reject).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs in dismissWith's runnable, so the caller hears the answer only
                // after the dismissal.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(false, registration);
                        }
                    }
                });
            }
        });

        findViewById(R.id.tv_assent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(true, registration);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_privacy_tip;
    }

    /**
     * An inner class, not a static one, so it can reach the popup's context to start the activity.
     */
    public class UrlSpan extends ClickableSpan {
        public String url;
        public String title;

        public UrlSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(SystemNoticePopView.this.getContext(), HelpCenterActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            SystemNoticePopView.this.getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link styling, leaving the
            // ForegroundColorSpan color and no underline.
            ds.setUnderlineText(false);
        }
    }

    public interface Callback {
        /**
         * ok is true for accept and false for reject; registration is the constructor's value.
         */
        void onCallback(boolean ok, boolean registration);
    }
}
