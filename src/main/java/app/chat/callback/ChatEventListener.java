package app.chat.callback;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What the chat rows, the input area and the title bar report to the chat screen (ChatFragment,
 * SysMsgFragment). The rows and views hold it as a possibly null listener and check it before
 * every call.
 */
public interface ChatEventListener {

    /**
     * The title bar's back entry.
     */
    void onBackPressed();

    /**
     * A long press on a message bubble; the view is the bubble the popup menu is anchored to.
     */
    void onItemClick(int position, MessageInfo messageInfo, View view);

    /**
     * A tap on the peer's avatar or name; the text is that user's id.
     */
    void onTextChanged(String userId);

    /**
     * A tap on the user's own avatar.
     */
    void onHideMore();

    void onShowEmoji();

    void onShowMore();

    void onHideKeyboard();

    void onRefresh();

    void onStartRecording();

    void onStopRecording();

    void onShowPanel();

    void onTakePhoto();

    void onOpenAlbum();

    /**
     * The voice call entry of a row or of the input area.
     */
    void onCallClick();

    /**
     * The video call entry of a row or of the input area.
     */
    void onInputFocus();

    void onClearInput();

    void onEmojiClick();

    void onInputText(String userId);

    void onMessageResend(MessageInfo messageInfo);

    void onSendLocation(String userId, String type, String data);

    void onLoadMore();

    void onScrollToBottom();

    /**
     * A tap on a video message: the viewer opens on its cover and video.
     */
    void onAvatarClick(View view, MessageInfo messageInfo);

    /**
     * A tap on an image message: the viewer opens on the image.
     */
    void onMessageLongPress(View view, int position, MessageInfo messageInfo);

    void onVoiceMode();

    void onKeyboardMode();

    /**
     * The video entry of the intimacy notice row; the same call as the input area's video entry.
     */
    default void onVideoCallClick() {
        onInputFocus();
    }

    default void onCancelRecording() {
    }

    /**
     * The send button of a gift invitation: the invited gift is sent.
     */
    default void onResendMessage(MessageInfo messageInfo) {
        onSendInvitedGift(messageInfo);
    }

    default void onSendInvitedGift(MessageInfo messageInfo) {
    }

    default void onTextDeleted(boolean isDeleted) {
    }
}
