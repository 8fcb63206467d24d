/*
 * Renders a call record inside the user message chrome. The call data JSON picks the video or
 * voice icon. The text, spacer and icon are reordered so the icon sits on the outer side. The
 * bubble tap sends the call type to the listener: type 1 goes to onCallClick and type 2 to
 * onInputFocus.
 */
package app.chat.intimacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.liteav.model.CallModel;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Map;

import app.chat.callback.ChatEventListener;
import com.google.gson.Gson;

public class CallMessageHolder extends BaseUserMessageHolder {


    public CallMessageHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super( listener , chatInfo);
    }


    @Override
    public void bindMessageBody(BaseViewHolder holder , MessageInfo info , int postion) {
        // Overrides the read label that updateReadStatus may have shown.
        readStatusView.setVisibility(View.GONE);
        TextView chat_call_text = holder.getView(R.id.msg_body_tv);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        View view_margin = holder.getView(R.id.view_margin);
        LinearLayout layout_chat_call = holder.getView(R.id.call_content);

        CallModel callModelTem = CallModel.convert2VideoCallData(info.getTimMessage());


        Gson parser = new Gson();
        // Defaults to 2 (video) when the parsed data is null or has no numeric call_type. Any value other than 1 or 2 leaves
        // the icon unchanged and makes the click do nothing.
        double call_type = 2f;
        // Gson reads JSON numbers in a raw Map as Double, hence the Number check and the double
        // comparison below.
        Map<String, Object> resData = parser.fromJson(callModelTem.data,Map.class);
        if (resData!=null){
            Object callTypeValue = resData.get("call_type");
            if (callTypeValue instanceof Number) {
                call_type = ((Number) callTypeValue).doubleValue();
            }
        }

        if (call_type==2f){//视频
            iv_icon.setImageResource(R.drawable.icon_chat_video);
        }else if (call_type==1f){//语音
            iv_icon.setImageResource(R.drawable.icon_chat_voice);
        }
        // The same three children are detached and re-added in side-specific order. Own messages
        // get text, spacer, icon, and others get icon, spacer, text.
        layout_chat_call.removeAllViews();
        if (info.isSelf()){
            layout_chat_call.addView(chat_call_text,0);
            layout_chat_call.addView(view_margin,1);
            layout_chat_call.addView(iv_icon,2);
        }else {
            layout_chat_call.addView(iv_icon,0);
            layout_chat_call.addView(view_margin,1);
            layout_chat_call.addView(chat_call_text,2);
        }
        // The text is only updated when an extra is present.
        if (info.getExtra() != null) {
            chat_call_text.setText(info.getExtra().toString());
        }

        // The anonymous listener needs an effectively final copy of the call type.
        double finalCall_type = call_type;
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalCall_type ==1f){//语音
                    listener.onCallClick();
                } else if (finalCall_type ==2f){
                    listener.onInputFocus();
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 2457;
    }

    /**
     * Inflated once into the content frame by the base class.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_chat_call;
    }
}
