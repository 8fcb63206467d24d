/*
 * Renders an accost message as a text bubble with a label icon. bindMessageBody decodes the custom
 * element bytes into a CustomMessage, reads the accostText field from its JSON content,
 * URL-decodes it and shows it with emoji rendering. A long press on the inherited contentFrame
 * hands the position, message and frame to the listener.
 */
package app.chat.intimacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;

import app.chat.callback.ChatEventListener;

public class AccostTextProvider extends BaseUserMessageHolder {
    public AccostTextProvider(ChatEventListener eventListener, ChatInfo chatInfo) {
        super(eventListener, chatInfo);
    }

    /**
     * The label is shown for every accost message, whoever sent it.
     */
    @Override
    public boolean isLabelVisible(MessageInfo msg) {
        return true;
    }

    @Override
    public void bindMessageBody(BaseViewHolder helper, MessageInfo msg, int position) {
        TextView textView = helper.getView(R.id.msg_body_tv);
        ImageView iv_label = helper.getView(R.id.tv_msg_label);
        //文本消息

        V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        // The custom payload is raw bytes, turned into a string with the platform default charset
        // before Gson reads it as a CustomMessage.
        String data = new String(elem.getData());
        CustomMessage message = gson.fromJson(data, CustomMessage.class);
        // The content field is itself a JSON object, parsed a second time with fastjson, so
        // accostText sits two levels deep in the payload.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(message.getContent());
        String accostText = jsonObject.getString("accostText");

        accostText = EncodeUtils.urlDecode(accostText);

        // A fixed fallback label replaces the text whenever StringUtils.isEmpty returns true for it.
        if (StringUtils.isEmpty(accostText)) {
            accostText = "搭讪红包";
        }
        iv_label.setImageResource(R.drawable.info_red_icon);
        FaceManager.handlerEmojiText(textView, accostText, false);
        contentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press only when a listener exists; otherwise
                // the event is left to other handlers.
                if (listener != null) {
                    listener.onItemClick(position, msg, contentFrame);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // View-type key for this provider, distinct from every other provider in this package.
        return 4098;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_chat_text;
    }
}
