/*
 * Fixed notice row: it inflates its own layout and binds nothing per message, so every message of
 * this type looks the same.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

public class ConfessionNotTimeHolder extends BaseChatProvider {
    public ConfessionNotTimeHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super( listener , chatInfo);
    }

    @Override
    public int getItemViewType() {
        return 4115;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_confession_not_time;
    }

    /**
     * Left empty, so the row shows whatever the inflated layout holds.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder , MessageInfo info) {

    }
}
