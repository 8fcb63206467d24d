/*
 * Shows a bottom sheet with three actions: close, open the photo picker, or open the video
 * recorder. Each launching action starts its activity from the popup's context and then dismisses
 * the popup.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.ChoosePhotoTransActivity;
import com.renviren.btjyv.home.mine.RecordVideoBeautyActivity;
import com.lxj.xpopup.core.BottomPopupView;

public class VideoRingPopup extends BottomPopupView {

    public VideoRingPopup(@NonNull Context context) {
        super(context);

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bubble_send_dynamic_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close_send).setOnClickListener(v -> dismiss());
        findViewById(R.id.ll_photo).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ChoosePhotoTransActivity.class);
            // The picker receives the extra "type" set to 0; any other value this activity accepts
            // is not used here.
            intent.putExtra("type", 0);
            getContext().startActivity(intent);
            // The dismiss comes after startActivity, so the sheet is closed once the new screen is
            // launched.
            dismiss();
        });
        findViewById(R.id.ll_video).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), RecordVideoBeautyActivity.class));
            dismiss();
        });
    }
}
