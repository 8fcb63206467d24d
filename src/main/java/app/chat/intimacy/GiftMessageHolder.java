/*
 * Gift row. Gson parses the envelope, and fastjson parses its content object for giftCode,
 * giftName and giftValue. The icon URL is built from the numeric code and the name is URL-decoded.
 * Own messages show the right-side "送给…的" description and others the left-side "收到…的" one, each
 * using the chat partner's name.
 */
package app.chat.intimacy;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;

import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

public class GiftMessageHolder extends BaseChatProvider {


    public GiftMessageHolder(ChatEventListener listener , ChatInfo chatInfo) {
        super( listener , chatInfo);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder , MessageInfo info) {
        V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
        CustomMessage message = new Gson().fromJson(new String( v2TIMCustomElem.getData()),CustomMessage.class);


        JSONObject jsonObject = JSON.parseObject(message.getContent());
        // Parsing to int normalizes the code in the image path. For example, "007" yields 7 and
        // loads 7.png.
        int giftCode = Integer.parseInt(jsonObject.getString("giftCode"));
        GlideEngine.loadCornerImage((ImageView) holder.getView(R.id.gift_logo),"https://static.chatapp.example/media/gift/"+giftCode+".png",null,0);
        String gift_name = jsonObject.getString("giftName");
        gift_name = EncodeUtils.urlDecode(gift_name);
        // Exactly one description block is visible per row, because the other side is set gone.
        if (info.isSelf()){
            holder.setGone(R.id.lly_gift_des_right,false);
            holder.setGone(R.id.lly_gift_des_left,true);
            holder.setText(R.id.tv_send_name_right,"送给"+chatInfo.getChatName()+"的");
            // The count is appended after an "x", so "rose" with value 3 becomes "rosex3".
            // fastjson's getIntValue gives 0 when the key is missing.
            holder.setText(R.id.tv_gift_name_right ,gift_name+"x"+jsonObject.getIntValue("giftValue"));
        }else {
            holder.setGone(R.id.lly_gift_des_right,true);
            holder.setGone(R.id.lly_gift_des_left,false);
            holder.setText(R.id.tv_send_name_left,"收到"+chatInfo.getChatName()+"的");
            holder.setText(R.id.tv_gift_name_left, gift_name+"x"+jsonObject.getIntValue("giftValue"));
        }

    }

    @Override
    public int getItemViewType() {
        return 4097;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_custom_message_layout_other;
    }

}
