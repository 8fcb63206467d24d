/*
 * Centered rules popup for the speed-matching feature: the title depends on type (1 for voice,
 * anything else video) and the body on the current user's sex value from UserManager. The body is
 * one gray span over the whole string, with one rule when the sex value is 1 and two rules
 * otherwise; the OK button only dismisses.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;

public class SpeedRulePopView extends CenterPopupView {

    public final int type;//1=语音 其他=视频

    public SpeedRulePopView(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_title.setText(type == 1 ? "语音速配规则" : "视频速配规则");
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        // Only the sex value 1 gets the shorter text; every other value gets the two-rule text,
        // which also states the one-minute match length.
        if (UserManager.get().getSex() == 1) {
            SpannableString leftCount = new SpannableString("1. 聊天过程中禁止涉黄涉政、欺诈、骚扰、等违法违规行为，请注意自我隐私保护");
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length colors every character, and the builder
            // carries the span into the TextView.
            leftCount.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, leftCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.append(leftCount);
            tv_content.setText(contentBuilder);
        }else {
            SpannableString leftCount = new SpannableString(
                    "1. 每次速配时长为1分钟，匹配不成功需要再次进入重新匹配\n" +
                            "2.聊天过程中禁止涉黄涉政、欺诈、黑屏等违法违规行为，请注意自我隐私保护");
            leftCount.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, leftCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.append(leftCount);
            tv_content.setText(contentBuilder);
        }

        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_speed_dating_rule1;
    }
}
