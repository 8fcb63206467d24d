package com.renviren.btjyv.chat.adp;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.ImNotifyManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.DateUtils2;
import app.util2.ViewAccessibilityDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rows come in three kinds: administrator, the footprint summary and normal chats. Each branch
 * sets the visibility of the views it toggles, because rows are recycled.
 */
public class ConversationAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {

    public ConversationAdapter(int layoutResId, @Nullable List<ConversationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ConversationInfo item) {
        helper.itemView.setAccessibilityDelegate(new ViewAccessibilityDelegate());
        TextView txtTime = helper.getView(R.id.conversation_time);
        // The administrator row is matched on getId, while the footprint row is matched on
        // getConversationId.
        if ("administrator".equals(item.getId())) {
            helper.setGone(R.id.iv_sys_v, true);
            helper.setGone(R.id.admin_icon, false);
            helper.setGone(R.id.conversation_icon, true);
            helper.setGone(R.id.layout_foot, true);
            helper.setImageResource(R.id.admin_icon, R.drawable.sys_icon);
            helper.setText(R.id.conversation_title, R.string.admin);
            txtTime.setVisibility(View.INVISIBLE);
        } else {
            helper.setGone(R.id.iv_sys_v, true);
            helper.setGone(R.id.admin_icon, true);
            // The footprint title holds a count as text, and a non-numeric title throws. For
            // example, "120" gives "有120个人刚刚看过我" with the badge showing "99+".
            if("footprint".equals(item.getConversationId())){
                helper.setGone(R.id.conversation_icon, true);
                helper.setGone(R.id.layout_foot, false);
                helper.setText(R.id.conversation_title, "有" + item.getTitle() + "个人刚刚看过我");
                helper.setText(R.id.tv_count, Integer.parseInt(item.getTitle()) > 99 ? "99+" : item.getTitle());
                txtTime.setVisibility(View.INVISIBLE);
            }else{
                // An empty formatted time hides the label but keeps its space.
                String time = DateUtils2.formatListTime(item.getLastMessageTime());
                if (!TextUtils.isEmpty(time)) {
                    txtTime.setText(time);
                    txtTime.setVisibility(View.VISIBLE);
                } else {
                    txtTime.setVisibility(View.INVISIBLE);
                }

                RoundedImageView ivHead = helper.getView(R.id.conversation_icon);

                helper.setGone(R.id.conversation_icon, false);
                helper.setGone(R.id.layout_foot, true);
                if (item.getIconUrlList() != null && !item.getIconUrlList().isEmpty() && !item.isGroup()) {

                    String iconUrl = (String) item.getIconUrlList().get(0);
                    // Shows the placeholder and fetches the profile when the icon URL is empty,
                    // when the current user's icon is empty, or when the URL contains the current
                    // user's icon.
                    if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(UserManager.get().getIcon()) || iconUrl.contains(UserManager.get().getIcon())) {
                        ivHead.setImageResource(R.mipmap.default_round_logo);
                        helper.setText(R.id.conversation_title, item.getTitle());
                        // On success, the avatar and name are written back into item. A later bind
                        // whose URL no longer matches can then take the else branch without
                        // fetching again.
                        ProfileManager.getInstance().getUserInfoByUserId(item.getConversationId(), new ProfileManager.GetUserInfoCallback() {
                            @Override
                            public void onSuccess(UserModel data) {
                                // Relative avatar paths get the static host prefix, the same as
                                // icon URLs below.
                                if (data.userAvatar.startsWith("http")) {
                                    RequestBuilder mRequestBuilder = Glide.with(LBApplication.getAppContext()).load(data.userAvatar);
                                    mRequestBuilder.into(ivHead);
                                } else {
                                    RequestBuilder mRequestBuilder = Glide.with(LBApplication.getAppContext()).load("https://static.example" + data.userAvatar);
                                    mRequestBuilder.into(ivHead);
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(data.userAvatar);
                                item.setIconUrlList(list);
                                helper.setText(R.id.conversation_title, data.userName);
                                item.setTitle(data.userName);
                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });
                    } else {
                        if (iconUrl.startsWith("http")) {
                            RequestBuilder mRequestBuilder = Glide.with(getContext()).load(iconUrl);
                            mRequestBuilder.into(ivHead);
                        } else {
                            RequestBuilder mRequestBuilder = Glide.with(getContext()).load("https://static.example" + iconUrl);
                            mRequestBuilder.into(ivHead);
                        }
                        helper.setText(R.id.conversation_title, item.getTitle());
                    }

                }

            }

        }

        TextView last = helper.getView(R.id.conversation_last_msg);


        // Any unread count turns the last-message preview red.
        if (item.getUnRead() > 0) {
            last.setTextColor(Color.RED);
        } else {
            last.setTextColor(Color.parseColor("#999999"));
        }

        // With no last message the preview is cleared, so a recycled row does not keep an old
        // text.
        if (item.getLastMessage() != null && item.getLastMessage().getTimMessage() != null) {
            FaceManager.handlerEmojiText(last, ImNotifyManager.getMessageContent(item.getLastMessage().getTimMessage()), false);
        } else {
            FaceManager.handlerEmojiText(last, "", false);
        }

        TextView unread = helper.getView(R.id.conversation_unread);
        if (item.getUnRead() > 0) {
            unread.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+". Zero hides the badge but keeps its space.
            if (item.getUnRead() > 99) {
                unread.setText("99+");
            } else {
                unread.setText(item.getUnRead() + "");
            }
        } else {
            unread.setVisibility(View.INVISIBLE);
        }

    }
}
