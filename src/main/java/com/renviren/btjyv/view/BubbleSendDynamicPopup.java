/*
 * Bottom popup with a close button and two entries that each start ChoosePhotoTransActivity with
 * an integer "type" extra, 0 for the photo entry and 1 for the video entry. Each entry then closes
 * the popup.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ChoosePhotoTransActivity;
import com.lxj.xpopup.core.BottomPopupView;

public class BubbleSendDynamicPopup extends BottomPopupView {
    public BubbleSendDynamicPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bubble_send_dynamic_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close_send).setOnClickListener(view -> dismiss());
        findViewById(R.id.ll_photo).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ChoosePhotoTransActivity.class);
            intent.putExtra("type", 0);
            getContext().startActivity(intent);
            // dismiss runs after startActivity, so the popup closes once the launch has been
            // requested.
            dismiss();
        });

        findViewById(R.id.ll_video).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ChoosePhotoTransActivity.class);
            intent.putExtra("type", 1);
            getContext().startActivity(intent);
            dismiss();

        });
    }
}
