// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationCallback): result of loading one page of conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public interface ConversationCallback {
    /**
     * @param infoList the page's conversations
     * @param newList  the unreplied conversations the page added
     */
    void onSuccess(List<ConversationInfo> infoList, List<ConversationInfo> newList, boolean isFinish, long nextSeq);

    void onError(String module, int errCode, String msg);
}
