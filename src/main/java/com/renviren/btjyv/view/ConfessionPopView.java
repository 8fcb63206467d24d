/*
 * A centered confirmation popup for spending coins on a confession. On creation it shows the coin
 * cost in the description. It loads two avatars with Glide: the target's from the path given to
 * the constructor, and the current user's from UserManager's icon, both prefixed with the same
 * host and shown with a placeholder while loading. Cancel only dismisses. OK dismisses and then
 * notifies the optional OnConfirmListener.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

public class ConfessionPopView extends CenterPopupView {
    public ConfessionPopView.OnConfirmListener listener;
    public int coinCost;
    public int userId;
    public String avatarUrl;
    public TextView descView;
    public RoundedImageView targetAvatarView;
    public RoundedImageView ownAvatarView;
    public Context context;

    public ConfessionPopView(@NonNull Context context,
                             int coinCost,
                             int userId,
                             String avatarUrl,
                             ConfessionPopView.OnConfirmListener listener) {
        super(context);
        this.coinCost = coinCost;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_confession_pop;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cencle).setOnClickListener(view -> dismiss());

        descView = findViewById(R.id.tv_desc);

        // The text is built from coinCost as it was when onCreate ran. Changing the field later
        // does not update the text.
        descView.setText("所需" + coinCost + "金币，即可告白");

        targetAvatarView = findViewById(R.id.iv_avater1);
        ownAvatarView = findViewById(R.id.iv_avater2);

        // The placeholder stays visible if the path is null or the load fails.
        Glide.with(context)
                .load("https://static.example" + avatarUrl)
                .placeholder(R.mipmap.default_round_logo)
                .into(targetAvatarView);

        Glide.with(context)
                .load("https://static.example" + UserManager.get().getIcon())
                .placeholder(R.mipmap.default_round_logo)
                .into(ownAvatarView);

        // This replaces the lambda set on the same view a few lines above. Both only dismiss.
        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs. With a null listener, OK just
                // closes the popup.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Callback fired only from the OK button, never from cancel.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
