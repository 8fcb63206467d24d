/*
 * Renders a two-line notice for a custom message whose JSON type is parsed with Gson. Only type
 * "12" is handled: it shows an unverified-user warning with an invite label.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public class VerifyInviteProvider extends BaseChatProvider {

    public VerifyInviteProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_VERIFY_INVITE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_two_line;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo data) {
        V2TIMCustomElem payload = data.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        CustomMessage call = gson.fromJson(new String(payload.getData()), CustomMessage.class);
        String type = call.getType();

        // For other types the text views keep the content from the layout or from a recycled row.
        if ("12".equals(type)){
            helper.setText(R.id.tv_text,"当前用户未通过真人认证，请谨慎交流 点击");
            helper.setText(R.id.tv_click,"邀请认证");
        }
        // The click sends the chat id with "6" and an empty string through onSendLocation, only
        // for type 12 and only when a listener is set.
        helper.getView(R.id.tv_click).setOnClickListener(v -> {
            if (listener != null) {
                if ("12".equals(type)) {
                    listener.onSendLocation(chatInfo.getId(),"6", "");
                }
            }
        });
    }
}
