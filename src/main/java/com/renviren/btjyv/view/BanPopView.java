/*
 * Centre popup telling the user their account is banned, built from a ban code, an expiry time and
 * a reason. onCreate picks the notice text by code and appends the red expiry date for every code
 * except "2004". It shows the reason with an empty-string fallback. The buttons close the popup
 * and finish the host Activity, open a chat through ShareHelper, or place a phone call after the
 * CALL_PHONE permission is granted.
 */
package com.renviren.btjyv.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

import k.ext.app.common.ChatTextUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.util2.ShareHelper;
import app.util2.DateUtils2;

/**
 * 封禁弹窗
 */
public class BanPopView extends CenterPopupView {

    /**
     * type must not be null, since onCreate compares it with equals.
     */
    public BanPopView(@NonNull Context context, String type, long expireTime, String reason) {
        super(context);
        code = type;
        banTime = expireTime;
        this.reason = reason;
    }

    public String code;
    public long banTime;
    public String reason;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_ban_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView contentTv = findViewById(R.id.tv_content);
        TextView reasonTv = findViewById(R.id.tv_forbidReason);
        // Any code outside 2001–2004 leaves this empty, so only the expiry date and unban wording
        // are shown.
        String tipsContent = "";
        if (code.equals("2001")) {
            tipsContent = "亲爱的用户您好，由于您涉嫌违规,账号已被封禁5分钟," +
                    "账号将于";
        } else if (code.equals("2002")) {
            tipsContent = "亲爱的用户您好，由于您涉嫌违规,账号已被封禁10分钟," +
                    "账号将于";
        } else if (code.equals("2003")) {
            tipsContent = "亲爱的用户您好，由于您涉嫌违规,账号已被封禁30分钟," +
                    "账号将于";
        } else if (code.equals("2004")) {
            tipsContent = "亲爱的用户您好，由于您涉嫌违规,账号已被永久封禁。";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tipsContent);
        // Expiry text in year-month-day hour:minute form followed by the unban wording, coloured
        // red over its full length.
        String banStr = DateUtils2.formatWithPattern(banTime, "yyyy年MM月dd日 HH:mm") + "解封";
        SpannableString spannableString = new SpannableString(banStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F0453C"));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The permanent ban ("2004") has no end date, so nothing is appended.
        if (!code.equals("2004")) {
            builder.append(spannableString);
        }
        contentTv.setText(builder);
        reasonTv.setText("封禁原因：" + ChatTextUtils.nullToEmpty(reason));

        findViewById(R.id.iv_ok).setOnClickListener(view -> {
            // dismissWith finishes the Activity only after the popup has closed. The context must
            // be an Activity, or the cast fails.
            dismissWith(() -> ((Activity) getContext()).finish());
        });

        findViewById(R.id.tv_qq).setOnClickListener(view -> {
            ShareHelper.openQqChat(getContext(), "100000000");
        });

        findViewById(R.id.tv_call).setOnClickListener(view -> {
            // This cast requires the popup to be created with a FragmentActivity context.
            FragmentActivity activity = (FragmentActivity) getContext();
            PermissionUtils.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onResult(boolean isGrant) {
                    // ACTION_CALL dials at once, so it is started only when the permission is
                    // granted; a denial does nothing.
                    if (isGrant) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + "10000000000");
                        intent.setData(data);
                        activity.startActivity(intent);
                    }
                }
            }, false, "android.permission.CALL_PHONE");
        });
    }
}
