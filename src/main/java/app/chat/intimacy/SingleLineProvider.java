/*
 * Renders one-line notices with a tappable action word, chosen by the CustomMessage type code.
 * convert sets the sentence and action label from the type, then installs a click handler that
 * routes the same type to a listener method. The two checks group codes differently, so both must
 * be changed together when a code is added.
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

public class SingleLineProvider extends BaseChatProvider {
    public SingleLineProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return 4100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_sing_line;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo msg) {
        V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        String data = new String(elem.getData());
        CustomMessage message = gson.fromJson(data, CustomMessage.class);
        // The type is compared as a string, and codes outside the listed ones set no text here.
        String type = message.getType();
        // Codes come in pairs that share one sentence each: 106/110, 108/112, 116/120, 117/121 and
        // 119/123. Code 5 stands alone.
        if ("5".equals(type)) {
            helper.setText(R.id.tv_text, "对方邀请您进行真人认证");
            helper.setText(R.id.tv_click, "立即认证");
        } else if ("106".equals(type) ||
                "110".equals(type)) {
            helper.setText(R.id.tv_text, "您的金币不足错过了一段缘分，");
            helper.setText(R.id.tv_click, "找回缘分");
        } else if ("108".equals(type) ||
                "112".equals(type)) {
            helper.setText(R.id.tv_text, "您拒绝了一段缘分，");
            helper.setText(R.id.tv_click, "找回缘分");
        } else if ("116".equals(type) ||
                "120".equals(type)) {
            helper.setText(R.id.tv_text, "由于对方当前繁忙未接到您的连麦邀请");
            helper.setText(R.id.tv_click, "立即回拨");
        } else if ("117".equals(type) ||
                "121".equals(type)) {
            // Only this wording includes the partner's name, taken from chatInfo.
            helper.setText(R.id.tv_text, "由于超时您错过了和" + chatInfo.getChatName() + "的连麦！");
            helper.setText(R.id.tv_click, "立即回拨");
        }else if("123".equals(type) || "119".equals(type)){
            helper.setText(R.id.tv_text, "您拒绝了对方的连麦邀请");
            helper.setText(R.id.tv_click, "立即回拨");
        }

        // The handler captures the type read above, so each recycled row reacts to the message it
        // was last bound to.
        helper.getView(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {

                    // Routing splits each text pair: 106, 108, 116, 117 and 119 go to onCallClick;
                    // 110, 112, 120, 121 and 123 go to onInputFocus; 5 goes to onStartRecording.
                    // Any other code does nothing.
                    if ("5".equals(type)) {
                        listener.onStartRecording();
                    } else if ("106".equals(type) ||
                            "108".equals(type) ||
                            "116".equals(type) ||
                            "117".equals(type) ||
                            "119".equals(type)) {
                        listener.onCallClick();
                    } else if ("110".equals(type) ||
                            "112".equals(type) ||
                            "120".equals(type) ||
                            "121".equals(type) ||
                            "123".equals(type)) {
                        listener.onInputFocus();
                    }
                }
            }
        });


    }


}
