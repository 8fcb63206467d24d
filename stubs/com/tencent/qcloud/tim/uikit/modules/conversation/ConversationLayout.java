// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout): the conversation screen; it lists the conversations the kit's ConversationManager holds and follows their changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationLayout extends LinearLayout implements ConversationManager.ConversationChangerListener {
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        conversationList = new ConversationListLayout(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Loads the conversations from the top. */
    public void initDefault() {
        ConversationManager.getInstance().loadConversation(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManager.getInstance().addConversationChanger(this);
        conversationList.setDataSource(ConversationManager.getInstance().getAllConversationInfo());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConversationManager.getInstance().removeConversationChanger(this);
    }

    @Override
    public void onConversationChanger(List<ConversationInfo> addList, List<ConversationInfo> newList) {
        conversationList.setDataSource(ConversationManager.getInstance().getAllConversationInfo());
    }
}
