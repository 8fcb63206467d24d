package com.renviren.btjyv.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks before leaving the live room. Cancel only closes it; confirm closes it and then tells the
 * callback, which does the leaving.
 */
public class LeaveRoomPopup extends CenterPopupView {
    public LeaveRoomCallback callback;

    public LeaveRoomPopup(@NonNull Context context, LeaveRoomCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_leave_room;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onLeaveRoom();
            }
        });
    }

    public interface LeaveRoomCallback {
        void onLeaveRoom();
    }
}
