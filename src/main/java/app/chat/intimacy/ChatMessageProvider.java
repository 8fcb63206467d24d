package app.chat.intimacy;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import app.chat.callback.ChatEventListener;

/**
 * Picture rows: image messages, video messages (their cover with a play mark) and custom face
 * (sticker) messages. A tap on an image opens the image viewer, a tap on a video opens the video
 * viewer, and a long press opens the message menu.
 */
public class ChatMessageProvider extends BaseUserMessageHolder {
    public static final String IMAGE_HOST = "https://static.chatapp.example";
    /**
     * The longer side of a picture bubble, in pixels.
     */
    public static final int MAX_SIZE = ScreenUtil.getPxByDp(160);

    public ChatMessageProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_2454;
    }

    /**
     * The picture views are made in code, see bindMessageBody.
     */
    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void bindMessageBody(BaseViewHolder holder, MessageInfo msg, int position) {
        contentFrame.removeAllViews();
        // The bubble background is for text; pictures show bare.
        contentFrame.setBackground(null);

        if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM_FACE) {
            TextView faceText = new TextView(contentFrame.getContext());
            faceText.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
            contentFrame.addView(faceText);
            contentFrame.setOnClickListener(null);
            bindLongPress(msg, position);
            return;
        }

        ImageView imageView = new ImageView(contentFrame.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(MAX_SIZE);
        imageView.setMaxHeight(MAX_SIZE);
        contentFrame.addView(imageView, new FrameLayout.LayoutParams(MAX_SIZE, MAX_SIZE));

        String source = pictureSource(msg);
        if (!TextUtils.isEmpty(source)) {
            Glide.with(contentFrame.getContext()).load(source)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(imageView);
        } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO && msg.getTimMessage() != null
                && msg.getTimMessage().getVideoElem() != null) {
            // No cover on this device yet: fetch the cover's URL from the message.
            msg.getTimMessage().getVideoElem().getSnapshotUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(imageView).load(url)
                                .placeholder(R.mipmap.default_round_logo)
                                .into(imageView);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }

        boolean isVideo = msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO;
        if (isVideo) {
            ImageView playMark = new ImageView(contentFrame.getContext());
            playMark.setImageResource(android.R.drawable.ic_media_play);
            contentFrame.addView(playMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        contentFrame.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            if (isVideo) {
                listener.onAvatarClick(view, msg);
            } else {
                listener.onMessageLongPress(view, position, msg);
            }
        });
        bindLongPress(msg, position);
    }

    private void bindLongPress(MessageInfo msg, int position) {
        contentFrame.setOnLongClickListener(view -> {
            if (listener == null) {
                return false;
            }
            listener.onItemClick(position, msg, contentFrame);
            return true;
        });
    }

    /**
     * The local file when there is one (a picture this device sent or already downloaded), else
     * the picture's URL from the message; a path without a host gets the image host.
     */
    private static String pictureSource(MessageInfo msg) {
        if (!TextUtils.isEmpty(msg.getDataPath())) {
            return msg.getDataPath();
        }
        V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage == null) {
            return null;
        }
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE && timMessage.getImageElem() != null) {
            for (V2TIMImageElem.V2TIMImage image : timMessage.getImageElem().getImageList()) {
                String url = image.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                return url.startsWith("http") ? url : IMAGE_HOST + url;
            }
        } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO && timMessage.getVideoElem() != null) {
            // The cover kept with the video on this device.
            V2TIMVideoElem videoElem = timMessage.getVideoElem();
            return videoElem.getSnapshotPath();
        }
        return null;
    }
}
