/*
 * Shows an intimacy milestone card whose title, text and call button depend on the CustomMessage
 * type codes 144, 145 or 146. convert decodes the custom element and fills the card for the
 * matched code. It always installs the tv_tq handler, which calls onEmojiClick on the listener.
 */
package app.chat.intimacy;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;
import com.google.gson.Gson;
import org.jetbrains.annotations.NotNull;

public class SweetLayoutProvider extends BaseChatProvider {
    public SweetLayoutProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return 4115;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_sweet_layout;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo msg) {
        V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        String data = new String(elem.getData());
        // The element bytes are read with the platform default charset and parsed by Gson before
        // the type is checked.
        CustomMessage message = gson.fromJson(data, CustomMessage.class);

        String senddata = message.getType();
        // Code 144 shows tv_tq but hides tv_call, so no call handler is attached for it.
        if ("144".equals(senddata)) {
            helper.setText(R.id.tv_title, "亲密度提升至200℃");
            helper.setText(R.id.tv_content, "解锁心中唯一特权，和她文字聊天不再消耗金币哦~");
            helper.setGone(R.id.tv_tq, false);
            helper.setGone(R.id.tv_call, true);
        } else if ("145".equals(senddata)) {
            helper.setText(R.id.tv_title, "亲密度提升至500℃");
            helper.setText(R.id.tv_content, "解锁甜蜜连线特权，纵享和她每日免费语音聊天1分钟");
            helper.setGone(R.id.tv_tq, false);
            helper.setGone(R.id.tv_call, false);
            helper.setText(R.id.tv_call, "语音通话");
            helper.getView(R.id.tv_call).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCallClick();
                }
            });
        } else if ("146".equals(senddata)) {
            helper.setText(R.id.tv_title, "亲密度提升至1000℃");
            helper.setText(R.id.tv_content, "解锁甜蜜连线特权，纵享和她每日免费语音聊天1分钟");
            helper.setGone(R.id.tv_tq, false);
            helper.setGone(R.id.tv_call, false);
            helper.setText(R.id.tv_call, "视频通话");
            // For 146 the video button goes to onInputFocus, whereas the 145 voice button goes to
            // onCallClick.
            helper.getView(R.id.tv_call).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onInputFocus();
                }
            });
        }
        // This handler is attached for every type, including codes other than the three
        // milestones, which leave the card's text unchanged.
        helper.getView(R.id.tv_tq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEmojiClick();
                }
            }
        });
    }
}
