package app.chat.callback;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * How a message send and the history load report back to the chat screen. ChatView asks
 * getMessageType before each send (0 sends, -1 drops the message, any other value keeps it on
 * this device only), then reports the send as it goes.
 */
public interface MessageActionListener {

    /**
     * A message kept on this device was stored; the type is the action it was stored with.
     */
    void onProgressUpdate(MessageInfo messageInfo, int type);

    /**
     * A send or a local store failed with this code and description.
     */
    void onSpanClick(int code, String desc);

    /**
     * A history page was shown: whether it was the first page, and whether it was the last one.
     */
    void onMultiSelectChanged(boolean isReload, boolean isLastPage);

    void onMessageForward(MessageInfo messageInfo);

    /**
     * A message is about to be sent.
     */
    void onMessageCopy(MessageInfo messageInfo);

    /**
     * A message reached the server.
     */
    void onMessageDelete(MessageInfo messageInfo);

    boolean canRevoke(MessageInfo messageInfo);

    default int getMessageType(MessageInfo messageInfo) {
        return checkCanSend(messageInfo);
    }

    /**
     * 0 lets the message go out; other values are the action types getMessageType answers.
     */
    default int checkCanSend(MessageInfo messageInfo) {
        return 0;
    }

    /**
     * The conversation was marked read after a history load.
     */
    default void onSelectModeChanged(boolean isReload) {
        onSelectModeChanged();
    }

    default void onSelectModeChanged() {
    }
}
