/*
 * Renders a voice message row: it mirrors the row's child order for sent versus received messages,
 * sizes the bubble by duration, fetches the sound file to a local path when needed, and toggles
 * playback through the shared AudioPlayer singleton. bindMessageBody drives the work.
 * downloadVoice fills the message's data path asynchronously, and the click handler reads that
 * path later, so playback only works once a download has finished or the file was already on disk.
 * The message's custom int acts as a played flag that hides the unread dot on received messages.
 */
package app.chat.intimacy;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

import com.blankj.utilcode.util.LogUtils;
import app.chat.callback.ChatEventListener;

/**
 * 语音消息
 */
public class AudioMessageProvider extends BaseUserMessageHolder {
    /**
     * Values of the message's custom int: 0 means a received message has not been played and keeps
     * its unread dot, and the click handler writes 1.
     */
    public static final int PLAY_STATE_IDLE = 0;
    public static final int PLAY_STATE_PLAYING = 1;

    /**
     * Bubble width bounds in pixels. bindMessageBody grows the width from the minimum by 6 dp per
     * second and clamps it at the maximum.
     */
    public static final int MIN_AUDIO_WIDTH = ScreenUtil.getPxByDp(70);
    public static final int MAX_AUDIO_WIDTH = ScreenUtil.getPxByDp(250);



    public AudioMessageProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_AUDIO;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_chat_audio;
    }


    /**
     * The local file name is the sound's UUID under the record download directory, so a file
     * already on disk is reused without a request. A download error only writes a log line and
     * leaves the data path empty, so the next bind tries again and a click shows the
     * not-yet-downloaded toast.
     */
    private void downloadVoice(final MessageInfo msg, V2TIMSoundElem elem) {
        final String path = TUIKitConstants.RECORD_DOWNLOAD_DIR + elem.getUUID();
        File file = new File(path);
        if (!file.exists()) {
            elem.downloadSound(path, new V2TIMDownloadCallback() {
                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e("getSoundToFile failed code = ", "" + code + ", info = " + desc);
                }

                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                    TUIKitLog.i("downloadSound progress current:", progressInfo.getCurrentSize() + ", total:" + progressInfo.getTotalSize());
                }

                @Override
                public void onSuccess() {
                    msg.setDataPath(path);
                }
            });

        } else {
            msg.setDataPath(path);
        }
    }


    @Override
    public void bindMessageBody(BaseViewHolder holder, MessageInfo msg, int position) {
        LinearLayout audioContentLl = holder.getView(R.id.audio_content_ll);
        View padView = holder.getView(R.id.view_pad);
        TextView audioTimeTv = holder.getView(R.id.audio_time_tv);
        View view_margin = holder.getView(R.id.view_margin);
        final ImageView playIcon = holder.getView(R.id.audio_play_iv);
        // The holder's views are recycled, so the children are detached first, because re-adding a
        // view that still has a parent throws IllegalStateException.
        audioContentLl.removeAllViews();
        // Sent rows put the icon last and rotate it 180 degrees so it faces the other way, while
        // received rows put it first.
        if (msg.isSelf()) {
            audioContentLl.addView(padView, 0);
            audioContentLl.addView(audioTimeTv, 1);
            audioContentLl.addView(view_margin, 2);
            audioContentLl.addView(playIcon, 3);

            playIcon.setImageResource(R.drawable.voice_msg_playing_3);
            playIcon.setRotation(180);

            holder.setGone(R.id.audio_unread, true);

        } else {
            audioContentLl.addView(playIcon, 0);
            audioContentLl.addView(view_margin, 1);
            audioContentLl.addView(audioTimeTv, 2);
            audioContentLl.addView(padView, 3);

            playIcon.setImageResource(R.drawable.voice_msg_playing_3);
            // A recycled view may still carry the sent-row rotation, so it is reset here.
            if (playIcon.getRotation() == 180) {
                playIcon.setRotation(0);
            }

            if (msg.getCustomInt() == PLAY_STATE_IDLE) {
                holder.setGone(R.id.audio_unread, false);
            } else {
                holder.setGone(R.id.audio_unread, true);

            }
        }

        V2TIMMessage message = msg.getTimMessage();
        // For any non-sound element the bind stops here, after the child order and unread dot are
        // set but before the width, text and click handler are touched.
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return;
        }
        LogUtils.d(msg);
        V2TIMSoundElem elem = message.getSoundElem();

        int soundDuration = elem.getDuration();
        // A zero duration is shown and sized as 1 second.
        final int duration = soundDuration != 0 ? soundDuration : 1;

        if (TextUtils.isEmpty(msg.getDataPath())) {
            // 该语音文件尚未下载，开始异步下载
            downloadVoice(msg, elem);

        }

        ViewGroup.LayoutParams ll = contentFrame.getLayoutParams();
        // Example: 10 s gives 70 dp plus 60 dp, about 130 dp. 40 s gives 70 dp plus 240 dp, which
        // exceeds 250 dp and is clamped to it.
        ll.width = MIN_AUDIO_WIDTH + ScreenUtil.getPxByDp(duration * 6);
        if (ll.width > MAX_AUDIO_WIDTH) {
            ll.width = MAX_AUDIO_WIDTH;
        }
        contentFrame.setLayoutParams(ll);

        audioTimeTv.setText(duration + " '");
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while any clip is playing only stops that clip, so starting this message
                // then takes a second click.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                    return;
                }

                if (TextUtils.isEmpty(msg.getDataPath())) {
                    ToastUtil.toastLongMessage("语音文件还未下载完成");
                    return;
                }

                playIcon.setImageResource(R.drawable.play_voice_message);
                if (msg.isSelf()) {
                    playIcon.setRotation(180);
                }
                // The cast relies on the drawable just set being an animation list.
                final AnimationDrawable animationDrawable = (AnimationDrawable) playIcon.getDrawable();
                animationDrawable.start();
                // Marks the message as played so later binds keep the unread dot hidden.
                msg.setCustomInt(1);
                holder.setGone(R.id.audio_unread, true);
                AudioPlayer.getInstance().startPlay(msg.getDataPath(), new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        // The completion callback is posted to the icon's thread before it touches
                        // views. It stops the animation and restores the static icon, using the
                        // same rotation rule as the bind.
                        playIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                playIcon.setImageResource(R.drawable.voice_msg_playing_3);
                                if (msg.isSelf()) {
                                    playIcon.setRotation(180);
                                }
                            }
                        });

                    }

                    @Override
                    public void onUpdate(double maxAmplitude, long duration) {
                    }
                });
            }
        });
    }
}
