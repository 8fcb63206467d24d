/*
 * Centered notice that shows the caller's deadline string after a fixed label, with an OK button
 * that only dismisses.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class TimeoutConfessionPopView extends CenterPopupView {

    public TextView timeText;
    public Context context;
    /**
     * Shown exactly as given; it is not parsed or formatted.
     */
    public String time;

    public TimeoutConfessionPopView(@NonNull Context context,String time) {
        super(context);
        this.context = context;
        this.time = time;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        timeText = findViewById(R.id.tv_time_out);
        timeText.setText("当前表白时间截至为:" + time);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_timeout_view;
    }
}
