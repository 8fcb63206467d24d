/*
 * Shows a one-line system notice that a gift invitation was refused, worded by who refused it.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;
import org.jetbrains.annotations.NotNull;

public class GiftRejectedProvider extends BaseChatProvider {
    public GiftRejectedProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo msg) {
        // Direction comes from the IM message itself: if the current user sent the rejection, the
        // text says you refused; otherwise it says the other side refused.
        boolean isSelf = msg.getTimMessage().isSelf();

        if (isSelf) {
            helper.setText(R.id.tv_text, "您已拒绝对方的礼物邀请");
        } else {
            helper.setText(R.id.tv_text, "对方已拒绝您的礼物邀请");
        }
    }

    @Override
    public int getItemViewType() {
        return 4118;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_text_system;
    }
}
