/*
 * Applies fixed styling to a conversation list layout: text sizes for each item's top, bottom and
 * date lines, the avatar corner radius, and the unread-dot setting.
 */
package com.renviren.btjyv.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {

    /**
     * 您可以在此方法中设置会话列表一些属性，如item头像，右侧红点等
     */
    public static void  customizeConversation(ConversationLayout layout) {
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(12);
        listLayout.setItemDateTextSize(10);
        listLayout.setItemAvatarRadius(5);
        listLayout.disableItemUnreadDot(false);
    }
}
