/*
 * Binds one kind of custom chat message into a notice row. The JSON payload of the message's
 * custom element is parsed into a CustomMessage, and its type picks the title, the description and
 * which icon or unlock frame is shown. It also loads two rounded avatars: the chat's logo on the
 * left and the current user's icon on the right. Two buttons forward taps to the listener
 * inherited from BaseChatProvider.
 */
package app.chat.intimacy;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.CustomMessage;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.chat.callback.ChatEventListener;

public class IntimacyNoticeProvider extends BaseChatProvider {
    /**
     * Read once from ChatInfo in the constructor and reused on every bind, so each row from this
     * provider shows the same left avatar.
     */
    public final String logo;

    public IntimacyNoticeProvider(ChatEventListener listener, ChatInfo info) {
        super(listener, info);
        logo = info.getLogo();
    }

    @Override
    public int getItemViewType() {
        // The adapter uses this value to route matching items to this provider, so it must differ
        // from the other providers' view types.
        return 4102;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_intimacy_notice;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MessageInfo item) {
        V2TIMCustomElem elem = item.getTimMessage().getCustomElem();
        // The bytes are decoded with the platform default charset, and a payload Gson cannot parse
        // throws out of convert, since nothing here catches it.
        CustomMessage data = new Gson().fromJson(new String(elem.getData()), CustomMessage.class);
        ImageView riv_left_logo = holder.getView(R.id.riv_left_logo);
        ImageView riv_right_logo = holder.getView(R.id.riv_right_logo);
        Glide.with(context).load(logo).placeholder(R.mipmap.default_round_logo).transform(new CenterCrop(), new RoundedCorners(8)).into(riv_left_logo);
        // The user's icon is treated as a path and appended to a fixed host prefix.
        Glide.with(context).load("https://static.cdn.example" + UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo).transform(new CenterCrop(), new RoundedCorners(8)).into(riv_right_logo);
        // The message type decides which notice is shown
        switch (data.getType()) {
            // Any type other than these five changes none of the views, so a recycled holder keeps
            // what its previous binding set.
            case "127":
                // setVisible(false) only makes the unlock frame invisible and keeps its space,
                // while setGone(false) keeps the icon shown.
                holder.setVisible(R.id.fl_jiesuo, false);
                holder.setGone(R.id.iv_logo1, false);
                holder.setText(R.id.tv_desc, "解锁新功能，文字聊天免费");
                holder.setText(R.id.tv_title, "免费文字聊天");
                holder.setImageResource(R.id.iv_logo1, R.drawable.chat_logo_2);
                break;
            case "126":
                holder.setVisible(R.id.fl_jiesuo, false);
                holder.setGone(R.id.iv_logo1, false);
                holder.setText(R.id.tv_desc, "友达以上恋人未满，快趁热打铁");
                holder.setText(R.id.tv_title, "进入对方恋人列表");
                holder.setImageResource(R.id.iv_logo1, R.drawable.chat_logo_1);
                break;
            case "8":
                // This case swaps the layout: the unlock frame is shown and the icon is removed,
                // so no image resource is needed.
                holder.setVisible(R.id.fl_jiesuo, true);
                holder.setGone(R.id.iv_logo1, true);
                holder.setText(R.id.tv_desc, "解锁新功能，快来看看她的美貌。");
                holder.setText(R.id.tv_title, "亲密度提升至0.4℃");
                break;
            case "150":
                holder.setVisible(R.id.fl_jiesuo, false);
                holder.setGone(R.id.iv_logo1, false);
                holder.setText(R.id.tv_desc, "解锁新功能，免费一分钟语音");
                holder.setText(R.id.tv_title, "免费邀请语音连麦");
                holder.setImageResource(R.id.iv_logo1, R.drawable.chat_logo_3);
                break;
            case "151":
                holder.setVisible(R.id.fl_jiesuo, false);
                holder.setGone(R.id.iv_logo1, false);
                holder.setText(R.id.tv_desc, "解锁新功能，免费一分钟视频");
                holder.setText(R.id.tv_title, "免费邀请视频连麦");
                holder.setImageResource(R.id.iv_logo1, R.drawable.chat_logo_4);
                break;
        }
        // These labels are set on every bind, whatever the type.
        holder.setText(R.id.tv_voice, "语音连麦");
        holder.setText(R.id.tv_video, "视频连麦");
        // Listeners are replaced on each bind, and the null check keeps a tap from failing when no
        // listener was supplied.
        holder.getView(R.id.tv_voice).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallClick();
            }
        });
        holder.getView(R.id.tv_video).setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoCallClick();
            }
        });
    }
}
