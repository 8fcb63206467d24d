/*
 * Centered popup that counts down five seconds on its confirm button and then finishes every
 * activity held by ActivityStack. Tapping confirm earlier cancels the timer and does the same
 * after dismissal. onDestroy also cancels the timer.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.util2.ActivityStack;

public class TripartiteScriptPopView extends CenterPopupView {
    public TripartiteScriptPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        countDownTimer.start();
        confirmView = findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from issuing a second dismissal and finishAll.
                countDownTimer.cancel();
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        ActivityStack.getInstance().finishAll();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    public TextView confirmView;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_tripartite_script;
    }

    /**
     * Created with each popup instance: 5000 ms in total, ticking every 1000 ms.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            StringBuffer sb = new StringBuffer();
            // Integer division rounds down, so 4999 ms remaining is shown as 4.
            sb.append("确定").append("（").append(millisUntilFinished/1000).append("）");
            confirmView.setText(sb.toString());
        }

        @Override
        public void onFinish() {
            confirmView.setText("确认");
            // Same exit path as the button: dismiss, then finish all activities.
            dismissWith(new Runnable() {
                @Override
                public void run() {
                    ActivityStack.getInstance().finishAll();
                }
            });

        }

    };
}
