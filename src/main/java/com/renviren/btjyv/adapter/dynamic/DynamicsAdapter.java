/*
 * Binds the user's post timeline: day and month, the Base64-decoded text, a delete button shown
 * only on the logged-in user's posts, then a picture block or an inline video player. Pictures
 * take precedence, with one picture in a standalone image view and several in a three-column grid
 * backed by a fresh PhotoAdapter. Video rows configure a GSY player through the holder's own
 * option builder, and playPosition names the row that auto-starts. Clicks on images, grid cells
 * and blank video areas go to the OnItemActionListener.
 */
package com.renviren.btjyv.adapter.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.huawei.hms.framework.common.StringUtils;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Arrays;
import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DynamicsAdapter extends BaseQuickAdapter<DynamicBean, DynamicsAdapter.ViewHolder> {
    /**
     * Receiver of picture and video events; every call site checks for null, so with no listener
     * set those clicks do nothing.
     */
    public OnItemActionListener listener;
    public static final String PLAY_TAG = "VideoView";
    /**
     * Adapter position whose video starts when bound; -1 matches no row, so nothing auto-plays
     * until setPlayPosition2 is called.
     */
    public int playPosition = -1;

    public DynamicsAdapter(int layoutRes) {
        super(layoutRes);
        // Registers the delete button so its taps reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_del);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull ViewHolder helper, DynamicBean item) {
        helper.setText(R.id.tv_day, DateTimeUtil.getTimeDay(item.getCreateTime()));
        helper.setText(R.id.tv_month, DateTimeUtil.getTimeMonth(item.getCreateTime()));
        String content = StringUtils.byte2Str(Base64Utils.decode(item.getContent()));
        if (com.blankj.utilcode.util.StringUtils.isEmpty(content)) {
            helper.setGone(R.id.tv_content, true);
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setText(R.id.tv_content, content);
        }

        if (UserManager.get().getId() == item.getUserId()) {
            helper.setGone(R.id.tv_del, false);
        } else {
            helper.setGone(R.id.tv_del, true);
        }

        // With no pictures and no video, the whole media block is hidden.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(item.getPicUrl())) {

            if (com.blankj.utilcode.util.StringUtils.isEmpty(item.getVideoUrl())) {
                helper.setGone(R.id.layout_content, true);
            } else {
                helper.setGone(R.id.layout_content, false);

                helper.setGone(R.id.recycler_photo, true);
                helper.setGone(R.id.iv_one, true);
                helper.setGone(R.id.view_video, false);

                EmptyControlVideo videoPlayer = helper.getView(R.id.view_video);
                videoPlayer.initUIState();

                ImageView thumbIV = new ImageView(videoPlayer.getContext());
                thumbIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbIV.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // A cover path starting with "http" loads directly, and any other path gets the
                // host prefix; the video URL below always gets the prefix.
                if (item.getVideoZipPicUrl().startsWith("http")) {

                    com.bumptech.glide.Glide.with(getContext())
                            .load(item.getVideoZipPicUrl())
                            .into(thumbIV);
                } else {
                    com.bumptech.glide.Glide.with(getContext())
                            .load("https://static.example" + item.getVideoZipPicUrl())
                            .into(thumbIV);
                }

                // The builder belongs to the holder, so it is reused across binds; every setter is
                // reapplied each time, including the play position looked up from the item.
                helper.videoOptions
                        .setLooping(true)
                        .setIsTouchWiget(false)
                        .setThumbImageView(thumbIV)
                        .setUrl("https://static.example" + item.getVideoUrl())
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(true)
                        .setPlayTag(PLAY_TAG)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setPlayPosition(getItemPosition(item))
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }

                            @Override
                            public void onClickBlank(String url, Object... objects) {
                                super.onClickBlank(url, objects);
                                if (listener != null) {
                                    // A tap on a blank area of the player reports the player, the
                                    // item's current position and the item to the listener.
                                    listener.onVideoPlay(videoPlayer, getItemPosition(item), item);
                                }
                            }
                        })
                        .build(videoPlayer);

                // Starts only when this row is the chosen position and the player is not already
                // playing, so rebinding a playing row does not restart it.
                if (getItemPosition(item) == playPosition) {
                    if (!videoPlayer.isInPlayingState()) {
                        videoPlayer.startPlayLogic();
                    }
                }
            }

        } else {
            helper.setGone(R.id.layout_content, false);
            helper.setGone(R.id.view_video, true);
            List<String> photoList;
            // Lists may be separated by commas or by '|': "a|b" becomes "a,b" and splits into two
            // entries, while a single path gives a one-element list.
            if (item.getPicUrl().contains(",")) {
                photoList = Arrays.asList(item.getPicUrl().split(","));
            } else {
                // picture urls may also be separated by '|'
                photoList = Arrays.asList(item.getPicUrl().replaceAll("\\|", ",").split(","));
            }

            if (photoList.size() == 1) {

                helper.setGone(R.id.recycler_photo, true);
                helper.setGone(R.id.iv_one, false);

                ImageView imageView = helper.getView(R.id.iv_one);
                String url = photoList.get(0);

                if (url.startsWith("http")) {

                    com.bumptech.glide.Glide.with(getContext())
                            .load(url)
                            .into(imageView);

                } else {
                    com.bumptech.glide.Glide.with(getContext())
                            .load("https://static.example" + url)
                            .into(imageView);
                }

                // The listener captures this row's URL and is replaced on every bind, so a
                // recycled view reports the current row's picture.
                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onImageClick(v, url);
                    }

                });

            } else {

                helper.setGone(R.id.recycler_photo, false);
                helper.setGone(R.id.iv_one, true);

                RecyclerView recyclerPhoto = helper.getView(R.id.recycler_photo);
                // Multi-picture rows get a new grid layout manager and PhotoAdapter on every bind.
                recyclerPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3));
                PhotoAdapter adapter = new PhotoAdapter(R.layout.photo_item2, photoList);

                recyclerPhoto.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (listener != null) {
                            // Passes the grid, the id of the image view inside each cell, the full
                            // list and the tapped index; the second argument is a view id, not a
                            // position.
                            listener.onPhotoClick(recyclerPhoto, R.id.imageView, photoList, position);
                        }
                    }
                });
            }

        }
    }

    /**
     * Stores the row to auto-play and rebinds only that row, where convert starts its player.
     */
    public void setPlayPosition2(int playPosition) {
        this.playPosition = playPosition;
        notifyItemChanged(playPosition);
    }


    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onPhotoClick(RecyclerView photoRecyclerView, int position, List<String> photoList, int index);

        void onImageClick(View view, String url);

        void onVideoPlay(EmptyControlVideo decorView, int playPosition, DynamicBean item);
    }

    /**
     * Holder that carries one GSY option builder per row view, reused across binds.
     */
    public class ViewHolder extends BaseViewHolder {

        public com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoOptions = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();

        public ViewHolder(@org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
        }
    }
}
