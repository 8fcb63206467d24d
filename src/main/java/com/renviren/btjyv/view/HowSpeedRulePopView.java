/*
 * Defines a centered XPopup dialog that fills its title and three numbered rule lines in onCreate
 * and closes when the OK view is tapped.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class HowSpeedRulePopView extends CenterPopupView {
    public HowSpeedRulePopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // This layout must contain tv_title, tv_content and tv_ok, which onCreate looks up.
        return R.layout.pop_speed_dating_rule1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("如何速配");
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText("1、多进行视频或语音通话能提高匹配成功率。\n" +
                "2、提高和其他用户的亲密度提高匹配成功率。\n" +
                "3、若当前繁忙时可以点击下方暂时关闭匹配。");

        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
        });

    }
}
