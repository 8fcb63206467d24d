/*
 * Centered popup, built on CenterPopupView, that asks whether to save before leaving. The cancel
 * button finishes the host Activity and then closes the popup, while the save button hands control
 * to the caller's SaveListener and closes the popup afterwards.
 */
package com.renviren.btjyv.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SavePromptPopView extends CenterPopupView {

    public Activity activity;
    public SaveListener listener;
    
    public SavePromptPopView(@NonNull Context context, SaveListener listener) {
        super(context);
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                dismiss();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a save tap does nothing and the popup stays open.
                if (listener != null) {
                    listener.onSave();
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_save_prompt;
    }

    public interface SaveListener {
        void onSave();
    }
}
