/*
 * Bottom sheet that chooses between asking the other user for a gift and sending one, then calls
 * PopupHelper.showChatGift with mode 1 or 2 and the same GiftCallback. Each choice waits until
 * this sheet has closed before the next popup is requested.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.util2.PopupHelper;
import kit.util.core.common.ClickHelper;

public class CheckGiftPopView extends BottomPopupView implements View.OnClickListener{

    public ChatGiftPopView.GiftCallback listener;
    public double amount;

    public CheckGiftPopView(@NonNull Context context, double amount, ChatGiftPopView.GiftCallback listener) {
        super(context);
        this.listener = listener;
        this.amount = amount;

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_send_gift_check;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ClickHelper.setOnClickListeners(new View[]{findViewById(R.id.tv_give),  findViewById(R.id.tv_send)}, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_give) {
            // Asking for a gift needs an intimacy of at least 10. Below that, only a toast is
            // shown and the sheet stays open.
            if(amount < 10){
                ToastUtil.toastCenterMessage("亲密度达到10℃才可以邀请对方送礼哦~");
                return;
            }
            // Passes 1 here for asking, and 2 below for sending, as the mode argument of
            // showChatGift.
            dismissWith(() -> PopupHelper.showChatGift(getContext(),1, listener));
        }else if(view.getId() == R.id.tv_send){
            dismissWith(() -> PopupHelper.showChatGift(getContext(),2, listener));
        }
    }
}
