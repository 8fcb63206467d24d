package app.call;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Result of loading the conversation list: the loaded list on success, or the module, code and
 * message on failure.
 */
public interface ConversationCallback2 {

    /**
     * 获取会话列表成功回调
     */
    void onSuccess(List<ConversationInfo> conversationProvider);

    /**
     * 获取会话列表失败回调
     *
     * @param module      模组名
     * @param errCode     错误码
     * @param errMsg      错误信息
     */
    void onError(String module, int errCode, String errMsg);
}
