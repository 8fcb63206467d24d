package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video tiles of a one-to-one call, one VideoCallLayout per user. Alone, a tile fills the view.
 * With both users, the other user fills the view and this user's own tile sits small in the top
 * right corner; tapping the small tile swaps the two.
 */
public class TRTCVideoLayout extends FrameLayout {
    public static final int MAX_USERS = 2;
    public static final int SMALL_WIDTH_DP = 110;
    public static final int SMALL_HEIGHT_DP = 165;
    public static final int SMALL_MARGIN_DP = 12;

    public final Map<String, VideoCallLayout> layouts = new LinkedHashMap<>();
    public String mySelfUserId;
    /**
     * User whose tile is shown small; null lets this user's own tile be the small one.
     */
    public String smallUserId;

    public TRTCVideoLayout(Context context) {
        super(context);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        this.mySelfUserId = userId;
        arrange();
    }

    public VideoCallLayout getVideoLayout(String userId) {
        return userId == null ? null : layouts.get(userId);
    }

    /**
     * The user's tile, made if needed; null when every tile is taken.
     */
    public VideoCallLayout allocVideoLayout(String userId) {
        if (userId == null) {
            return null;
        }
        VideoCallLayout layout = layouts.get(userId);
        if (layout != null) {
            return layout;
        }
        if (layouts.size() >= MAX_USERS) {
            return null;
        }
        layout = new VideoCallLayout(getContext());
        layout.setOnClickListener(v -> swap(userId));
        layouts.put(userId, layout);
        addView(layout);
        arrange();
        return layout;
    }

    public void recycleVideoLayout(String userId) {
        VideoCallLayout layout = layouts.remove(userId);
        if (layout == null) {
            return;
        }
        removeView(layout);
        if (userId.equals(smallUserId)) {
            smallUserId = null;
        }
        arrange();
    }

    /**
     * A tap on the small tile makes it the big one.
     */
    private void swap(String userId) {
        if (layouts.size() < MAX_USERS || !userId.equals(currentSmallUserId())) {
            return;
        }
        for (String id : layouts.keySet()) {
            if (!id.equals(userId)) {
                smallUserId = id;
            }
        }
        arrange();
    }

    private String currentSmallUserId() {
        if (layouts.size() < MAX_USERS) {
            return null;
        }
        if (smallUserId != null && layouts.containsKey(smallUserId)) {
            return smallUserId;
        }
        if (mySelfUserId != null && layouts.containsKey(mySelfUserId)) {
            return mySelfUserId;
        }
        // Without a known own tile, the one made last is small.
        String last = null;
        for (String id : layouts.keySet()) {
            last = id;
        }
        return last;
    }

    private void arrange() {
        String small = currentSmallUserId();
        float density = getResources().getDisplayMetrics().density;
        for (Map.Entry<String, VideoCallLayout> entry : layouts.entrySet()) {
            VideoCallLayout layout = entry.getValue();
            LayoutParams params;
            if (entry.getKey().equals(small)) {
                params = new LayoutParams(Math.round(SMALL_WIDTH_DP * density), Math.round(SMALL_HEIGHT_DP * density),
                        Gravity.TOP | Gravity.END);
                params.topMargin = params.rightMargin = Math.round(SMALL_MARGIN_DP * density);
            } else {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layout.setTranslationX(0);
            layout.setTranslationY(0);
            layout.setLayoutParams(params);
        }
        // The small tile is drawn over the big one.
        if (small != null) {
            layouts.get(small).bringToFront();
        }
        requestLayout();
    }
}
