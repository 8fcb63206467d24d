/*
 * Renders system notices inside the text message bubble, reusing the TextMessageProvider frame and
 * its label rule but replacing the body binding. bindMessageBody decodes the custom element into a
 * CustomMessage and takes one of three paths: a prize notice with a fixed tappable footer, text
 * with clickable links described by a URL-encoded JSON hyperlink list, or plain decoded text.
 * Tapped links become ActionSpan instances that map a numeric jump type to a listener call, and
 * tv_click is shown only for type 5101.
 */
package app.chat.intimacy;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import app.chat.callback.ChatEventListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SystemMessageProvider extends TextMessageProvider {
    public SystemMessageProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public void bindMessageBody(BaseViewHolder helper, MessageInfo msg, int position) {
        V2TIMCustomElem elem = msg.getTimMessage().getCustomElem();
        Gson gson = new Gson();
        String data = new String(elem.getData());


        CustomMessage message = gson.fromJson(data, CustomMessage.class);

        // Prize notices return early, so they hide tv_click themselves before returning.
        if (message.getType().equals("3002")) {  //中奖信息

            LogUtils.d(message.getContent());
            // The appended footer starts at the first newline. For example, content "Won" gives
            // index 3, so 0 to 3 is black and 3 to the end is red, underlined and tappable. A
            // newline inside the content itself moves that split earlier.
            String content = message.getContent() + "\n点击查看奖励明细";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, content.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7676")), content.indexOf("\n"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), content.indexOf("\n"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Jump type 5 makes a tap on the footer call onHideKeyboard.
            spannableString.setSpan(new ActionSpan(5), content.indexOf("\n"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView h_tv = helper.getView(R.id.msg_body_tv);
            // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the footer
            // would not respond.
            h_tv.setMovementMethod(LinkMovementMethod.getInstance());

            h_tv.setText(spannableString);
            // A fully transparent highlight keeps the tapped span from flashing a background
            // colour.
            h_tv.setHighlightColor(Color.parseColor("#00000000"));
            helper.setGone(R.id.tv_click, true);
            return;
        }

        //文本消息
        String hyperlink = message.getHyperlink();

        hyperlink = EncodeUtils.urlDecode(hyperlink);

        List<CustomMessage.Hyperlink> hyperlinks = null;
        // A malformed list is swallowed and leaves hyperlinks null, which falls through to the
        // plain-text branch.
        try {
             hyperlinks = new Gson().fromJson(hyperlink,new TypeToken<List<CustomMessage.Hyperlink>>(){}.getType());
        }catch (Exception e){

        }

        if (hyperlinks!=null&&!hyperlinks.isEmpty()) {
            String content = message.getContent();
            content =  EncodeUtils.urlDecode(content);
            // When links are present but the decoded content is empty, the body text is not set at
            // all.
            if(!StringUtils.isEmpty(content)){
                SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                for (CustomMessage.Hyperlink item : hyperlinks) {
                    // Only the first occurrence of each link text gets spans. For example, content
                    // "Tap here now" with link "here" gives index 4, spanning 4 to 8. Links not
                    // found in the content are skipped.
                    int index = content.indexOf(item.getLink());
                    if (index < 0) {
                        continue;
                    }

                    spannableString.setSpan(new ActionSpan(item.getJump()), index, index + item.getLink().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colour defaults to #315693 when StringUtils.isEmpty returns true for the item's colour.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringUtils.isEmpty(item.getColor()) ? "#315693" : item.getColor())), index, index + item.getLink().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), index, index + item.getLink().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                TextView h_tv = helper.getView(R.id.msg_body_tv);
                h_tv.setMovementMethod(LinkMovementMethod.getInstance());

                h_tv.setText(spannableString);
                h_tv.setHighlightColor(Color.parseColor("#00000000"));
            }
        } else {
            // Without links, the content is only URL-decoded and shown as it is.
            helper.setText(R.id.msg_body_tv, EncodeUtils.urlDecode(message.getContent()));
        }
        // The click handler is set on every non-prize path, but the button is visible only for
        // type 5101, where a tap calls onStartRecording.
        helper.getView(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartRecording();
                }
            }
        });

        if("5101".equals(message.getType())){
            helper.setGone(R.id.tv_click,false);
        }else{
            helper.setGone(R.id.tv_click,true);
        }
    }

    // Link span that forwards a tap to the listener according to its jump type
    public class ActionSpan extends ClickableSpan {
        /**
         * Jump code taken from the hyperlink item, or 5 for the prize footer. Codes 1 to 5 map to
         * listener methods, and any other code does nothing.
         */
        public int type;

        public ActionSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (listener == null) {
                return;
            }
            switch (type) {
                case 1:
                    listener.onShowEmoji();
                    break;
                case 2:
                    listener.onCancelRecording();
                    break;
                case 3:
                    listener.onShowMore();
                    break;
                case 4:
                    // Type 4 passes the signed-in user's id, as a string, to onInputText.
                    listener.onInputText("" + UserManager.get().getId());
                    break;
                case 5:
                    listener.onHideKeyboard();
                    break;
            }

        }
    }

    @Override
    public int getItemViewType() {
        return 4112;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_chat_system;
    }
}
