/*
 * Shows an online notice that pairs the chat partner's avatar with the current user's and a heart
 * value read from the message. convert decodes the custom element into a CustomMessage and formats
 * its content as a temperature. It then loads both avatars with Glide and wires two buttons that
 * call the listener.
 */
package app.chat.intimacy;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.CustomMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.math.BigDecimal;

import app.chat.callback.ChatEventListener;
import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import org.jetbrains.annotations.NotNull;

public class OnlineNoticeProvider extends BaseChatProvider {
    public OnlineNoticeProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return 4114;
    }

    @Override
    public int getLayoutId() {

        return R.layout.layout_online_notice;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo msg) {
        RoundedImageView iv_left = helper.getView(R.id.left_icon);
        RoundedImageView iv_right = helper.getView(R.id.right_icon);
        V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
        String data = new String(elem.getData());
        CustomMessage message = new Gson().fromJson(data, CustomMessage.class);
        // Content arrives URL-encoded and must decode to a decimal number for BigDecimal.
        String content = EncodeUtils.urlDecode(message.getContent());
        // The value is rounded half-up to one decimal; for example, "36.25" becomes 36.3 and is
        // shown as "36.3℃".
        helper.setText(R.id.tv_heart_value,
                new BigDecimal(content).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "℃");

        // The left avatar uses the chat partner's logo from chatInfo as given, while the right one
        // prefixes the signed-in user's icon path with the static host.
        Glide.with(iv_left.getContext())
                .load(chatInfo.getLogo())
                .placeholder(R.mipmap.default_round_logo)
                .into(iv_left);
        Glide.with(iv_right.getContext())
                .load("https://static.media.example" + UserManager.get().getIcon())
                .placeholder(R.mipmap.default_round_logo)
                .into(iv_right);

        // The text button calls onClearInput and the video button calls onInputFocus on the
        // listener.
        helper.getView(R.id.tv_chat_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClearInput();
                }
            }
        });
        helper.getView(R.id.tv_chat_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onInputFocus();
                }
            }
        });
    }
}
