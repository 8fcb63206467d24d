/*
 * Binds a plain text message bubble. The text comes from the message's extra value rendered with
 * emoji support, and a long press reports the message with its content view to the listener.
 */
package app.chat.intimacy;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;

public class TextMessageProvider extends BaseUserMessageHolder {
    public TextMessageProvider(ChatEventListener eventListener, ChatInfo chatInfo) {
        super(eventListener, chatInfo);
    }

    @Override
    public boolean isLabelVisible(MessageInfo msg) {
        // The label shows only on received messages whose cloud custom data is exactly
        // "FirstMessage"; SystemMessageProvider inherits this rule.
        return !msg.isSelf() && msg.getTimMessage().getCloudCustomData().equals("FirstMessage");
    }

    @Override
    public void bindMessageBody(BaseViewHolder holder, MessageInfo msg, int position) {
        TextView textView = holder.getView(R.id.msg_body_tv);
        textView.setVisibility(View.VISIBLE);
        // If extra is null, nothing here writes to the TextView.
        if (msg.getExtra() != null) {
                FaceManager.handlerEmojiText(textView, msg.getExtra().toString(), false);
        }
        contentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // Unlike the accost provider, the view passed on is msg_content_fl looked up
                    // from the holder, not contentFrame itself.
                    View contentView = holder.getView(R.id.msg_content_fl);
                    listener.onItemClick(position, msg, contentView);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType() {

        return 2453;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_chat_text;
    }
}
