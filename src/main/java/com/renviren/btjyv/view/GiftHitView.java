/*
 * Combo view for a gift message. showGift reads the gift from the message's custom data, shows its
 * count and image, and starts a 10-second countdown. A self-reposting Runnable on a Handler
 * advances that countdown in 100 ms steps and drives circleProgress. When the countdown runs out,
 * or a new gift replaces the current one, the listener gets onHitFinished with the message and
 * count; notifyHitEnd reports the same way but leaves the view visible. Clicks report onHitClicked
 * with the count plus one, up to maxClickCount, and restartHit restarts the countdown with a new
 * count.
 */
package com.renviren.btjyv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util2.AnimatorUtils;
import com.google.gson.Gson;

/**
 * 礼物连击控件
 */
public class GiftHitView extends FrameLayout {
    public StrokeTextView numberText;
    public CircleSeekBar circleProgress;
    public ImageView giftImage;
    /**
     * Set back to 10000 by showGift and restartHit and lowered by 100 on each tick of
     * countdownTask.
     */
    public long remainingMillis = 10000L;//礼物连击计时ms
    //Runnable自循环模拟countdown运作
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // Example: starting from 10000, 100 ticks bring it to 0 and the 101st tick takes the
            // else branch, so the combo ends about 10.1 s after it starts.
            if (remainingMillis >= 100) {
                remainingMillis -= 100;//cd
                circleProgress.setProgress(remainingMillis);
                //递归循环达到计时效果
                handler.postDelayed(countdownTask, 100);
            } else {//cd完成后移除此自循环
                handler.removeCallbacks(countdownTask);
                if (clickListener != null) {
                    clickListener.onHitFinished(currentMessage, giftValue);
                }
                currentMessage = null;
                setVisibility(View.GONE);
            }
        }
    };

    public int giftValue;//礼物价值
    public Handler handler;
    public MessageInfo currentMessage;
    /**
     * Counts every click made while a listener is set, including clicks past the limit; only
     * showGift resets it to 0.
     */
    public int clickCount; //点击次数
    public int maxClickCount;//最大点击次数
    public GiftHitListener clickListener;//连击相关回调

    public GiftHitView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GiftHitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftHitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setGiftHitClick(GiftHitListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_gift_hit, this);
        numberText = findViewById(R.id.animation_num);
        circleProgress = findViewById(R.id.cicle_progressBar);
        giftImage = findViewById(R.id.iv_gift);
        // The handler is created without an explicit looper, so the countdown runs on the thread
        // that built the view.
        handler = new Handler();

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //注意 只有在有监听，且当点击次数不超过上限值时，控件的回调才有效（连击通知回调）
                if (clickListener != null) {
                    clickCount++;
                    // Example: with maxClickCount 3, clicks 1 to 3 report giftValue + 1, and the
                    // fourth and later clicks are ignored. giftValue itself is not changed here;
                    // restartHit sets it.
                    if (clickCount > maxClickCount) {
                        return;
                    }
                    clickListener.onHitClicked(currentMessage, giftValue + 1);
                }
            }
        });
    }

    public void playNumAnimation() {
        ObjectAnimator animator = AnimatorUtils.createBounceScale(numberText);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }

    //回收、释放数据操作
    public void notifyHitEnd() {
        // Stops the countdown, reports and clears currentMessage, but leaves the view visible.
        handler.removeCallbacks(countdownTask);
        if (currentMessage != null && clickListener != null) {
            clickListener.onHitFinished(currentMessage, giftValue);
        }
        currentMessage = null;
    }

    public void showGift(MessageInfo giftMessage, int maxClickCount) {
        // A previous gift that is still running is reported as finished before its state is
        // replaced.
        if (currentMessage != null && clickListener != null) {
            clickListener.onHitFinished(currentMessage, giftValue);
        }
        this.maxClickCount = maxClickCount;
        currentMessage = giftMessage;
        clickCount = 0;//点击次数重置
        //连击礼物的初始化设置
        V2TIMCustomElem customElem = giftMessage.getTimMessage()
                .getCustomElem();
        // The custom element's bytes are decoded with the platform default charset and parsed by
        // Gson into CustomMessage.
        String s = new String(customElem.getData());
        CustomMessage customMessage = new Gson().fromJson(s,
                CustomMessage.class);
        // Only type "9" messages set up the view and start the countdown. For other types,
        // maxClickCount, currentMessage and clickCount are still updated, but the view is left as
        // it was.
        if ("9".equals(customMessage.getType())) {//礼物
            JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
            //礼物连击控件的使用，设置数字(礼物数目)，和图片（礼物图片）,必须设置
            String giftCode = jsonObject.getString("giftCode");
            giftValue = jsonObject.getInteger("giftValue");//礼物value
            numberText.setText("x" + giftValue);
            GlideEngine.loadCornerImage(giftImage, "https://static.media.example/app/gift/" + giftCode + ".png", null, 0f);//礼物图片
            remainingMillis = 10000L;
            circleProgress.setProgress(10000L);
            setVisibility(View.VISIBLE);//显示礼物连击控件
            // Removing before posting keeps a single countdown chain; with two chains running,
            // each tick would be applied twice.
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 100);
        }
    }

    public void restartHit(int giftValue) {
        remainingMillis = 10000L;
        circleProgress.setProgress(10000L);//相同礼物发送,重新计时
        // Same single-chain reset as in showGift, so a repeated gift restarts the full 10 seconds.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 100);

        this.giftValue = giftValue;
        numberText.setText("x" + this.giftValue);

        // The bounce animation runs on the count text after the new value has been set.
        playNumAnimation();
    }

    public interface GiftHitListener {
        /**
         * 礼物点击结束后的连击结束回调监听
         *
         * @param giftMsg   礼物消息
         * @param giveCount 赠送数量
         */
        void onHitFinished(MessageInfo giftMsg, int giveCount);

        void onHitClicked(MessageInfo currentMessage, int giftValue);
    }
}
