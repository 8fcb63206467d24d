// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout): the conversation list view's item style settings.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConversationListLayout extends LinearLayout {
    private int itemTopTextSize;
    private int itemBottomTextSize;
    private int itemDateTextSize;
    private int itemAvatarRadius;
    private boolean itemUnreadDotDisabled;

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
}
