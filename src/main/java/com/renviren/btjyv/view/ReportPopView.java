/*
 * Shows a bottom sheet with cancel and report options. Report opens FeedbackActivity with an int
 * extra "type" of 1, using the context given at construction, and either option dismisses the
 * sheet.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.FeedbackActivity;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * des 举报
 */
public class ReportPopView extends BottomPopupView {
    public Context context;

    public ReportPopView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_report;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the stored constructor context, and the sheet is
                // dismissed only after the start call returns.
                Intent intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                dismiss();
            }
        });
    }
}
