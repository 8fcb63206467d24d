/*
 * Shared base for chat rows that use one outer row layout with a custom content area. On each
 * bind, convert looks up the time label, content frame, content wrapper and read label and stores
 * them in the public fields. It then inflates the subclass's content layout into the frame once,
 * and shows the timestamp only when a message follows the previous one by at least five minutes.
 * Last, it hands off to bindContent. The fields are overwritten on every bind, so they always
 * point at the row being bound and are only valid during that call chain.
 */
package app.chat.intimacy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.flyco.roundview.RoundTextView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply the content layout through getContentLayoutId and the per-message binding
 * through bindContent.
 */
public abstract class BaseMessageContentHolder extends BaseChatProvider {
    /**
     * 消息发送时间
     */
    public TextView timeText;

    /**
     * 未读/已读消息
     */
    public RoundTextView readStatusView;

    /**
     * 自定义消息内容布局
     */
    public FrameLayout contentFrame;
    /**
     * Content wrapper that BaseUserMessageHolder detaches and re-adds on the left or right side of
     * the row.
     */
    public LinearLayout contentLayout;

    public BaseMessageContentHolder(ChatEventListener listener , ChatInfo chatInfo) {
        super( listener , chatInfo );
    }

    /**
     * A recycled row already holds its content, so inflating only into an empty frame keeps the
     * content from stacking up. Passing the frame as root attaches the inflated view to it
     * directly.
     */
    private void inflateContent(int layoutId) {
        if (contentFrame.getChildCount() == 0) {
            View.inflate( context , layoutId , contentFrame );
        }
    }

    /**
     * A layout id of 0 means there is no custom content, and the frame is left empty.
     */
    private void inflateContentIfNeeded() {
        if (getContentLayoutId() != 0) {
            inflateContent( getContentLayoutId() );
        }
    }

    /**
     * 获取消息内容布局ID
     *
     * @return 消息内容区域资源ID
     */
    public abstract int getContentLayoutId();

    /**
     * Every subclass shares this outer layout and differs only in what goes into the content
     * frame.
     */
    @Override
    public int getLayoutId() {
        return R.layout.adapter_chat_item_content;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder , MessageInfo msg) {
        // Without an adapter the position of the previous message can't be found, so binding stops
        // and the row keeps its recycled state.
        if (getAdapter() == null) {
            return;
        }
        timeText = holder.getView( R.id.chat_time_tv );

        contentFrame = holder.getView( R.id.msg_content_fl );
        contentLayout = holder.getView( R.id.msgContentLinear );
        readStatusView = holder.getView( R.id.is_read_tv );

        inflateContentIfNeeded();

        // Position 0, the first row, never shows a time, because the check below needs a previous
        // item.
        int position = getAdapter().getItemPosition( msg );
        if ((position <= getAdapter().getItemCount() - 1) && (position > 0)) {
            MessageInfo pre = (MessageInfo) getAdapter().getItem( position - 1 );
            if (pre != null) {
                long preTime = pre.getMsgTime();
                long currentTime = msg.getMsgTime();
                // Message times are in seconds, so the threshold is 300. For example, a previous
                // time of 1000 and a current time of 1300 show the label, while 1299 hides it.
                if (currentTime - preTime >= 5 * 60L) {
                    timeText.setVisibility( View.VISIBLE );
                    // Converts seconds to milliseconds for Date.
                    timeText.setText( DateTimeUtil.getTimeFormatText( new Date( msg.getMsgTime() * 1000 ) ) );
                } else {
                    // Each branch sets visibility explicitly, because a recycled row keeps
                    // whatever the last message set.
                    timeText.setVisibility( View.GONE );
                }
            } else {
                timeText.setVisibility( View.GONE );
            }
        } else {
            timeText.setVisibility( View.GONE );
        }

        bindContent( holder , msg , position );
    }

    /**
     * Called after the shared views are looked up and the content is inflated, so implementations
     * can use the public fields.
     */
    public abstract void bindContent(@NotNull BaseViewHolder holder , MessageInfo msg , int position);

}
