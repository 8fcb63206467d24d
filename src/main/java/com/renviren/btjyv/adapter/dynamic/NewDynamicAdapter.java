/*
 * Binds each feed entry into an item_new_dynamic row, with the author's decoded nickname, avatar,
 * sex and age badge, VIP, real-name and online markers, decoded text, time, like and comment
 * counts, and one media layout. The media layout is nothing, a looping muted video, one large
 * picture or a photo grid. The mode field decides which controls a row shows: the chat button and
 * online marker for mode 1, the delete button for mode 2. Taps are not handled here but forwarded
 * to the OnDynamicActionListener. The payload overload re-binds only the reply count, like state
 * or chat icon, and findPosition maps a bean back to its adapter position by id.
 */
package com.renviren.btjyv.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.dynamic.NewDynamicBean;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.renviren.btjyv.view.expandableText.ShowAllTextView;
import com.renviren.btjyv.view.likeview.LikeView;
import com.huawei.hms.framework.common.StringUtils;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import app.util2.DateUtils2;

/**
 * The second type argument makes every bound row the nested ViewHolder, which gives convert access
 * to that row's own video option builder.
 */
public class NewDynamicAdapter extends BaseQuickAdapter<NewDynamicBean.LifeRecordListBean, NewDynamicAdapter.ViewHolder> {
    /**
     * Also passed as the play tag of every row's video player, so all players started from this
     * list carry the same tag.
     */
    public static final String TAG = "NewDynamicAdapter";
    public int selectedPosition = -1;
    /**
     * The mode is checked against exact values: only 1 shows chat and the online check, and only 2
     * shows delete, so any other value shows neither button.
     */
    public int mode=1;// 1 显示在线状态和聊天，2 显示删除
    public Context context;

    /**
     * The mode given here applies to every row this adapter binds.
     */
    public NewDynamicAdapter(int mode, Context context) {
        super(R.layout.item_new_dynamic);
        this.mode = mode;
        this.context = context;
    }

    /**
     * Returns the listener field as is, so it is null until setListener has been called.
     */
    public static OnDynamicActionListener getListener(NewDynamicAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, NewDynamicBean.LifeRecordListBean item) {
        // The nickname is stored Base64-encoded; it is decoded to bytes and then turned into a
        // string.
        holder.setText(R.id.tv_nickname, StringUtils.byte2Str(Base64Utils.decode(item.userInfo.tNickName)));
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        // Avatar paths that already start with "http" load directly, and any other path is treated
        // as relative and gets the host prefix.
        if (item.userInfo.tHandImg.startsWith("http")) {
            com.bumptech.glide.Glide.with(getContext()).load(item.userInfo.tHandImg).placeholder(R.mipmap.default_round_logo).into(imgAvatar);
        } else {
            com.bumptech.glide.Glide.with(getContext()).load("https://cdn.example" +item.userInfo.tHandImg).placeholder(R.mipmap.default_round_logo).into(imgAvatar);
        }

        // The listener is looked up at tap time, so a listener set after binding still gets the
        // event.
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener(NewDynamicAdapter.this)!=null) {
                    getListener(NewDynamicAdapter.this).onItemClick(item);
                }
            }
        });

        // Only tSex 0 gets the girl icon and background; every other value gets the boy styling.
        // The age is shown in both cases.
        if (item.userInfo.tSex == 0) {
            holder.setImageResource(R.id.img_sex, R.drawable.icon_girl).setText(R.id.tv_age, item.userInfo.tAge + "").setBackgroundResource(R.id.ll_sex, R.drawable.shape_girl_bg);
        } else {
            holder.setImageResource(R.id.img_sex, R.drawable.icon_boy).setText(R.id.tv_age, item.userInfo.tAge + "").setBackgroundResource(R.id.ll_sex, R.drawable.shape_boy_bg);
        }

        // The VIP badge is hidden when tVipStatus is empty or "0", and shown for any other string.
        if (com.tencent.cos.xml.utils.StringUtils.isEmpty(item.userInfo.tVipStatus)) {
            holder.setGone(R.id.img_vip, true);
        } else {
            holder.setGone(R.id.img_vip, "0".equals(item.userInfo.tVipStatus));
        }

        // The real-name badge shows only when tIdentification is exactly 1.
        holder.setGone(R.id.img_real, item.userInfo.tIdentification != 1);

        if (mode == 1) {
            // In mode 1 the online marker is hidden when onlineStatus is empty or "0".
            holder.setGone(R.id.ll_online, TextUtils.isEmpty(item.userInfo.onlineStatus) || "0".equals(item.userInfo.onlineStatus));
        } else {
            holder.setGone(R.id.ll_online, false);
        }

        // The text is also Base64-encoded. It stays hidden when the field is empty or when it
        // decodes to empty text.
        if (TextUtils.isEmpty(item.tContent)) {
            holder.setGone(R.id.tv_content, true);
        } else {
            String content = StringUtils.byte2Str(Base64Utils.decode(item.tContent));
            ShowAllTextView tvContent = holder.getView(R.id.tv_content);
            if (com.tencent.cos.xml.utils.StringUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                // Visibility is set explicitly because a recycled row may still be hidden from an
                // earlier item.
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setMyText(content);
            }
        }
        holder.setText(R.id.tv_time, DateUtils2.formatSmartTimeString(item.createTime));
        TextView deleteView = holder.getView(R.id.tv_delete);
        // The delete button shows only in mode 2. Its click handler is attached in every mode, but
        // a hidden button cannot be tapped.
        if (mode == 2) {
            //展示删除
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(item);
            }
        });

        // A count of 0 shows the label "点赞" instead of a number. Counts above 9999 show whole
        // ten-thousands with "万", truncated, so 23456 gives "2万" and 10000 gives "1万". Smaller
        // counts show as they are.
        int itemlike = item.tPraiseCount;
        if (itemlike==0){
            holder.setText(R.id.tv_like,"点赞");
        } else if(itemlike > 9999){
            holder.setText(R.id.tv_like,itemlike/10000 +"万");
        }else {
            holder.setText(R.id.tv_like, itemlike + "");
        }

        LikeView likeView = holder.getView(R.id.lv);
        // praiseStatus 1 means the entry is already liked. The full bind uses the non-animating
        // setter, while the "like" payload path below uses setChecked.
        likeView.setCheckedWithoutAnimator(item.praiseStatus == 1);
        likeView.setOnClickListener(v -> {
            // A tap on an already checked like only shows a toast and never reaches the listener,
            // so a like cannot be taken back from here.
            if (likeView.isChecked()) {
                ToastUtil.toastCenterMessage("您之前已经点赞过该动态，不能再点赞了");
            } else {
                if (listener != null) {
                    listener.onLikeClick(item);
                }
            }
        });

        // Uses the same rule as the like count, with the label "评论" for zero.
        int replyCount = item.replyCount;
        if (replyCount==0){
            holder.setText(R.id.tv_con,"评论");
        } else if(replyCount > 9999){
            holder.setText(R.id.tv_con,replyCount/10000 +"万");
        }else {
            holder.setText(R.id.tv_con, replyCount +"");
        }


        // accostStatus 1 selects the chat icon, and any other value selects the other icon.
        if (mode == 1) {
            holder.setVisible(R.id.img_chat, true);
            if (item.accostStatus == 1) {
                holder.setImageResource(R.id.img_chat, R.drawable.btn_chat_icon);
            } else {
                holder.setImageResource(R.id.img_chat, R.drawable.btn_ds_icon);
            }
        } else {
            holder.setVisible(R.id.img_chat, false);
        }
        // The listener is wired even when the button is hidden by the mode.
        holder.getView(R.id.img_chat).setOnClickListener(v -> {
            if (listener != null) {
                listener.onChatClick(item);
            }
        });

        // Pictures take precedence over video: when tPicUrl is non-empty, tVideoUrl is ignored.
        // When both are empty, the whole content block is gone.
        if (com.tencent.cos.xml.utils.StringUtils.isEmpty(item.tPicUrl)) {
            if (com.tencent.cos.xml.utils.StringUtils.isEmpty(item.tVideoUrl)) {
                //啥也没有
                holder.setGone(R.id.layout_content, true);
            } else {
                //视频
                holder.setGone(R.id.layout_content, false);
                // The video branch hides both picture views and shows the video card.
                holder.setGone(R.id.recycler_photo, true);
                holder.setGone(R.id.iv_one, true);
                holder.setGone(R.id.card_play, false);
                EmptyControlVideo videoPlayer = holder.getView(R.id.view_video);
                // The player state is reset before the builder is applied again, because recycled
                // rows reuse the same player view.
                videoPlayer.initUIState();
                // A new thumbnail view is created on each bind, center-cropped to fill the player
                // frame.
                ImageView ivThumbnail = new ImageView(videoPlayer.getContext());
                ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivThumbnail.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The thumbnail follows the same "http" rule as images, while the video URL below
                // always gets the host prefix.
                if (item.tVideozippicUrl.startsWith("http")){
                    com.bumptech.glide.Glide.with(getContext()).load(item.tVideozippicUrl).placeholder(R.mipmap.default_round_logo).into(ivThumbnail);
                }else{
                    com.bumptech.glide.Glide.with(getContext()).load("https://cdn.example" + item.tVideozippicUrl).placeholder(R.mipmap.default_round_logo).into(ivThumbnail);
                }

                // The row's single builder is reused on every bind. Each setter overwrites the
                // previous entry's values, and build applies them to this row's player together
                // with the play tag and position.
                holder.videoBuilder.setLooping(true)
                        .setIsTouchWiget(false)
                        .setThumbImageView(ivThumbnail)
                        .setUrl("https://cdn.example" + item.tVideoUrl)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setPlayPosition(holder.getLayoutPosition())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Muting is set on the shared GSYVideoManager instance each time a
                                // video is prepared, so list videos play without sound.
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);

                            }

                            @Override
                            public void onClickBlank(String url, Object... objects) {
                                // The position is read at tap time rather than bind time and is
                                // passed to onVideoPlay with the player and the item.
                                super.onClickBlank(url, objects);
                                if (listener != null) {
                                    listener.onVideoPlay(videoPlayer, holder.getLayoutPosition(), item);
                                }
                            }
                        }).build(videoPlayer);
            }
        } else {
            // The picture branch hides the video card.
            holder.setGone(R.id.layout_content, false);
            holder.setGone(R.id.card_play, true);
            List<String> imgs;
            // Paths are split on commas. When there is no comma, "|" separators are first turned
            // into commas, so "a|b" gives [a, b] and a single path gives a one-item list.
            // Arrays.asList returns a fixed-size list, and that list is handed to PhotoAdapter and
            // onPhotoClick.
            if (item.tPicUrl.contains(",")) {
                imgs = Arrays.asList(item.tPicUrl.split(","));
            } else {
                imgs = Arrays.asList(item.tPicUrl.replaceAll("\\|", ",").split(","));
            }

            // A single picture uses the large ImageView instead of the grid. The tap hands over
            // the raw path, without the host prefix.
            if (imgs.size() == 1) {
                holder.setGone(R.id.recycler_photo, true);
                holder.setGone(R.id.iv_one, false);
                ImageView imageView = holder.getView(R.id.iv_one);
                String path = imgs.get(0);
                if (path.startsWith("http")) {
                    com.bumptech.glide.Glide.with(getContext()).load(path).placeholder(R.mipmap.default_round_logo).into(imageView);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load("https://cdn.example" + path).placeholder(R.mipmap.default_round_logo).into(imageView);
                }
                //点击图片

                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSingleImageClick(v, path);
                    }
                });
            } else {
                // Two or more pictures use the grid.
                holder.setGone(R.id.recycler_photo, false);
                holder.setGone(R.id.iv_one, true);
                RecyclerView recyclerView = holder.getView(R.id.recycler_photo);
                if (imgs.size() == 4) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    // Exactly four pictures use two columns, and the grid is narrowed to
                    // two thirds of the width so they show as two by two at the same cell size.
                    // Example: 1080 px screen with 30 dp = 90 px gives (2 * 990) / 3 = 660 px.
                    // Multiplying before dividing keeps integer rounding to one step.
                    layoutParams.width = (2 * (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(30))) / 3;
                    recyclerView.setLayoutParams(layoutParams);
                } else {
                    // Every count other than four uses three columns. The width is reset to
                    // MATCH_PARENT because a recycled row may still have the narrowed four-picture
                    // width.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    recyclerView.setLayoutParams(layoutParams);
                }
                // A new PhotoAdapter is created on each bind. A cell tap passes the grid, the cell
                // image id and the tapped position to onPhotoClick.
                PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.photo_item2, imgs);
                recyclerView.setAdapter(photoAdapter);
                photoAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (listener != null) {
                        listener.onPhotoClick(recyclerView, R.id.imageView, imgs, position);
                    }
                });
            }
        }
    }

    @Override
    public void convert(@NonNull ViewHolder holder, NewDynamicBean.LifeRecordListBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // Only the first payload is read. Unknown strings and non-String payloads leave the row as
        // it is.
        if (!payloads.isEmpty()) {
            Object o = payloads.get(0);
            if (o instanceof String) {
                switch ((String) o) {
                    // Re-binds the reply count with the same formatting as the full bind.
                    case "replay":
                        int replyCount = item.replyCount;
                        if (replyCount==0){
                            holder.setText(R.id.tv_con,"评论");
                        } else if(replyCount > 9999){
                            holder.setText(R.id.tv_con,replyCount/10000 +"万");
                        }else {
                            holder.setText(R.id.tv_con, replyCount +"");
                        }
                        break;
                    // Re-binds the like count and the checked state, this time through the
                    // animating setter.
                    case "like":
                        int itemlike = item.tPraiseCount;
                        if (itemlike==0){
                            holder.setText(R.id.tv_like,"点赞");
                        } else if(itemlike > 9999){
                            holder.setText(R.id.tv_like,itemlike/10000 +"万");
                        }else {
                            holder.setText(R.id.tv_like, itemlike + "");
                        }
                        LikeView likeView = holder.getView(R.id.lv);
                        likeView.setChecked(item.praiseStatus == 1);
                        break;
                    // Re-binds only the chat icon, with the same mode and accostStatus rules as
                    // the full bind.
                    case "chat":
                        if (mode == 1) {
                            holder.setVisible(R.id.img_chat, true);
                            if (item.accostStatus == 1) {
                                holder.setImageResource(R.id.img_chat, R.drawable.btn_chat_icon);
                            } else {
                                holder.setImageResource(R.id.img_chat, R.drawable.btn_ds_icon);
                            }
                        } else {
                            holder.setVisible(R.id.img_chat, false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Scans the data in order and compares ids with equals. It returns the position of the first
     * match through getItemPosition, or -1 when the list is empty or has no match.
     */
    public int findPosition(NewDynamicBean.LifeRecordListBean bean) {
        if (!getData().isEmpty()) {

            for (NewDynamicBean.LifeRecordListBean item : getData()) {
                if (item.id.equals(bean.id)) {
                    return getItemPosition(item);
                }
            }
        }
        return -1;
    }

    /**
     * Each holder creates its builder once and reuses it on every bind.
     */
    public class ViewHolder extends BaseViewHolder {
        public com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoBuilder = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();

        public ViewHolder(@NonNull View v) {
            super(v);
        }
    }

    /**
     * Null until setListener is called, so every forwarding site checks it first.
     */
    public OnDynamicActionListener listener;

    /**
     * The click lambdas read this field when the tap happens, so replacing the listener takes
     * effect on rows that are already bound.
     */
    public void setListener(OnDynamicActionListener listener) {
        this.listener = listener;
    }

    // 空实现
    public void updatePosition(int position) {
    }

    public interface OnDynamicActionListener {

        void onItemClick(NewDynamicBean.LifeRecordListBean bean);

        void onLikeClick( NewDynamicBean.LifeRecordListBean bean);

        void onChatClick( NewDynamicBean.LifeRecordListBean bean);

        void onSingleImageClick(View v, String path);

        void onPhotoClick(RecyclerView v, int id, List<String> mImgs, int position);

        void onVideoPlay(EmptyControlVideo videoPlayer, int position, NewDynamicBean.LifeRecordListBean bean);

        void onDeleteClick(NewDynamicBean.LifeRecordListBean item);
    }


}
