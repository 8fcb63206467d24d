/*
 * Standalone call notice row without sender chrome. The custom element bytes are parsed with Gson
 * into CustomMessage, and its type selects the label and click action: "109" or "118" give the
 * video label and onInputFocus, and any other type gives the voice label and onCallClick. A tap on
 * tv_chat_text calls onClearInput.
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

public class CallRejectHolder extends BaseChatProvider {
    public CallRejectHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super( listener , chatInfo);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder , MessageInfo info) {
        V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
        // new String(byte[]) decodes the element data with the platform default charset.
        CustomMessage message = new Gson().fromJson(new String( v2TIMCustomElem.getData()),CustomMessage.class);
        String type = message.getType();
        if ("109".equals(type) || "118".equals(type)) {
            holder.setText(R.id.tv_chat_video , "视频连麦");
        } else {
            holder.setText(R.id.tv_chat_video , "语音连麦");
        }

        holder.getView(R.id.tv_chat_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Repeats the type test from the label choice so the action always matches the
                    // text shown.
                    if ("109".equals(type)|| "118".equals(type)){
                        listener.onInputFocus();
                    }else {
                        listener.onCallClick();
                    }

                }
            }
        } );

        holder.getView(R.id.tv_chat_text).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap handler skips the call when no listener is set.
                if (listener!= null){
                    listener.onClearInput();
                }
            }
        } );
    }

    @Override
    public int getItemViewType() {
        return 4105;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_call_reject;
    }
}
