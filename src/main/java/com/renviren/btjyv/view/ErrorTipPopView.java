/*
 * Centered popup showing a message and a cancel button. Cancel either just dismisses, or, when
 * finishOnCancel is true, finishes the host activity once the dismissal has completed.
 */
package com.renviren.btjyv.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ErrorTipPopView extends CenterPopupView {

    public String content;
    /**
     * Stays false when the two-argument constructor is used.
     */
    public boolean finishOnCancel;

    public ErrorTipPopView(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    public ErrorTipPopView(@NonNull Context context, String content, boolean finishOnCancel) {
        super(context);
        this.content = content;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_error_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.tv_content);
        textView.setText(content);

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishOnCancel) {
                    // Finishing inside the dismissWith callback lets the popup close before the
                    // activity goes away; the cast requires the popup's context to be an Activity.
                    dismissWith(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity)getContext()).finish();
                        }
                    });
                } else {
                    dismiss();
                }
            }
        });
    }
}
