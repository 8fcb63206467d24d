/*
 * Stack of three rounded avatar frames inflated from layout_avater_home, with a one-shot entrance
 * animation that shifts them left. playEntranceAnimation reads the frames' measured widths, so it
 * can only run after layout. It then animates the three existing frames together with a newly
 * added fourth frame over three seconds. Each call appends another frame to contentLayout and
 * leaves the animated translation and scale in place.
 */
package com.renviren.btjyv.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.renviren.btjyv.R;
import com.flyco.roundview.RoundFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.logging.Handler;

import app.common.util.DensityUtil;

public class AvaterPageView extends FrameLayout {

    public Handler handler;
    public LinearLayout contentLayout;
    public RoundFrameLayout avatarLayout1, avatarLayout2, avatarLayout3;

    public AvaterPageView(@NonNull Context context) {
        this(context, null);
    }

    public AvaterPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvaterPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_avater_home, this);
        avatarLayout1 = findViewById(R.id.layout_avater1);
        avatarLayout2 = findViewById(R.id.layout_avater2);
        avatarLayout3 = findViewById(R.id.layout_avater3);
        contentLayout = findViewById(R.id.layout_content);
    }


    /**
     * setTranslationZ needs API 21, which is why the method carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void playEntranceAnimation() {
        // Ratio of the first frame's width to the second's; for example, widths 40 px and 50 px
        // give 0.8. If both frames are still unmeasured (width 0), the float division yields NaN.
        final float avatarRatio = (float) avatarLayout1.getMeasuredWidth() / avatarLayout2.getMeasuredWidth();
        AnimatorSet animatorSet = new AnimatorSet();
        //1->2,1移出屏幕
        ObjectAnimator enterAnim1 = ObjectAnimator.ofFloat(avatarLayout1, "translationX", avatarLayout1.getTranslationX(), -avatarLayout1.getMeasuredWidth());
        //2->3
        ObjectAnimator enterAnim2 = ObjectAnimator.ofFloat(avatarLayout2, "scaleX", 1, avatarRatio);
        ObjectAnimator enterAnim3 = ObjectAnimator.ofFloat(avatarLayout2, "scaleY", 1, avatarRatio);
        // With the example ratio 0.8, the second frame shrinks to 0.8 and moves left by 50 × 0.8 =
        // 40 px, the first frame's width, taking its place.
        ObjectAnimator enterAnim4 = ObjectAnimator.ofFloat(avatarLayout2, "translationX", avatarLayout2.getTranslationX(), -avatarLayout2.getMeasuredWidth() * avatarRatio);
        // Z of 0 here and 1 for the third frame keeps the growing third frame drawn above the
        // shrinking second one where they overlap.
        avatarLayout2.setTranslationZ(0);
        //3->2
        float ratio = 1 + (1 - avatarRatio);
        ObjectAnimator enterAnim5 = ObjectAnimator.ofFloat(avatarLayout3, "scaleX", 1, ratio);
        ObjectAnimator enterAnim6 = ObjectAnimator.ofFloat(avatarLayout3, "scaleY", 1, ratio);
        ObjectAnimator enterAnim7 = ObjectAnimator.ofFloat(avatarLayout3, "translationX", avatarLayout3.getTranslationX(), -avatarLayout3.getMeasuredWidth());
        avatarLayout3.setTranslationZ(1);

        //新的3
        RoundFrameLayout avater3 = new RoundFrameLayout(getContext());
        // The new frame is a 26 dp circle with a 2 dp white stroke. Its -5 dp left margin makes it
        // overlap its neighbour.
        avater3.getDelegate().setCornerRadius(DensityUtil.dp2px(26));
        avater3.getDelegate().setStrokeColor(Color.parseColor("#ffffff"));
        avater3.getDelegate().setStrokeWidth(DensityUtil.dp2px(2));
        LayoutParams lp = new LayoutParams(DensityUtil.dp2px(26), DensityUtil.dp2px(26));
        lp.setMargins(DensityUtil.dp2px(-5), 0, 0, 0);
        RoundedImageView iv = new RoundedImageView(getContext());
        iv.setOval(true);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avater3.addView(iv);
        avater3.setLayoutParams(lp);
        contentLayout.addView(avater3);
        avater3.setVisibility(View.GONE);
        // Slides from one frame width right of its laid-out place (+26 dp) to one width left of it
        // (-26 dp).
        ObjectAnimator enterAnim8 = ObjectAnimator.ofFloat(avater3, "translationX", avater3.getTranslationX() + lp.width, -lp.width);
        avater3.setVisibility(View.VISIBLE);
        // play().with() starts all eight animators together, and setDuration on the set gives each
        // of them 3000 ms.
        animatorSet.play(enterAnim1).with(enterAnim2).with(enterAnim3).with(enterAnim4).
                with(enterAnim5).with(enterAnim6).with(enterAnim7).with(enterAnim8);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }
}
