/*
 * Base for the chat row providers: it holds the listener and chat info passed to each subclass
 * constructor, and it defines the item view type ids that subclasses return from getItemViewType
 * so the multi-type adapter can route each message to its provider.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;

/**
 * 聊天Provide父类
 */
public abstract class BaseChatProvider extends BaseItemProvider<MessageInfo> {
    /**
     * May be null, and the subclasses that call it check for null first.
     */
    public ChatEventListener listener;
    public ChatInfo chatInfo;
    public static final int VIEW_TYPE_4096 = 4096;
    public static final int VIEW_TYPE_4097 = 4097;
    public static final int VIEW_TYPE_4098 = 4098;
    public static final int VIEW_TYPE_4099 = 4099;
    public static final int VIEW_TYPE_4100 = 4100;
    public static final int VIEW_TYPE_VERIFY_INVITE = 4101;
    public static final int VIEW_TYPE_4102 = 4102;
    public static final int VIEW_TYPE_TASK_CHARGE = 4103;
    public static final int VIEW_TYPE_4104 = 4104;
    public static final int VIEW_TYPE_4105 = 4105;

    public static final int VIEW_TYPE_4112 = 4112;
    public static final int VIEW_TYPE_4113 = 4113;
    public static final int VIEW_TYPE_4115 = 4115;
    public static final int VIEW_TYPE_4115_ALT = 4115;
    public static final int VIEW_TYPE_4114 = 4114;

    public static final int VIEW_TYPE_FACE_CHECK = 4116;//露脸
    public static final int VIEW_TYPE_4117 = 4117;
    public static final int VIEW_TYPE_4118 = 4118;

    /**
     * Read by AudioMessageProvider's getItemViewType, and UserCardProvider returns the user card
     * id below.
     */
    public static final int VIEW_TYPE_AUDIO = 2455;
    public static final int VIEW_TYPE_2453 = 2453;
    public static final int VIEW_TYPE_2454 = 2454;
    public static final int VIEW_TYPE_USER_CARD = 2456;
    public static final int VIEW_TYPE_2457 = 2457;


    public BaseChatProvider(ChatEventListener listener, ChatInfo chatInfo) {
        this.listener = listener;
        this.chatInfo = chatInfo;
    }
}
