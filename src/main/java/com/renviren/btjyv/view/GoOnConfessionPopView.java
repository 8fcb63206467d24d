/*
 * Centered confirmation popup for a confession that costs coins. It shows the coin cost and the
 * deadline text, and uses Glide to load the partner's avatar and the current user's avatar by
 * appending each path to a fixed base url. It offers cancel and ok buttons: ok dismisses the popup
 * and then calls the ConfirmListener, while cancel only dismisses.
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

public class GoOnConfessionPopView extends CenterPopupView {

    //所需金币
    public int coinCost;

    public int bizType;

    public RoundedImageView avatarView1;
    public RoundedImageView avatarView2;

    public String partnerAvatar;
    public Context popContext;

    /**
     * Optional; it is checked for null before it is called.
     */
    public ConfirmListener callback;

    /**
     * Shown exactly as given after the deadline label, with no formatting.
     */
    public String confessTime; //截止时间

    public TextView descView;
    public TextView timeView;


    public GoOnConfessionPopView(@NonNull Context context, int coinCost, int bizType, String partnerAvatar, String confessTime, ConfirmListener callback) {
        super(context);
        this.coinCost = coinCost;
        this.bizType = bizType;
        this.partnerAvatar = partnerAvatar;
        popContext = context;
        this.confessTime = confessTime;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_confession_pop_go_on;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cencle).setOnClickListener(view -> dismiss());
        descView = findViewById(R.id.tv_desc);
        descView.setText("所需" + coinCost + "金币，即可告白");
        timeView = findViewById(R.id.tv_confess_time);
        timeView.setText("当前表白时间截至为" + confessTime);
        avatarView1 = findViewById(R.id.iv_avater1);
        avatarView2 = findViewById(R.id.iv_avater2);
        // Both avatars show the default round logo while loading; the Glide requests are tied to
        // the context passed to the constructor.
        Glide.with(popContext)
                .load("https://static.media.example" + partnerAvatar)
                .placeholder(R.mipmap.default_round_logo)
                .into(avatarView1);
        Glide.with(popContext)
                .load("https://static.media.example"+ UserManager.get().getIcon())
                .placeholder(R.mipmap.default_round_logo)
                .into(avatarView2);

        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before onConfirm runs; with a null callback the ok button
                // only closes the popup.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }

            }
        });
    }

    /**
     * 点击确认后的回调
     */
    public interface ConfirmListener {
        void onConfirm();
    }

}
