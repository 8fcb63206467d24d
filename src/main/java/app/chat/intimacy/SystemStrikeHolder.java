/*
 * Match notice row with two avatars. The envelope JSON gives CustomMessage, whose man and woman
 * image paths get the static host prefix. The current user's sex value decides the wording and
 * which avatar shows which image: 1 puts the man's image on the own avatar, and any other value
 * swaps them.
 */
package app.chat.intimacy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.CustomMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

public class SystemStrikeHolder extends BaseChatProvider {
    public SystemStrikeHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super( listener , chatInfo);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder , MessageInfo info) {
        RoundedImageView iv_avater_my = holder.getView( R.id.iv_avater_my );
        RoundedImageView iv_avater_other = holder.getView( R.id.iv_avater_other );
        V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
        CustomMessage message = new Gson().fromJson(new String( v2TIMCustomElem.getData()),CustomMessage.class);
        new RequestOptions().placeholder(R.mipmap.default_round_logo);
        // Every value other than 1, including 0, takes the else branch.
        if(UserManager.get().getSex() == 1) {
            holder.setText(R.id.tv_content, "丘比特发现她对你有意思，赶紧聊聊吧，别错过缘分");
            GlideEngine.loadCornerImage(iv_avater_my,"https://static.chatapp.example" + message.getManHandImg(),null, 0);
            GlideEngine.loadCornerImage(iv_avater_other, "https://static.chatapp.example" + message.getWomanHandImg(), null, 0);
        }else {
            holder.setText(R.id.tv_content, "丘比特发现他对你有意思，赶紧聊聊吧，别错过缘分");
            GlideEngine.loadCornerImage(iv_avater_other,"https://static.chatapp.example" + message.getManHandImg(),null, 0);
            GlideEngine.loadCornerImage(iv_avater_my, "https://static.chatapp.example" + message.getWomanHandImg(), null, 0);
        }
    }

    @Override
    public int getItemViewType() {
        return 4104;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_system_strike;
    }
}
