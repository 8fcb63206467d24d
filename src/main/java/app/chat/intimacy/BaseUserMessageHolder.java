/*
 * Adds sender chrome around the content area, placing avatars, bubble, sending spinner, failure
 * icon, read label and tag according to who sent the message. bindContent runs these steps in a
 * fixed order and then moves the content wrapper inside msg_content_ll. Own messages go to the end
 * and others to the start, and then control passes to bindMessageBody for the message-specific
 * body. Every branch sets visibility explicitly, because recycled rows keep the state of the last
 * message bound into them.
 */
package app.chat.intimacy;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.chat.callback.ChatEventListener;

/**
 * 消息界面基类，负责头像，气泡背景的展示
 */
public abstract class BaseUserMessageHolder extends BaseMessageContentHolder {

    public BaseUserMessageHolder(ChatEventListener listener , ChatInfo chatInfo) {
        super( listener , chatInfo);
    }


    /**
     * Shows the read label only for own, successfully sent, one-to-one messages the peer has read,
     * and only when the current user's sex value is 0. Failed messages and those with local custom
     * data "Local" or "Sensitive" hide it before any other check.
     */
    private void updateReadStatus(MessageInfo msg) {
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                || "Local".equals( msg.getTimMessage().getLocalCustomData() )
                || "Sensitive".equals( msg.getTimMessage().getLocalCustomData() )) {
            readStatusView.setVisibility( View.GONE );
            return;
        }

        // 发出去的消息才展示已读状态
        if (msg.isSelf()) {
            // 消息发送成功的消息展示已读状态
            if ((V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC == msg.getStatus())
                    && UserManager.get().getSex() == 0) {
                if (msg.isGroup()) {
                    // 群聊

                    readStatusView.setVisibility( View.GONE );
                    return;
                }

                if (msg.isPeerRead()) {
                    readStatusView.setVisibility( View.VISIBLE );
                    readStatusView.setText( "已读" );
                } else {
                    readStatusView.setVisibility( View.GONE );
                }
            } else {
                readStatusView.setVisibility( View.GONE );
            }
        } else {
            readStatusView.setVisibility( View.GONE );
        }
    }

    /**
     * 绑定头像
     */
    private void bindAvatar(BaseViewHolder holder , MessageInfo msg) {
        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        RoundedImageView leftAvatar = holder.getView( R.id.left_user_icon_view );
        RoundedImageView rightAvatar = holder.getView( R.id.right_user_icon_view );

        if (msg.isSelf()) {
            leftAvatar.setVisibility( View.GONE );
            rightAvatar.setVisibility( View.VISIBLE );
        } else {
            leftAvatar.setVisibility( View.VISIBLE );
            rightAvatar.setVisibility( View.GONE );
        }

        // The system sender only sets the left avatar's image.
        if ("administrator".equals( msg.getFromUser() )) {
            leftAvatar.setImageResource( R.drawable.sys_icon );
        } else {
            String url = v2TIMMessage.getFaceUrl();
            if (!TextUtils.isEmpty( url )) {
                if (!url.startsWith( "https://" )) {
                    url = "https://static.chatapp.example" + url;
                }

                if (msg.isSelf()) {
                    GlideEngine.loadImage( rightAvatar , "https://static.chatapp.example" + UserManager.get().getIcon() , null );
                } else {
                    GlideEngine.loadImage( leftAvatar , url , null );
                }
            } else if (msg.isSelf()) {
                GlideEngine.loadImage( rightAvatar , "https://static.chatapp.example" + UserManager.get().getIcon() , null );
            } else {
                // Clearing the image stops a recycled left avatar from showing the previous
                // sender's picture.
                leftAvatar.setImageDrawable( null );
            }
        }
    }

    /**
     * 绑定气泡背景
     */
    private void bindBubble(BaseViewHolder holder , MessageInfo msg) {

        if (msg.isSelf()) {
            contentFrame.setBackground( LBApplication.getAppContext().getResources().getDrawable( R.drawable.chat_my_bg ).getConstantState().newDrawable() );
        } else {
            contentFrame.setBackground( LBApplication.getAppContext().getResources().getDrawable( R.drawable.chat_others_bg ).getConstantState().newDrawable() );
        }
    }

    /**
     * 绑定发送中的菊花转
     */
    private void bindSendProgress(BaseViewHolder holder , MessageInfo msg) {

        if (msg.isSelf()) {
            if ((V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL == msg.getStatus())
                    || V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC == msg.getStatus()
                    || 0 == msg.getStatus()
                    || msg.isPeerRead()
            ) {
                holder.setGone( R.id.message_sending_pb , true );
            } else {
                holder.setGone( R.id.message_sending_pb , false );
            }
        } else {
            holder.setGone( R.id.message_sending_pb , true );
        }
    }

    /**
     * 绑定发送失败的图标
     */
    private void bindStatusIcon(BaseViewHolder holder , MessageInfo msg) {

        if (msg.isSelf()) {
            if ((V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL == msg.getStatus())
                    || ("Local".equals( msg.getTimMessage().getLocalCustomData() ))) {
                holder.setGone( R.id.message_status_iv , false );
            } else {
                holder.setGone( R.id.message_status_iv , true );
            }
        } else {
            holder.setGone( R.id.message_status_iv , true );
        }
    }

    /**
     * 绑定点击事件
     */
    public void bindClickListeners(BaseViewHolder holder , MessageInfo msg) {
        holder.getView( R.id.left_user_icon_view ).setOnClickListener( view -> {

            if (listener != null) {
                listener.onTextChanged( msg.getFromUser() );
            }
        } );

        holder.getView( R.id.right_user_icon_view ).setOnClickListener( view -> {

            if (listener != null) {
                listener.onHideMore();
            }
        } );

    }

    /**
     * 可被重写：控制标签显示
     */
    public boolean isLabelVisible(MessageInfo msg) {
        return false;
    }

    @Override
    public void bindContent(@NonNull BaseViewHolder holder , MessageInfo msg , int postion) {

        bindAvatar( holder , msg );

        bindStatusIcon( holder , msg );
        bindSendProgress( holder , msg );
        bindBubble( holder , msg );
        updateReadStatus( msg );
        if (isLabelVisible( msg )) {
            holder.setGone( R.id.tv_msg_label , false );
        } else {
            holder.setGone( R.id.tv_msg_label , true );
        }
        // The wrapper is removed before it is re-added, because a view that already has a parent
        // can't be added again. Adding at the end puts own content after the other children, and
        // index 0 puts others' content first.
        LinearLayout msgContentLinear = holder.getView( R.id.msg_content_ll );
        if (msg.isSelf()) {
            msgContentLinear.removeView( contentLayout );
            msgContentLinear.addView( contentLayout );
        } else {
            msgContentLinear.removeView( contentLayout );
            msgContentLinear.addView( contentLayout , 0 );
        }
        msgContentLinear.setVisibility( View.VISIBLE );
        // The audio unread marker is always hidden here.
        holder.setGone( R.id.audio_unread , true );
        bindClickListeners( holder , msg );
        // Runs last so implementations can override anything set above, as CallMessageHolder does
        // with the read label.
        bindMessageBody( holder , msg , postion );
    }

    /**
     * 实现类中完成：绑定消息的内容
     */
    public abstract void bindMessageBody(BaseViewHolder holder , MessageInfo msg , int position);
}
