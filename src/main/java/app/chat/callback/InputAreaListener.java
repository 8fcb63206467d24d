package app.chat.callback;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What the input area (InputLayout, AudioButton) asks of the chat view it belongs to.
 */
public interface InputAreaListener {

    /**
     * Sends a message built by the input area; isResend is true when it is already in the list.
     */
    void sendMessage(MessageInfo messageInfo, boolean isResend);

    /**
     * The input area was tapped or opened.
     */
    void onInputAreaClick();
}
