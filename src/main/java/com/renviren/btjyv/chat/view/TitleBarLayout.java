package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.chat.callback.ChatEventListener;

/**
 * Title bar of a chat: back with the unread count of other chats, the other user's name and
 * online state, and the intimacy (sweet value) with them, which opens its details when tapped.
 * The system conversation ("administrator") is titled as the conversation list names it and shows
 * neither online state nor intimacy.
 */
public class TitleBarLayout extends FrameLayout {
    public static final String ADMINISTRATOR = "administrator";

    public LinearLayout titleLayout;
    public TextView unreadText;
    public TextView titleText;
    public TextView onlineText;
    public TextView intimacyText;
    public ChatEventListener listener;
    public boolean systemChat;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_chat_title_bar, this);
        titleLayout = findViewById(R.id.ll_title);
        unreadText = findViewById(R.id.tv_unread);
        titleText = findViewById(R.id.tv_title);
        onlineText = findViewById(R.id.tv_online);
        intimacyText = findViewById(R.id.tv_intimacy);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackPressed();
            }
        });
        intimacyText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick();
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo, ChatEventListener listener) {
        this.listener = listener;
        systemChat = chatInfo != null && ADMINISTRATOR.equals(chatInfo.getId());
        titleText.setText(chatInfo == null ? "" : chatInfo.getChatName());
        if (systemChat) {
            titleText.setText(R.string.admin);
            onlineText.setVisibility(GONE);
            intimacyText.setVisibility(GONE);
        }
    }

    /**
     * Unread messages of other chats; 0 hides the badge and more than 99 shows "99+".
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            unreadText.setVisibility(GONE);
            return;
        }
        unreadText.setVisibility(VISIBLE);
        unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Online state from the user's flags: online (1) first, else recently active (1), else none.
     */
    public void updateTitleInfo(int isLatelyOnline, int isOnline) {
        if (systemChat) {
            return;
        }
        if (isOnline == 1) {
            onlineText.setText(R.string.online);
            onlineText.setVisibility(VISIBLE);
        } else if (isLatelyOnline == 1) {
            onlineText.setText(R.string.lately_online);
            onlineText.setVisibility(VISIBLE);
        } else {
            onlineText.setVisibility(GONE);
        }
    }

    public void setLlTitleBg(Drawable background) {
        titleLayout.setBackground(background);
    }

    /**
     * The intimacy in degrees, as the chat rounds it; a negative value (not loaded yet) hides it.
     */
    public void updateProgress(double value) {
        if (systemChat || value < 0) {
            intimacyText.setVisibility(GONE);
            return;
        }
        intimacyText.setText(getContext().getString(R.string.intimacy, String.valueOf(value)));
        intimacyText.setVisibility(VISIBLE);
    }
}
