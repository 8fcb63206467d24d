/*
 * getOfflineMessage reads the "ext" extra of a launch intent and parses it into the message bean.
 * handleOfflineMessage builds a ChatInfo from such a bean and starts the chat screen.
 * handleOfflineMessage reads the bean's fields directly, so callers pass it only a non-null result
 * of getOfflineMessage.
 */
package app.core.shared.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renviren.btjyv.app.LBApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;

/**
 * Offline pushes: a tapped notification opens the app with the message's push extension (the
 * JSON of an OfflineMessageContainerBean) in the "ext" extra; handling it opens that chat.
 */
public class PushHelper {
    public static final String EXT = "ext";
    public static final String CHAT_ACTIVITY = "com.renviren.btjyv.chat.ChatActivity";

    public static OfflineMessageBean getOfflineMessage(Intent intent) {
        String ext = intent == null ? null : intent.getStringExtra(EXT);
        // A missing or empty extra, as on a normal launch, gives null.
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            OfflineMessageContainerBean container = new Gson().fromJson(ext, OfflineMessageContainerBean.class);
            return container == null ? null : container.entity;
        } catch (JsonSyntaxException e) {
            // Text that is not valid JSON for the container gives null instead of throwing.
            return null;
        }
    }

    public static void handleOfflineMessage(OfflineMessageBean bean) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(bean.chatType);
        chatInfo.setId(bean.sender);
        chatInfo.setChatName(bean.nickname);
        Context context = LBApplication.getAppContext();
        // The chat activity is named by its class-name string, not by a class reference.
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK is needed because the activity is started from the application context, which
        // has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
