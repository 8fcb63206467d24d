package com.renviren.btjyv.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks the user to upload a real avatar. The upload button closes the popup and hands over to the
 * callback, which opens the picker; cancel only closes it.
 */
public class UpAvaterPop extends CenterPopupView {
    public UpAvatarCallback callback;

    public UpAvaterPop(@NonNull Context context, UpAvatarCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_up_avatar;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_upload).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onUpAvatar();
            }
        });
    }

    public interface UpAvatarCallback {
        void onUpAvatar();
    }
}
