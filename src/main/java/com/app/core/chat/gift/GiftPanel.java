/*
 * Shows gifts sent during a call as timed rows in a vertical container. show copies the message
 * and then takes one of three paths: it adds to the count of a matching row, queues the gift when
 * the rows are full, or builds a new row. Each row posts its own dismissal on a main-looper
 * handler, and dismissing a row pulls the oldest queued gift back through show. attach must come
 * before show, because without a container gifts are dropped. The lists have no locking and
 * dismissals run on the main looper, so show and clear belong on the main thread too.
 */
package com.app.core.chat.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift rows of a call screen: each gift sent shows as a row (avatar, nickname, gift name and
 * count) in a vertical container for a few seconds. At most the attached number of rows show at
 * once; a further gift waits until a row goes. A gift from the same sender as a row on screen adds
 * to that row's count and keeps it up longer.
 */
public class GiftPanel {
    /**
     * How long a row stays up after it appears. Each gift combined into the row restarts this
     * timer.
     */
    public static final long SHOW_MILLIS = 3000;
    /**
     * The prefix for avatar paths that don't start with "http".
     */
    public static final String AVATAR_HOST = "https://static.app.example";

    public final Activity activity;
    /**
     * Holds every row's pending dismissal. clear drops them all at once by removing callbacks with
     * a null token.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Row> rows = new ArrayList<>();
    /**
     * Served first in, first out: dismiss always takes index 0.
     */
    public final List<DanmuMessage> waiting = new ArrayList<>();
    public LinearLayout container;
    public int maxRows = 2;
    public boolean cancelable = true;
    /**
     * Never null, because setListener swaps null for a do-nothing listener, so calls need no
     * checks.
     */
    public GiftPanelListener listener = new GiftPanelListener();

    public GiftPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the rows in the container, at most maxRows at a time.
     */
    public GiftPanel attach(LinearLayout container, int maxRows) {
        this.container = container;
        // Clamped to at least 1, so attach(c, 0) still shows one row and the queue can drain.
        this.maxRows = Math.max(1, maxRows);
        container.setOrientation(LinearLayout.VERTICAL);
        return this;
    }

    /**
     * Whether a tap on a row closes it at once.
     */
    public GiftPanel setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GiftPanel setListener(GiftPanelListener listener) {
        this.listener = listener == null ? new GiftPanelListener() : listener;
        return this;
    }

    /**
     * Shows the gift. The message is copied, so the caller may reuse its object. With combine, a
     * gift matching a row on screen adds its number to that row.
     */
    public void show(DanmuMessage message, boolean combine) {
        // Before attach, or once the activity is finishing, the gift is dropped rather than
        // queued.
        if (container == null || message == null || activity.isFinishing()) {
            return;
        }
        DanmuMessage gift = message.copy();
        if (combine) {
            for (Row row : rows) {
                if (row.message.isSameGift(gift)) {
                    // A gift with num 0 or less counts as one. For example, a row at x3 that
                    // receives num 0 becomes x4.
                    row.message.num += Math.max(1, gift.num);
                    row.bind();
                    row.scheduleDismiss();
                    // A combined gift doesn't fire onGiftShown again.
                    return;
                }
            }
        }
        // Queued gifts aren't merged with each other here, but each may still merge into an
        // on-screen row when dismiss replays it.
        if (rows.size() >= maxRows) {
            waiting.add(gift);
            return;
        }
        Row row = new Row(gift);
        rows.add(row);
        container.addView(row.view);
        row.bind();
        row.scheduleDismiss();
        listener.onGiftShown(gift);
    }

    /**
     * Takes every row away, e.g. when the call screen closes.
     */
    public void clear() {
        // Pending dismissals are cancelled and the queue emptied first, so the dismiss calls below
        // don't pull queued gifts back onto the screen.
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        // Iterates over a copy because dismiss removes from rows.
        for (Row row : new ArrayList<>(rows)) {
            dismiss(row);
        }
    }

    private void dismiss(Row row) {
        // A row tapped and then timed out is dismissed once, so onGiftDismissed fires once per
        // row.
        if (!rows.remove(row)) {
            return;
        }
        handler.removeCallbacks(row.dismiss);
        if (container != null) {
            container.removeView(row.view);
        }
        listener.onGiftDismissed(row.message);
        if (!waiting.isEmpty() && rows.size() < maxRows) {
            // Goes back through show with combine, so the freed slot may go unused if the gift
            // merges into a row.
            show(waiting.remove(0), true);
        }
    }

    private int dp(float value) {
        // Truncates. For example, dp(12) at density 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public class Row {
        public final DanmuMessage message;
        public final LinearLayout view;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView giftView;
        public final TextView countView;
        /**
         * One instance per row, so removeCallbacks finds exactly the runnable that was posted.
         */
        public final Runnable dismiss = () -> GiftPanel.this.dismiss(this);

        Row(DanmuMessage message) {
            this.message = message;
            view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(dp(4), dp(4), dp(12), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#66000000"));
            background.setCornerRadius(dp(20));
            view.setBackground(background);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(6);
            view.setLayoutParams(rowParams);

            avatarView = new ImageView(activity);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.addView(avatarView, new LinearLayout.LayoutParams(dp(32), dp(32)));

            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(6), 0, dp(8), 0);
            nameView = new TextView(activity);
            nameView.setTextColor(Color.WHITE);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameView.setSingleLine(true);
            giftView = new TextView(activity);
            giftView.setTextColor(Color.parseColor("#FFE27A"));
            giftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            giftView.setSingleLine(true);
            texts.addView(nameView);
            texts.addView(giftView);
            view.addView(texts);

            countView = new TextView(activity);
            countView.setTextColor(Color.parseColor("#FFE27A"));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            view.addView(countView);

            // Every tap is reported, but the row only closes when cancelable.
            view.setOnClickListener(v -> {
                listener.onGiftClicked(message);
                if (cancelable) {
                    GiftPanel.this.dismiss(this);
                }
            });
        }

        void bind() {
            nameView.setText(message.nickName == null ? "" : message.nickName);
            giftView.setText("送出 " + (message.giftName == null ? "" : message.giftName));
            // A count of 0 or less still reads x1.
            countView.setText("x" + Math.max(1, message.num));
            if (!TextUtils.isEmpty(message.avatar)) {
                String url = message.avatar.startsWith("http") ? message.avatar : AVATAR_HOST + message.avatar;
                Glide.with(activity).load(url).into(avatarView);
            }
            // bind runs again on every combine, so the avatar is reloaded each time.
            avatarView.setVisibility(TextUtils.isEmpty(message.avatar) ? View.GONE : View.VISIBLE);
        }

        void scheduleDismiss() {
            // Removing first keeps at most one pending dismissal per row.
            handler.removeCallbacks(dismiss);
            handler.postDelayed(dismiss, SHOW_MILLIS);
        }
    }
}
