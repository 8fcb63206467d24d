/*
 * A centered popup that shows fixed three-line rules about the intimacy leaderboard and closes
 * when the OK button is tapped. onCreate runs after the layout from getImplLayoutId is inflated,
 * fills the title view with the rules text and wires the button to dismiss.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class OneKeyTipPopView extends CenterPopupView {

    public TextView titleText;

    public OneKeyTipPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_onekey_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleText = findViewById(R.id.tv_title);
        // The "\n" breaks put each of the three numbered rules on its own line.
        titleText.setText("1、榜单按照亲密度高低显示前10名 \n" +
                "2、系统帮您计算进入榜单所需亲密度 \n3、点击【一键上榜】 快速上榜");
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
