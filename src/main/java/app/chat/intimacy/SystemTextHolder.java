package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import k.e.a.c.y_2;
import k.q.d.e_2;

import app.chat.callback.ChatEventListener;

import v.c.a.c;

/**
 * Plain system notice row. Its text is the custom message content after y_2.j.
 */
public class SystemTextHolder extends BaseChatProvider {
    public SystemTextHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public void convert(@c BaseViewHolder holder, MessageInfo info) {
        V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
        CustomMessage message = new e_2().n(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        // The whole content string is shown as one text, with no further parsing.
        holder.setText(R.id.tv_text, y_2.j(message.getContent()));
    }

    @Override
    public int getItemViewType() {
        return 4099;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_text_system;
    }
}
