/*
 * Shows a gift invitation carried in a custom message. convert decodes the element bytes into a
 * CustomMessage and then parses its subContent as a Gift. The sender sees a single line of text.
 * The receiver sees a gift card with name, total price and icon, plus two buttons that report the
 * message to the listener.
 */
package app.chat.intimacy;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import org.jetbrains.annotations.NotNull;

public class GiftInviteProvider extends BaseChatProvider {
    public GiftInviteProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return 4117;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_custom_invitation_gift;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo msg) {
        V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        String data = new String(elem.getData());
        CustomMessage message = gson.fromJson(data, CustomMessage.class);
        // Gson yields null for a null or empty subContent, and in that case convert returns
        // without touching any view.
        Gift gift = gson.fromJson(message.getSubContent(), Gift.class);
        if (gift == null) {
            return;
        }
        // The two branches toggle tv_text and layout_other in opposite ways, so exactly one of
        // them is visible for each message.
        if (msg.isSelf()) {
            helper.setGone(R.id.tv_text, false);
            helper.setGone(R.id.layout_other, true);

            helper.setText(R.id.tv_text, "已邀请对方给您送出" + gift.getGiftName()+"x"+gift.getGiftNum());
        } else {
            helper.setText(R.id.tv_giftname, gift.getGiftName()+"x"+gift.getGiftNum());
            // Total price is unit value times count; for example, value 10 and count 3 show "30".
            helper.setText(R.id.tv_price, gift.getGiftValue()*gift.getGiftNum() + "");
            helper.setGone(R.id.tv_text, true);
            helper.setGone(R.id.layout_other, false);
            ImageView imageView = helper.getView(R.id.gift_icon);
            // The icon field is a relative name appended to a fixed static host path.
            String path = "https://static.media.example/app/gift/" + gift.getGiftIcon();
            Glide.with(getContext()).load(path)
                    .into(imageView);
            // Both buttons pass the same message and differ only in the listener method they call,
            // so swapping the two handlers swaps the actions.
            helper.getView(R.id.iv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onResendMessage(msg);
                    }
                }
            });
            helper.getView(R.id.iv_reject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMessageResend(msg);
                    }
                }
            });
        }

    }
}
