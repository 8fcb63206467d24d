/*
 * Renders the task charge row, whose only behaviour is a click on the charge button that asks the
 * listener to refresh.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

public class TaskChargeProvider extends BaseChatProvider {

    public TaskChargeProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_TASK_CHARGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_custom_message_layout;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo data) {
        // The handler is rebound on every convert and does nothing when no listener was supplied.
        helper.getView(R.id.tv_charge).setOnClickListener(v -> {
            if (listener != null) listener.onRefresh();
        });
    }


}
