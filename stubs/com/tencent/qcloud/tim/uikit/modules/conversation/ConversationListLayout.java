// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout): the conversation list view, one row per conversation with its item style settings.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviren.btjyv.helper.ImNotifyManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationListLayout extends LinearLayout {
    private int itemTopTextSize;
    private int itemBottomTextSize;
    /**
     * Stored along with the avatar radius below, but never used: rows in this stub show no time
     * and no avatar, unlike TUIKit's conversation rows, which show both.
     */
    private int itemDateTextSize;
    private int itemAvatarRadius;
    private boolean itemUnreadDotDisabled;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Title size in sp. */
    public void setItemTopTextSize(int size) {
        itemTopTextSize = size;
    }

    /** Last-message size in sp. */
    public void setItemBottomTextSize(int size) {
        itemBottomTextSize = size;
    }

    /** Time size in sp. */
    public void setItemDateTextSize(int size) {
        itemDateTextSize = size;
    }

    /** Avatar corner radius in px. */
    public void setItemAvatarRadius(int radius) {
        itemAvatarRadius = radius;
    }

    public void disableItemUnreadDot(boolean disable) {
        itemUnreadDotDisabled = disable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** One row per conversation: the peer's name, the unread count and the last message. */
    void setDataSource(List<ConversationInfo> infos) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            ConversationInfo info = infos.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout top = new LinearLayout(getContext());
            top.addView(text(info.getTitle(), itemTopTextSize, Color.BLACK), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (!itemUnreadDotDisabled && info.getUnRead() > 0) {
                top.addView(text(String.valueOf(info.getUnRead()), itemBottomTextSize, Color.RED));
            }
            row.addView(top);
            String last = info.getLastMessage() == null ? "" : ImNotifyManager.getMessageContent(info.getLastMessage().getTimMessage());
            row.addView(text(last, itemBottomTextSize, Color.GRAY));
            int position = i;
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, info);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        if (sizeSp > 0) {
            view.setTextSize(sizeSp);
        }
        return view;
    }
}
