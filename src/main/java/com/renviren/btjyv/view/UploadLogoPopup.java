/*
 * Shows a centered logo-upload popup. Tapping the upload text calls the callback's onSuccess, and
 * the close icon dismisses the popup. The callback has to be set before the tap, since the tap
 * does nothing while it is null.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMCallBack;

public class UploadLogoPopup extends CenterPopupView {
    /**
     * Null until setCallback is called. While it is null, the upload tap is ignored.
     */
    public TIMCallBack callback;

    public void setCallback(TIMCallBack callback) {
        this.callback = callback;
    }

    public UploadLogoPopup(@NonNull Context context) {
        super(context);
    }

    public TextView tvUpload;

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_logo_layout;
    }

    @Override
    public void onCreate() {
        //内容部分View，查找控件用内部View
        super.onCreate();
        // The lookups come after super.onCreate so that the layout named by getImplLayoutId is
        // already in place.
        tvUpload = findViewById(R.id.tv_upload_image);
        // Tapping upload does not dismiss the popup; it stays open unless the callback owner or
        // the close icon closes it.
        tvUpload.setOnClickListener(v -> {
            if (callback != null)
            callback.onSuccess();
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
