/*
 * Runs a once-per-second countdown on an Android Handler that shows queued gift headlines one at a
 * time. Callers append gifts with addGift or slot one in right after the current gift with
 * addNext. Registered listeners receive onStart, onTick and onNext. The shared position index
 * points at the current gift and mTimer holds its remaining milliseconds; run reads and changes
 * both each time the Handler fires it.
 */
package com.renviren.btjyv.helper;

import android.os.Handler;

import com.renviren.btjyv.bean.home.HeadlinesInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftCountDownRunner implements Runnable {

    public final long delayMillis = 1000;// 1000毫秒循环1次
    public final int GiftValueLeave1 = 299;//优先级：低
    public final int GiftValueLeave2 = 499;//优先级：中
    public final int GiftValueLeave3 = 999;//优先级：高
    public final long GiftLeave1 = 1000 * 10;//展示时长：10秒
    public final long GiftLeave2 = 1000 * 30;//展示时长：30秒
    public final long GiftLeave3 = 1000 * 60;//展示时长：60秒
    public List<HeadLinesManager.OnHeadGiftListener> giftListeners = new ArrayList<>();
    public List<HeadlinesInfo> giftList = new ArrayList<>();
    /**
     * A value of -1 marks that the gift at position has not started; run then loads its duration
     * and fires onStart.
     */
    public long mTimer = -1;
    /**
     * This index only grows and shown gifts are never removed, so giftList keeps every gift ever
     * added.
     */
    public int position;

    public Handler handler;

    /**
     * Posting at once starts the loop as soon as the object is built; every branch of run posts
     * again, so it keeps polling even when the queue is empty.
     */
    public GiftCountDownRunner(Handler handler) {
        this.handler = handler;
        this.handler.post(this);
    }

    /**
     * 添加礼物接口
     *
     * @param list 新的礼物信息
     */
    public void addGift(List<HeadlinesInfo> list) {
        if (list.isEmpty()) {
            return;
        }
         giftList.addAll(list);
    }

    /**
     * 排队内依旧保持按照普通信息顺序队列就行，把权重加摘到头部就行。
     */
    public void addNext(HeadlinesInfo info) {
        if (info == null) {
            return;
        }
        // Inserting at position + 1 makes the gift the next one after the gift on screen. With
        // position 2 in a list of 5, it lands at index 3; once position has passed the end, the
        // gift is appended.
        if (position >= giftList.size()) {
            giftList.add(info);
        } else {
            giftList.add(position + 1, info);//添加到position位置的下一位
        }
    }

    /**
     * The display time comes from count times unit value: 10 s by default, 30 s from 499 and 60 s
     * from 999. For example, 3 gifts of 200 give 600, so 30000 ms.
     */
    private long getGiftLeave(HeadlinesInfo info) {
        long giftLevel = GiftLeave1;//设置默认等级
        int giftvalue = info.getGiftCount()*info.getGiftValue();
        if (giftvalue >= GiftValueLeave3) {
            giftLevel = GiftLeave3;
        } else if (giftvalue >= GiftValueLeave2) {
            giftLevel = GiftLeave2;
        }
        return giftLevel;
    }

    public void removeAllListener() {
        this.giftListeners.clear();
    }

    public void addGiftListener(HeadLinesManager.OnHeadGiftListener listener) {
        if (!giftListeners.contains(listener)) {
            giftListeners.add(listener);
        }

    }

    public void removeGiftListener(HeadLinesManager.OnHeadGiftListener listener) {
        if (giftListeners.contains(listener)) {
            giftListeners.remove(listener);
        }
    }

    @Override
    public void run() {
        if (giftList.isEmpty()) {
            handler.postDelayed(this, delayMillis);
            return;
        }
        // After the last gift ends, position equals giftList.size(); the loop waits here until
        // addGift or addNext puts a gift at that index.
        if (position >= giftList.size()) {
            handler.postDelayed(this, delayMillis);
            return;
        }
        long value = getGiftLeave(giftList.get(position));
        // Trace for a 10 s gift: the first pass sets 10000 and calls onStart, then ten ticks
        // report 9000 down to 0. The next pass sees 0, moves position on, resets mTimer to -1 and
        // waits 600 ms.
        if (mTimer < 0) {

            mTimer = value;
            onStart(giftList.get(position), mTimer);
            handler.postDelayed(this, delayMillis);
        } else {
            if (mTimer > 0) {
                mTimer -= delayMillis;//毫秒计时
                onTick(giftList.get(position), mTimer);
                handler.postDelayed(this, delayMillis);
            } else {
                position++;
                mTimer = -1;
                onNext();
                handler.postDelayed(this, 600);
            }
        }

    }

    private void onStart(HeadlinesInfo info, long timer) {
        for (HeadLinesManager.OnHeadGiftListener listener : giftListeners) {
            listener.onStart(info, timer);
        }
    }

    private void onTick(HeadlinesInfo info, long timer) {
        for (HeadLinesManager.OnHeadGiftListener listener : giftListeners) {
            listener.onTick(info, timer);
        }
    }

    private void onNext() {
        for (HeadLinesManager.OnHeadGiftListener listener : giftListeners) {
            listener.onNext();
        }
    }

    /**
     * 自定义权重排序
     */
    private List<HeadlinesInfo> sort(List<HeadlinesInfo> list) {
        if (list.isEmpty()) {
            return list;
        }
        List<HeadlinesInfo> lowList = new ArrayList<>();//优先级：低
        List<HeadlinesInfo> midList = new ArrayList<>();//优先级：中
        List<HeadlinesInfo> highList = new ArrayList<>();//优先级：高
        for (HeadlinesInfo info : list) {
            if (getGiftLeave(info) == GiftValueLeave1) {
                lowList.add(info);
            } else if (getGiftLeave(info) == GiftValueLeave2) {
                midList.add(info);
            } else if (getGiftLeave(info) == GiftValueLeave3) {
                highList.add(info);
            }
        }
        List<HeadlinesInfo> result = new ArrayList<>();

        result.addAll(highList);
        result.addAll(midList);
        result.addAll(lowList);
        return result;
    }

}
