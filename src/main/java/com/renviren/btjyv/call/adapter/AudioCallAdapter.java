/*
 * Binds recorded voice clips to a list that always shows at least three rows, and drives a shared
 * AudioPlayer from binding. Taps and external calls only change playingPosition and call
 * notifyDataSetChanged; the rebind of each row then starts, keeps or stops playback. playingUrl
 * remembers the clip last started, so a rebind does not restart a clip that is still playing. Edit
 * mode slides in delete buttons and blocks play taps.
 */
package com.renviren.btjyv.call.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.BaseRecyclerViewAdapter;
import com.renviren.btjyv.bean.CallAudio;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.List;

import app.permission.AnimHelper;
import app.util2.DateUtils2;

import org.jetbrains.annotations.Nullable;

public class AudioCallAdapter extends BaseRecyclerViewAdapter<CallAudio, BaseViewHolder> {

    /**
     * Receives this adapter, the tapped delete view and the position the row had when it was
     * bound.
     */
    public static interface DeleteClickListener {
        void onDeleteClick(RecyclerView.Adapter adapter, View deleteView, int position);
    }

    public boolean editMode = false;
    /**
     * -1 means no row is selected, and any bind of a non-playing row then stops the player. -2
     * stops the animations and deactivates the play buttons without stopping the player. A value
     * of 0 or more is the row to play.
     */
    public int playingPosition = -1;
    public int layoutId = 0;
    public DeleteClickListener deleteListener;
    /**
     * URL of the clip most recently started. It is cleared on stop or completion, so the next bind
     * of the selected row starts that clip again.
     */
    private String playingUrl;

    public AudioCallAdapter(int layoutResId, @Nullable List<CallAudio> list) {
        layoutId = layoutResId;
        items.addAll(list);
    }

    /**
     * All binding is done in the onBindViewHolder override below, so this hook is left empty.
     */
    @Override
    public void convertItem(BaseViewHolder helper, int position, CallAudio item) {

    }

    @Override
    public int getItemCount() {
        // The list never shows fewer than three rows. For example, one clip gives a count of 3:
        // row 0 shows the clip and rows 1 and 2 show prompt texts.
        if (items != null && items.size() >= 3) {
            return items.size();
        }
        return 3;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new BaseViewHolder(v);
    }

    public void updatePlayingPosition(int position) {
        // The refresh is skipped only when the list is already at -1 and -1 is requested again.
        // Repeating any other value still rebinds every row.
        if (position == playingPosition && position == -1) return;

        playingPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Record-button events drive playback the same way: -1 stops playing, -2 stops the animations.
     */
    public void setRecordState(int state) {
        updatePlayingPosition(state);
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    public void setDeleteClickListener(DeleteClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only rows with an item show the audio layout; higher positions fall to the prompt
        // branch.
        if (position < items.size()) {
            CallAudio item = getItemAt(position);
            holder.setVisible(R.id.layout_audio, true);
            holder.setVisible(R.id.tv_content, false);

            ImageView deleteView = holder.getView(R.id.layout_del);
            if (editMode) {
                AnimHelper.slideInRight(deleteView);
            } else {
                AnimHelper.slideOutRight(deleteView, View.GONE);
            }
            // The lambda captures the bind-time position, so the listener reports the index from
            // the last bind.
            deleteView.setOnClickListener(v -> {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(this, deleteView, position);
                }
            });

            TextView audioTime = holder.getView(R.id.tv_time);
            holder.setText(R.id.tv_time, DateUtils2.formatMinutesSeconds(item.getDuration()));
            // setGone(id, true) hides a view. Status 1 shows the animation and hides the
            // description; every other status does the reverse.
            if (item.getStatus() == 1) {
                holder.setGone(R.id.tv_desc, true);
                holder.setGone(R.id.iv_anim, false);
            } else {
                holder.setGone(R.id.tv_desc, false);
                holder.setGone(R.id.iv_anim, true);
            }
            ImageView playView = holder.getView(R.id.iv_play);
            // The background of iv_anim must be an AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.<ImageView>getView(R.id.iv_anim).getBackground();
            if (playingPosition == -2) {
                playView.setActivated(false);
                animationDrawable.stop();
            } else if (playingPosition == position) {
                // A bind of the playing row starts playAudio only when its audio is not already
                // playing. The path is appended to a fixed host prefix, so it must be relative.
                playView.setActivated(true);
                //动画
                if (!animationDrawable.isRunning())
                    animationDrawable.start();
                //开始播放该条音频
                String url = "https://static.example" + item.getPath();
                // The clip is restarted if another URL is selected or the player is idle, for
                // example after the previous clip finished.
                if (!url.equals(playingUrl) || !AudioPlayer.getInstance().isPlaying()) {
                    playingUrl = url;
                    playAudio(url, audioTime);
                }
            } else {
                playView.setActivated(false);
                animationDrawable.stop();

                //已停止播放时，停止播放
                if (playingPosition == -1) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        playingUrl = null;
                        AudioPlayer.getInstance().stopPlay();
                    }
                }

            }

            //设置点击播放
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //正在编辑模式下，点击不可以播放
                    if (isEditMode(AudioCallAdapter.this)) return;
                    //停止播放：1 正在播放就停止 2 播放就开始
                    if (AudioPlayer.getInstance().isPlaying()) {
                        // Tapping the row that is playing sets -1, and the rebind then stops it.
                        // Tapping another row while audio plays switches playback to that row.
                        if (getPlayingPosition(AudioCallAdapter.this) == position) {
                            setPlayingPosition(AudioCallAdapter.this, -1);
                        } else {
                            setPlayingPosition(AudioCallAdapter.this, position);
                        }
                    } else {
                        // With the player idle, a tap only selects this row; the rebind below
                        // starts its clip.
                        setPlayingPosition(AudioCallAdapter.this, position);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // Prompt rows exist only at positions 0 to 2, because extra rows appear only when
            // there are fewer than three items.
            holder.setVisible(R.id.layout_audio, false);
            holder.setVisible(R.id.tv_content, true);
            if (position == 0) {
                holder.setText(R.id.tv_content, "成功录制第一条语音招呼，流量推荐提升30%");
            } else if (position == 1) {
                holder.setText(R.id.tv_content, "成功录制第二条语音招呼，流量推荐提升50%");
            } else if (position == 2) {
                holder.setText(R.id.tv_content, "成功录制第三条语音招呼，流量推荐提升70%");
            }
        }

    }

    /**
     * Stops any current playback first, so only one clip plays at a time through the shared
     * AudioPlayer.
     */
    private void playAudio(String url, TextView audioTime) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
        AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                // A successful completion, or a failure of the current audio, resets
                // playingPosition.
                if (success || url.equals(playingUrl)) {
                    playingUrl = null;
                    AudioPlayer.getInstance().stopPlay();
                    setPlayingPosition(AudioCallAdapter.this, -1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onUpdate(double percent, long time) {
                // Progress updates replace the duration text of the TextView passed in at start
                // with the elapsed time.
                audioTime.setText(DateUtils2.formatMinutesSeconds(time));
            }
        });
    }


    public static boolean isEditMode(AudioCallAdapter audioCallAdapter) {
        return audioCallAdapter.editMode;
    }

    /**
     * Returns the value it stores. Unlike updatePlayingPosition it does not refresh the list, so
     * callers must call notifyDataSetChanged themselves.
     */
    public static int setPlayingPosition(AudioCallAdapter audioCallAdapter, int position) {
        audioCallAdapter.playingPosition = position;
        return position;
    }

    public static int getPlayingPosition(AudioCallAdapter audioCallAdapter) {
        return audioCallAdapter.playingPosition;
    }
}
