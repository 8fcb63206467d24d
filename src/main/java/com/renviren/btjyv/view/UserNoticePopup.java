/*
 * Builds a centered consent popup whose text comes from a string array. Entries are appended in
 * array order into one TextView, so where the links land depends on how the array is laid out. Two
 * entries become tappable links that open HelpCenterActivity with a title and URL. The agree or
 * decline buttons report the choice to a ConfirmListener and then dismiss the popup.
 */
package com.renviren.btjyv.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class UserNoticePopup extends CenterPopupView {

    public final ConfirmListener listener;
    public final Activity activity;

    public UserNoticePopup(@NonNull Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        // The context must be an Activity, or this cast throws ClassCastException. It is kept so
        // that link taps can start HelpCenterActivity.
        activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {

        return R.layout.pop_user_notice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        String[] noticeString = getResources().getStringArray(R.array.user_notice);
        // Entry 0 replaces any existing text and later entries are appended. Entries 1 and 3
        // become purple links whose ProtocolSpan type equals their index, so index 3 opens the
        // privacy page. Every other entry is appended as plain text.
        for (int i = 0; i < noticeString.length; i++) {
            String item = noticeString[i];
            if (i==0){
                tvContent.setText(item);
            }else if(i==1||i==3){
                SpannableStringBuilder ssb = new SpannableStringBuilder(item);
                // Without LinkMovementMethod the TextView would not pass taps on to ClickableSpan.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A319FF")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ProtocolSpan(i), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.append(ssb);
            } else {
                tvContent.append(item);
            }
        }
        findViewById(R.id.iv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the popup dismisses whether or not one is set.
                if (listener != null)
                    listener.onChoose(true);
                dismiss();
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onChoose(false);
                dismiss();
            }
        });
    }

    public interface ConfirmListener {
        //判断是否点了同意按钮
        void onChoose(boolean isOk);
    }

    /**
     * This is an inner class so that onClick can reach the outer activity. A type other than 1 or
     * 3 still starts HelpCenterActivity, but with no extras.
     */
    public class ProtocolSpan extends ClickableSpan {
        public int type;

        public ProtocolSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, HelpCenterActivity.class);
            if (type == 1) {
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://h5.app.example/index.html#/user-tcp");
            }
            else if (type == 3) {
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://h5.app.example/index.html#/private");
            }
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overriding without calling super skips the default link color and underline. The
            // purple ForegroundColorSpan therefore stays visible and no underline is drawn.
            ds.setUnderlineText(false);
        }
    }

}
