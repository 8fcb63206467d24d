package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Explains the unreplied-messages screen, on its first visit and from its instruction button;
 * tv_ok only closes it.
 */
public class ReplyTipPopView extends CenterPopupView {

    public ReplyTipPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_reply_tip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
