/*
 * A TextSwitcher that shows gift headlines one at a time as styled multi-line text, sliding and
 * fading each new entry in. When the in-animation ends and a ScrollListener is set, a countdown
 * restarts at interval/1000 seconds. The Handler then lowers it once a second, and at zero it
 * advances index cyclically and sets the next headline, which plays the animation again and
 * repeats the loop. The busy flag stops showCurrent from replacing the text once a cycle has
 * begun.
 */
package com.renviren.btjyv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.home.HeadlinesInfo;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;
import app.util2.CenteredImageSpan;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * MSG_SCROLL is one countdown tick. MSG_RESET cancels pending ticks.
     */
    public static final int MSG_RESET = 0x02;
    public static final int MSG_SCROLL = 0x01;
    public Context context;
    /**
     * Milliseconds each headline stays on screen. countdown takes its start value from this when
     * the field is initialized, and again at each in-animation end. A later change to interval
     * therefore applies only from the next switch.
     */
    public long interval = 3000;
    public int countdown = (int) (interval / 1000);
    public VerticalScrollTextView.ScrollListener listener;
    public List<HeadlinesInfo> headlines = new ArrayList<HeadlinesInfo>();
    /**
     * When this equals 1, showCurrent, addHeadline and setDate no longer redraw. It is set when an
     * in-animation ends with a listener present, or by MSG_RESET.
     */
    public int busy;
    /**
     * Position in headlines of the entry on screen. It wraps to 0 when advancing past the last
     * entry.
     */
    public int index;

    public interface ScrollListener {
        void onTick(int i);
        void onSwitch(int i);
        void onReset(int i);
    }

    public VerticalScrollTextView(Context context) {
        super(context);
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL:
                    // With interval 3000, the animation end sets countdown to 3 and each tick
                    // reports 2, then 1, then 0. Only the tick that reaches 0 stops rescheduling
                    // and switches the text, three seconds after the animation ended.
                    countdown--;
                    if (listener != null) {
                        listener.onTick(countdown);
                    }
                    if (countdown == 0) {
                        // If the list is empty, no text is set and no tick is scheduled, so the
                        // loop stops.
                        if (headlines.size() > 0) {
                            index++;
                            if (index >= headlines.size()) {
                                index = 0;
                            }
                            HeadlinesInfo headline = headlines.get(index);
                            // setText plays the in-animation, and the animation's end restarts the
                            // countdown, which closes the loop.
                            setText(buildMessage(headline));
                        }
                    } else {
                        sendEmptyMessageDelayed(MSG_SCROLL, 1000);
                    }
                    break;
                case MSG_RESET:
                    // Removing the queued tick halts switching. busy stays 1, so showCurrent still
                    // will not redraw.
                    removeMessages(MSG_SCROLL);
                    busy = 1;
                    break;
            }
        }
    };


    /**
     * Appends the sender, the fixed connective text, the receiver, then a newline with the gift
     * name followed by "x" and the count, then a newline with a fixed footer. An empty name falls
     * back to the prefix plus the id. A name longer than 5 characters keeps its first 4 plus "...
     * ", so a 6-character name shows 4 characters and "... ", while a 5-character name is kept
     * whole.
     */
    private SpannableStringBuilder buildMessage(HeadlinesInfo headline) {
        String fromName = headline.getFromName();
        if (TextUtils.isEmpty(headline.getFromName())) {
            fromName = "聊友:" + headline.getFromId();
        } else if (headline.getFromName().length() > 5) {
            fromName = headline.getFromName().substring(0, 4) + "... ";
        }
        SpannableString spanableInfo = new SpannableString(fromName);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#1E97EC")),
                0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Passing true makes 14 a dip size. The footer instead passes pixels from dp2px.
        spanableInfo.setSpan(new AbsoluteSizeSpan(14, true),
                0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableText = new SpannableString("赠送了");
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                0, spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new AbsoluteSizeSpan(14, true),
                0, spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String toName = headline.getToName();
        if (TextUtils.isEmpty(headline.getToName())) {
            toName = "聊友:" + headline.getToId();
        } else if (headline.getToName().length() > 5) {
            toName = headline.getToName().substring(0, 4) + "... ";
        }
        SpannableString spannablToNmae = new SpannableString(toName);
        spannablToNmae.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5496")),
                0, spannablToNmae.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablToNmae.setSpan(new AbsoluteSizeSpan(14, true),
                0, spannablToNmae.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableInfoCount = new SpannableString("x"+headline.getGiftCount());
        spannableInfoCount.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                0, spannableInfoCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableInfoCount.setSpan(new AbsoluteSizeSpan(14, true),
                0, spannableInfoCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableGiftName = new SpannableString("\n" + headline.getGiftName());
        spannableGiftName.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E16")),
                0, spannableGiftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableGiftName.setSpan(new AbsoluteSizeSpan(14, true),
                0, spannableGiftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spanableType = new SpannableString("\n一起祝福他们吧  我也要上电视>>");
        spanableType.setSpan(new ForegroundColorSpan(Color.parseColor("#3F4658")),
                0, spanableType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableType.setSpan(new StyleSpan(Typeface.NORMAL),
                0, spanableType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This constructor takes pixels, so dp2px(11) yields 11dp at the current density.
        spanableType.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(11.0F)),
                0, spanableType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString toilSpan = new SpannableString("🎉🎉🎉");
        Drawable imageDrawable = getResources().getDrawable(R.drawable.zhuhe_icon);
        imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
        toilSpan.setSpan(new CenteredImageSpan(imageDrawable, 10, 10),
                0,
                toilSpan.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);


        SpannableString toilTitileSpan = new SpannableString("🎉🎉🎉");
        Drawable titleImageDrawable = getResources().getDrawable(R.drawable.zhuhe_icon);
        titleImageDrawable.setBounds(0, 0, titleImageDrawable.getIntrinsicWidth(), titleImageDrawable.getIntrinsicHeight());
        toilTitileSpan.setSpan(new CenteredImageSpan(titleImageDrawable, 10, 10),
                0,
                toilTitileSpan.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        toilTitileSpan.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(13.0F)),
                0,toilTitileSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spanableStringBuilder = new SpannableStringBuilder(spanableInfo);
        spanableStringBuilder.append(spannableText);
        spanableStringBuilder.append(spannablToNmae);
        spanableStringBuilder.append(spannableGiftName);
        spanableStringBuilder.append(spannableInfoCount);
        spanableStringBuilder.append(spanableType);
        return spanableStringBuilder;
    }


    /**
     * The first headline goes to slot 0. Later ones are inserted right after the current index, so
     * each becomes the next one shown when the countdown reaches zero. For example, with index 0
     * and entries [A, B], adding C gives [A, C, B].
     */
    public void addHeadline(HeadlinesInfo headline) {

        if (headlines.isEmpty()) {
            headlines.add(0, headline);
        } else {
            headlines.add(index+1,headline);
        }

        if (busy != 1) {
            // Only before any cycle has started does this draw at once. For the first headline it
            // shows index 0 and begins the animation.
            showCurrent();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLineSpacing(10, 1.1f);

        return textView;
    }

    /**
     * Redraws headlines[index] without advancing. It is skipped while busy or when the list is
     * empty.
     */
    public void showCurrent() {
        if (busy == 1) {
            return;
        }
        if (!headlines.isEmpty()) {
            HeadlinesInfo headline = headlines.get(index);
            setText(buildMessage(headline));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Redraws only if a countdown had reached zero and the list is not empty. An index at or
        // past the last entry resets to 0, so with 3 headlines an index of 2 becomes 0. The redraw
        // plays the in-animation, which restarts the cycle when a listener is set.
        if (countdown == 0 && !headlines.isEmpty()) {
            if (index >= headlines.size() - 1) {
                index = 0;
            }
            setText(buildMessage(headlines.get(index)));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Entries are appended in both branches, and the current entry is drawn only when not busy. A
     * null list makes addAll throw.
     */
    public void setDate(List<HeadlinesInfo> dates) {
        if (busy == 1) {
            headlines.addAll(dates);
            return;
        }
        headlines.addAll(dates);
        showCurrent();
    }

    public void setOnAnimationListener(VerticalScrollTextView.ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * This is the XML-inflation constructor. Only this one installs the view factory and the
     * animations; the single-argument constructor sets neither.
     */
    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFactory(this);
        //构造方法,入场和出场动画
        Animation translateAnimationIn = new TranslateAnimation(0, 0, 50, 0);
        Animation translateAnimationOut = new TranslateAnimation(0, 0, 0, -50);
        Animation alphaAnimationIn = new AlphaAnimation(0, 1);
        Animation alphaAnimationOut = new AlphaAnimation(1, 0);

        // true makes the translate and alpha parts share one interpolator.
        AnimationSet setIn = new AnimationSet(true);
        setIn.addAnimation(translateAnimationIn);
        setIn.addAnimation(alphaAnimationIn);
        setIn.setDuration(800);

        AnimationSet setOut = new AnimationSet(true);
        setOut.addAnimation(translateAnimationOut);
        setOut.addAnimation(alphaAnimationOut);
        setOut.setDuration(800);
        setInAnimation(setIn);
        setOutAnimation(setOut);

        setIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without a ScrollListener, the countdown never starts and busy stays unset. Text
                // then changes only through showCurrent, setDate or addHeadline.
                if (listener != null) {
                    countdown = (int) (interval / 1000);
                    listener.onSwitch(countdown);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL, 1000);
                    busy = 1;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
