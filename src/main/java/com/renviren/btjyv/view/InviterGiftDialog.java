/*
 * A centered popup that shows one gift's icon, its name with the count, and the total price. The
 * send and close buttons both dismiss the popup and then call the listener with the same gift.
 * Send passes isCancel false and close passes true. Both buttons share one global debounce, so
 * rapid taps fire at most once.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.home.Gift;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;

public class InviterGiftDialog extends CenterPopupView implements View.OnClickListener {

    public ImageView giftIcon;
    public TextView giftName, priceText;
    public Gift gift;
    /**
     * May be null, in which case either button only closes the popup.
     */
    public GiftActionListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The listener is called from the dismissWith runnable, so it runs after the
                // dismiss animation rather than while the popup is still visible.
                dismissWith(() -> {
                    if (listener != null) {
                        listener.onResult(false, gift);
                    }
                });

                break;
            case R.id.iv_close:
                dismissWith(() -> {
                    if (listener != null) {
                        listener.onResult(true, gift);
                    }
                });


                break;
        }
    }

    public InviterGiftDialog(@NonNull Context context, Gift gift, GiftActionListener listener) {
        super(context);
        this.gift = gift;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.chat_inviter_gift_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        giftIcon = findViewById(R.id.gift_icon);
        giftName = findViewById(R.id.gift_name);
        priceText = findViewById(R.id.tv_price);

        // A gift named "Rose" with a count of 3 is shown as "Rosex3".
        giftName.setText(gift.getGiftName() + "x" + gift.getGiftNum());
        // The icon field holds only a file name, which is appended to a fixed base URL before
        // Glide loads it into the image view.
        String imageUrl = "https://static.media.example/files/gift/" + gift.getGiftIcon();
        Glide.with(getContext()).load(imageUrl).into(giftIcon);
        // The price is the unit value times the count, so a value of 10 with a count of 3 shows
        // "30". Concatenating with "" turns the product into text.
        priceText.setText(gift.getGiftValue() * gift.getGiftNum() + "");

        // Global debouncing shares one time window across both buttons, so a tap on one briefly
        // ignores taps on the other too.
        ClickUtils.applyGlobalDebouncing(new View[]{
                findViewById(R.id.tv_send),
                findViewById(R.id.iv_close)
        }, this);

    }

    public interface GiftActionListener {

        /**
         * isCancel is true only for the close icon.
         */
        void onResult(boolean isCancel, Gift gift);

    }
}
