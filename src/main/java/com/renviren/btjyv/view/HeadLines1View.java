/*
 * Shows one gift headline at a time as a banner driven by HeadLinesManager, which calls back into
 * it as a gift listener. onStart fills the content from the headline, shows the remaining seconds,
 * records the headline as played and makes the view visible. onTick refreshes the countdown, and
 * onNext hides the view. The setVisibility override attaches an enter or exit animation, depending
 * on the host activity, before the visibility changes. A debounced click opens a web page.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.bean.home.HeadlinesInfo;
import com.renviren.btjyv.chat.ChatActivity;
import com.renviren.btjyv.helper.HeadLinesManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import app.util2.ActivityStack;
import app.util2.CenteredImageSpan;

public class HeadLines1View extends FrameLayout implements HeadLinesManager.OnHeadGiftListener {

    public static final int initialValue = 0;
    public TextView clockView;
    public TextView contentView;
    public HeadlinesInfo currentInfo;
    public ImageView giftImage;
    public Animation enterAnimation;
    public Animation exitAnimation;
    /**
     * Each constructor sets this before init(), which inflates the layout with it; with the order
     * reversed, inflation would get a null context.
     */
    public Context context;

    public HeadLines1View(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }


    public HeadLines1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public HeadLines1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Assembles the banner text. The first line holds the sender name, a fixed verb label and the
     * receiver name. The gift name and 'x' plus the count follow on a new line, and a tip line
     * comes last. Each piece is its own SpannableString, so its color and size spans cover only
     * that piece once it is appended.
     */
    private SpannableStringBuilder buildSpannableText(HeadlinesInfo headlinesInfo) {

        String fromName = headlinesInfo.getFromName();
        // Names are shortened for width. An empty name becomes a fixed prefix plus the sender id.
        // A name over 5 characters keeps its first 4 plus '... ', so 'ABCDEFG' becomes 'ABCD... '
        // while 'ABCDE' stays whole.
        if (TextUtils.isEmpty(headlinesInfo.getFromName())) {
            fromName = "聊友:" + headlinesInfo.getFromId();
        } else {
            if (headlinesInfo.getFromName().length() > 5) {
                fromName = headlinesInfo.getFromName().substring(0, 4) + "... ";
            }
        }

        SpannableString fromSpan = new SpannableString(fromName);
        fromSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#1E97EC")),
                0, fromSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag marks the size as dp, so these pieces render at 14dp at any screen
        // density.
        fromSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, fromSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString fromText = new SpannableString("赠送了");
        fromText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                0, fromText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fromText.setSpan(new AbsoluteSizeSpan(14, true), 0, fromText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String toName = headlinesInfo.getToName();
        if (TextUtils.isEmpty(headlinesInfo.getToName())) {
            // Uses the same fallback and cutoff as the sender name, but with the receiver id.
            toName = "聊友:" + headlinesInfo.getToId();
        } else {
            if (headlinesInfo.getToName().length() > 5) {
                toName = headlinesInfo.getToName().substring(0, 4) + "... ";
            }
        }

        SpannableString toSpan = new SpannableString(toName);
        toSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5496")),
                0, toSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, toSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is appended after the gift name, so the count follows the name on the second line.
        SpannableString countSpan = new SpannableString("x" + headlinesInfo.getGiftCount());
        countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                0, countSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, countSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString giftName = new SpannableString("\n" + headlinesInfo.getGiftName());
        giftName.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E16")),
                0, giftName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftName.setSpan(new AbsoluteSizeSpan(14, true), 0, giftName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString tipSpan = new SpannableString("\n一起祝福他们吧  我也要上电视>>");
        tipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#3F4658")),
                0, tipSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, tipSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This size is given in pixels with no dp flag, so it is converted from 11dp first.
        tipSpan.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(11.0F)), 0, tipSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString head = new SpannableString("🎉🎉🎉");
        Drawable drawable = getResources().getDrawable(R.drawable.zhuhe_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        head.setSpan(new CenteredImageSpan(drawable, 10, 10), 0, head.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString bottom = new SpannableString("🎉🎉🎉");
        Drawable drawableb = getResources().getDrawable(R.drawable.zhuhe_icon);
        drawableb.setBounds(0, 0, drawableb.getIntrinsicWidth(), drawableb.getIntrinsicHeight());
        bottom.setSpan(new CenteredImageSpan(drawableb, 10, 10), 0, bottom.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bottom.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(13.0F)), 0, bottom.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder(fromSpan);
        builder.append(fromText);
        builder.append(toSpan);
        builder.append(giftName);
        builder.append(countSpan);
        builder.append(tipSpan);

        return builder;
    }


    /**
     * Inflates with this as root, so the layout's views become children of this FrameLayout, then
     * caches the clock, content and gift image views that the callbacks update.
     */
    private void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_headlines1, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        clockView = root.findViewById(R.id.tv_clock1);
        contentView = root.findViewById(R.id.tv_content1);
        giftImage = root.findViewById(R.id.git_bg);
        // Glide loads the resource as an animated GIF into giftImage.
        Glide.with(getContext()).asGif().load(R.drawable.anim_home_bg).into(giftImage);

        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        // Adds 10 px of extra line spacing and multiplies the line height by 1.1.
        contentView.setLineSpacing(10, 1.1f);

        // applySingleDebouncing drops rapid repeat clicks, so a quick double tap opens the page
        // once.
        ClickUtils.applySingleDebouncing(this, view -> {
            NoTitleWebActivity.start(getContext(), "https://headlines.example/upTv/upTv.html");
        });

        // Stays registered with the manager until unregister() is called or MainActivity, when
        // destroyed, releases the manager. Nothing here unregisters on detach.
        HeadLinesManager.get().addGiftListener(this);
    }

    /**
     * Loads the enter animation resource again on every call and attaches it to this view; its
     * listener callbacks do nothing.
     */
    private void playEnterAnimation() {
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_right_in);
        setAnimation(enterAnimation);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Follows the enter path but uses the exit resource; its listener only logs start and repeat.
     */
    private void playExitAnimation() {
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_right_out);
        setAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("HeadLines1View", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("HeadLines1View", "onAnimationRepeat");
            }
        });
    }

    /**
     * Counterpart of the addGiftListener call in init(), made on the same HeadLinesManager
     * singleton.
     */
    public void unregister() {
        HeadLinesManager.get().removeGiftListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("HeadLines1View", "onAttachedToWindow");
    }


    @Override
    public void onNext() {
        // Hiding goes through the setVisibility override, so the exit animation checks run;
        // currentInfo is kept, not cleared.
        setVisibility(GONE);
    }

    @Override
    public void onStart(HeadlinesInfo headlinesInfo, long timeLeft) {
        // Setting currentInfo here makes later onTick calls skip rebuilding the content.
        currentInfo = headlinesInfo;
        contentView.setText(buildSpannableText(headlinesInfo));
        // timeLeft is in milliseconds and integer division truncates, so 15999 shows as '15s'.
        clockView.setText(timeLeft / 1000 + "s");
        // The headline is reported to the manager as played at the moment it is shown.
        HeadLinesManager.get().addPlayedList(headlinesInfo);
        setVisibility(VISIBLE);
    }

    @Override
    public void onTick(HeadlinesInfo headlinesInfo, long timeLeft) {
        // Only a tick that arrives before any onStart fills the content; once currentInfo is set,
        // the content changes only through onStart.
        if (currentInfo == null) {
            contentView.setText(buildSpannableText(headlinesInfo));
            currentInfo = headlinesInfo;
        }
        clockView.setText(timeLeft / 1000 + "s");
    }

    @Override
    public void setVisibility(int visibility) {

        // Returning early when the visibility is unchanged keeps repeated onNext or onStart calls
        // from replaying the animation.
        if (getVisibility() == visibility) {
            return;
        }
        switch (visibility) {
            case VISIBLE:
                // Inside MainActivity, the animation plays only on index 0 and when ActivityStack.getCurrentActivity()
                // returns a MainActivity or ChatActivity. Any other host always animates.
                // INVISIBLE plays nothing.
                if (getContext() instanceof MainActivity) {

                    if (((MainActivity) getContext()).getCurrentIndex() == 0) {
                        if (ActivityStack.getInstance().getCurrentActivity() instanceof MainActivity) {
                            playEnterAnimation();
                        } else if (ActivityStack.getInstance().getCurrentActivity() instanceof ChatActivity) {
                            playEnterAnimation();
                        }
                    }
                } else {
                    playEnterAnimation();
                }
                break;
                // GONE runs the same host checks as VISIBLE, but plays the exit animation.
                case GONE:
                if (getContext() instanceof MainActivity) {

                    if (((MainActivity) getContext()).getCurrentIndex() == 0) {
                        if (ActivityStack.getInstance().getCurrentActivity() instanceof MainActivity) {
                            playExitAnimation();
                        } else if (ActivityStack.getInstance().getCurrentActivity() instanceof ChatActivity) {
                            playExitAnimation();
                        }
                    }
                } else {
                    playExitAnimation();
                }
                break;
        }
        // The animation is attached first, and only then does the real visibility change happen.
        super.setVisibility(visibility);
    }
}
