/*
 * Binds a system notice with no sender chrome and no click handling. Gson parses the custom
 * element bytes into CustomMessage.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;

import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

/**
 * Plain system notice row. Its text is the custom message content after EncodeUtils.urlDecode.
 */
public class SystemTextHolder extends BaseChatProvider {
    public SystemTextHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MessageInfo info) {
        V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
        // The element bytes are decoded with the platform default charset before Gson parses them.
        CustomMessage message = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        holder.setText(R.id.tv_text, EncodeUtils.urlDecode(message.getContent()));
    }

    @Override
    public int getItemViewType() {
        // Registers this provider under its own item view type, alongside the other providers'
        // values.
        return 4099;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_text_system;
    }
}
