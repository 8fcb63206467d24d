/*
 * Shows a centred red-envelope popup in one of two forms chosen by envelopeType. A type of 1 shows
 * a diamond reward from getAccostReplyCowry. Any other value, including the default 0 from the
 * shorter constructor, shows a coin reward from getTaskCoin, and building that view also credits
 * the coins to the locally held gold balance unless the task id is 1. Tapping the open image spins
 * the popup container once and then swaps the closed envelope layout for the opened one. The close
 * button on either layout dismisses the popup and calls the optional SuccessCallback.
 */
package com.renviren.btjyv.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.login.CommonResult;
import com.lxj.xpopup.core.CenterPopupView;

import app.callback.FlipAnimation;
import app.callback.SuccessCallback;

/**
 * des 红包弹出
 */
public class RedEnvelopePopView extends CenterPopupView {
    public SuccessCallback listener;
    public CommonResult.SweetData sweetData;

    public Activity activity;
    public ImageView priceBgImage, openImage, typeImage;
    public LinearLayout redEnvelopeLayout, openLayout;
    public TextView priceText, descText, typeText;
    public int envelopeType;

    /**
     * The context is cast to Activity, so passing any other Context fails here with a
     * ClassCastException.
     */
    public RedEnvelopePopView(@NonNull Context context, SuccessCallback listener, CommonResult.SweetData sweetData, int type) {
        super(context);
        this.activity = (Activity) context;
        this.listener = listener;
        this.sweetData = sweetData;
        this.envelopeType = type;
    }

    /**
     * envelopeType stays 0 here, so onCreate takes the task-envelope branch.
     */
    public RedEnvelopePopView(@NonNull Context context, SuccessCallback listener, CommonResult.SweetData sweetData) {
        super(context);
        this.activity = (Activity) context;
        this.listener = listener;
        this.sweetData = sweetData;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_red_envelope;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        typeImage = findViewById(R.id.iv_type);
        typeText = findViewById(R.id.tv_type);
        priceBgImage = findViewById(R.id.iv_price_bg);
        redEnvelopeLayout = findViewById(R.id.layout_red_envelope);
        openLayout = findViewById(R.id.layout_open);
        openImage = findViewById(R.id.iv_open);
        priceText = findViewById(R.id.tv_price);
        descText = findViewById(R.id.tv_desc_type);
        if (envelopeType == 1) {
            typeText.setText("搭讪红包");
            typeImage.setImageResource(R.drawable.iv_red_cwry);
            priceBgImage.setImageResource(R.drawable.ic_cwry_envelope_bg);
            descText.setText("钻石");
            priceText.setText(String.format("钻石 x%s", sweetData.getAccostReplyCowry()));
        } else {
            typeText.setText("任务红包");
            typeImage.setImageResource(R.drawable.ic_price_cbg);
            priceBgImage.setImageResource(R.drawable.ic_red_envelope_bg);
            descText.setText("金币");
            priceText.setText(String.format("金币 x%s", sweetData.getTaskCoin()));
            // Gold is credited when the popup is built, not when it is opened: a balance of 100
            // with a task coin of 20 becomes 120, while task id 1 leaves it at 100.
            if (sweetData.getTaskId() != 1) {
                UserManager.get().setGold(UserManager.get().getGold() + sweetData.getTaskCoin());
            }
        }

        // The background rotation starts at creation and is independent of the flip that runs on
        // opening.
        this.priceBgImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_price_bg_rotate));
        // Both close buttons behave the same way: they dismiss the popup and, only if a callback
        // exists, report success.
        this.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    dismiss();
                    listener.onSuccess();
                }
            }
        });
        this.findViewById(R.id.iv_close_open_status).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    dismiss();
                    listener.onSuccess();
                }
            }
        });
        this.openImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pivot is the half width and half height of the single centre container that
                // all three popup getters return, so a 600 by 800 container flips about the point
                // 300, 400.
                float centerX = getPopupContent().getWidth() / 2.0f;
                float centerY = getPopupBody().getHeight() / 2.0f;
                // Turns from 0 to 360 degrees over 500 ms with acceleration, and fillAfter keeps
                // the final transform applied after the animation ends.
                FlipAnimation flipAnimation = new FlipAnimation(getActivity(), 0.0F, 360.0F,
                        centerX, centerY, 1.0F, true);
                flipAnimation.setDuration(500);
                flipAnimation.setFillAfter(true);
                flipAnimation.setInterpolator(new AccelerateInterpolator());
                flipAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation paramAnimation) {
                        // 8 and 0 are View.GONE and View.VISIBLE, so the closed envelope is
                        // removed and the opened layout shown only once the flip completes.
                        getRedEnvelopeLayout().setVisibility(8);
                        getOpenLayout().setVisibility(0);
                    }

                    public void onAnimationRepeat(Animation paramAnimation) {
                    }

                    public void onAnimationStart(Animation paramAnimation) {
                        // Removing the listener when the flip starts stops a second tap from
                        // restarting it mid-turn.
                        getOpenImage().setOnClickListener(null);
                        getOpenImage().setClickable(false);
                    }
                });
                getPopupRoot().startAnimation(flipAnimation);
            }
        });
    }

    /**
     * The three popup getters return the same centerPopupContainer, so the width, the height and
     * the animation target all refer to one view.
     */
    private View getPopupContent() {
        return centerPopupContainer;
    }

    private View getPopupBody() {
        return centerPopupContainer;
    }

    private Activity getActivity() {
        return activity;
    }

    private ImageView getOpenImage() {
        return openImage;
    }

    private LinearLayout getRedEnvelopeLayout() {
        return redEnvelopeLayout;
    }

    private LinearLayout getOpenLayout() {
        return openLayout;
    }

    private View getPopupRoot() {
        return centerPopupContainer;
    }

}
