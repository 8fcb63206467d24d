/*
 * Placeholder row for an empty chat that only supplies a view type and a static layout.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;
import org.jetbrains.annotations.NotNull;

public class NoDataProvider extends BaseChatProvider {
    public NoDataProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return 4096;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_no_data;
    }

    /**
     * Nothing is bound here: the layout's content is fixed, so the message is ignored.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo msg) {

    }
}
