/*
 * Builds a profile card row for the chat partner. The avatar and name come from the chat info. The
 * rest comes from the message's extra object and is filled only when it is a UserDetail, through
 * bindUserInfo, bindUserDesc and bindUserPhotos. Voice signature playback toggles the shared
 * AudioPlayer singleton and swaps the play icon for an animated wave. Clicks on the card, the
 * description list and the photo strip pass the partner's id to the listener, and only a photo
 * click under the dynamics title calls onInputText instead of onTextChanged.
 */
package app.chat.intimacy;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.ChatUserDesc;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.chat.adp.ChatPhotoItemAdapter;
import com.renviren.btjyv.chat.adp.ChatUserCardAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.TextFormatUtils;
import app.chat.callback.ChatEventListener;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.jetbrains.annotations.NotNull;

public class UserCardProvider extends BaseChatProvider {

    public UserCardProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_USER_CARD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_user_card;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo data) {

        bindUserInfo(helper, data);
        // A tap anywhere on the card reports the partner id as a string.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextChanged("" + chatInfo.getId());
            }
        });


    }

    private void bindUserInfo(BaseViewHolder helper, MessageInfo data) {
        RoundedImageView imageView = helper.getView(R.id.iv_avater);


        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Glide is given the application context, so the load is not tied to the lifecycle of the
        // row's activity.
        Glide.with(TUIKit.getAppContext()).applyDefaultRequestOptions(options).load(chatInfo.getLogo()).into(imageView);
        helper.setText(R.id.tv_name, chatInfo.getChatName());
        LinearLayout ll_audio = helper.getView(R.id.ll_audio);
        // When the extra is missing or of another type, only the avatar and name are refreshed,
        // and the other views keep whatever a recycled holder last showed.
        if (data.getExtra() != null) {
            if (data.getExtra() instanceof UserDetail) {
                UserDetail mUserInfo = (UserDetail) data.getExtra();
                // Example: age 25, height 170 and weight 55 give "25岁 | 170cm | 55kg".
                helper.setText(R.id.tv_desc, mUserInfo.getAge() + "岁 | " + mUserInfo.getHeight() + "cm | " + mUserInfo.getWeight() + "kg");
                if (TextUtils.isEmpty(mUserInfo.getMonolog())) {
                    helper.setGone(R.id.tv_xy,true);
                } else {
                    helper.setGone(R.id.tv_xy,false);
                    helper.setText(R.id.tv_xy,  TextFormatUtils.format(mUserInfo.getMonolog()));
                }

                // An empty voice URL hides the audio strip. Otherwise sex 1 selects the boy
                // background and any other value selects the girl background.
                if (TextUtils.isEmpty(mUserInfo.getVoiceSignUrl())) {
                    ll_audio.setVisibility(View.GONE);
                } else {

                    if (mUserInfo.getSex() == 1) {
                        ll_audio.setBackgroundResource(R.drawable.chat_audio_boy_bg);
                    } else {
                        ll_audio.setBackgroundResource(R.drawable.chat_audio_girl_bg);
                    }

                    helper.setText(R.id.tv_duration, mUserInfo.getVoiceSignLength() + "s");
                    ll_audio.setVisibility(View.VISIBLE);

                    ImageView iv_play = helper.getView(R.id.iv_play);
                    VoiceWaveView voiceWaveView = helper.getView(R.id.voiceWaveView);
                    // The wave view is set up once per view, before the click listener can start
                    // it.
                    if (voiceWaveView.getTag(R.id.voiceWaveView) == null) {
                        setupWaveView(voiceWaveView);
                        // The Boolean tag only marks that setup has run, and its value is never
                        // read.
                        voiceWaveView.setTag(R.id.voiceWaveView, Boolean.TRUE);
                    }
                    ll_audio.setOnClickListener(v -> {
                        // The stored voice path is appended to a fixed host prefix, and each click
                        // toggles playback through playVoice.
                        playVoice("https://static.media-host.example" + mUserInfo.getVoiceSignUrl(), iv_play, voiceWaveView);
                    });
                }

                bindUserDesc(helper, mUserInfo);
                bindUserPhotos(helper, mUserInfo);

            }
        }

    }

    private void bindUserDesc(BaseViewHolder helper, UserDetail mUserInfo) {
        RecyclerView rv_desc = helper.getView(R.id.rv_desc);
        // A fresh vertical LinearLayoutManager and ChatUserCardAdapter are set on every bind,
        // replacing those of a recycled row.
        rv_desc.setLayoutManager(new LinearLayoutManager(rv_desc.getContext()));
        BaseQuickAdapter<ChatUserDesc, BaseViewHolder> userDescAdp = new ChatUserCardAdapter(R.layout.layout_user_desc, buildUserDescList(mUserInfo));
        rv_desc.setAdapter(userDescAdp);
        userDescAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener != null) {
                    listener.onTextChanged("" + chatInfo.getId());
                }
            }
        });
    }

    private List<ChatUserDesc> buildUserDescList(UserDetail mUserInfo) {
        List<ChatUserDesc> list = new ArrayList<>();
        // Sex 1 gives two entries, city and vocation, with an empty vocation shown as 保密. Any
        // other value gives three fixed entries, which are then cut to two.
        if (mUserInfo.getSex() == 1) {
            list.add(new ChatUserDesc("我当前正在", mUserInfo.getCity(), mUserInfo.getSex()));
            list.add(new ChatUserDesc("我的职业是", TextUtils.isEmpty(mUserInfo.getVocation()) ? "保密" : mUserInfo.getVocation(), mUserInfo.getSex()));
        } else {
            list.add(new ChatUserDesc("我是来这里", "找对象的", mUserInfo.getSex()));
            list.add(new ChatUserDesc("我可以接受", "婚前同居", mUserInfo.getSex()));
            list.add(new ChatUserDesc("我可以接受", "约会", mUserInfo.getSex()));
            //随机移除一个
            int max = list.size() - 1;
            int min = 0;
            // With three entries max is 2 and min is 0, so the cast truncates a value in [0, 2) to
            // index 0 or 1. One of the first two entries is dropped and the third is always kept.
            list.remove((int) (Math.random() * (max - min) + min));
        }
        return list;

    }


    /**
     * Dynamics take priority over the album, and the title records which source was used. Each
     * dynamic adds its pictures. When StringUtils.isEmpty holds for the picture field, it adds its video cover
     * instead, but only if StringUtils.isEmpty does not hold for the video URL.
     */
    private void bindUserPhotos(BaseViewHolder helper, UserDetail mUserInfo) {
        RecyclerView rv_photo = helper.getView(R.id.rv_photo);

        List<String> photoList = new ArrayList<>();
        if (mUserInfo.getDynamicBeanList() != null && !mUserInfo.getDynamicBeanList().isEmpty()) {
            helper.setText(R.id.tv_title, "Ta的动态");

            for (DynamicBean bean : mUserInfo.getDynamicBeanList()) {
                String picUrl = bean.getPicUrl();
                if (StringUtils.isEmpty(picUrl)) {
                    String videoUrl = bean.getVideoUrl();
                    if (!StringUtils.isEmpty(videoUrl)) {
                        photoList.add(bean.getVideoZipPicUrl());
                    }
                } else {
                    // A comma-separated field is split directly. Otherwise pipe separators become
                    // commas first, so "a|b" adds two URLs and "a" adds one.
                    if (picUrl.contains(",")) {
                        String[] split = picUrl.split(",");
                        photoList.addAll(Arrays.asList(split));
                    } else {
                        picUrl = picUrl.replaceAll("\\|", ",");
                        String[] split = picUrl.split(",");
                        photoList.addAll(Arrays.asList(split));
                    }
                }
            }
        } else {
            helper.setText(R.id.tv_title, "Ta的相册");
            // For a comma-separated album, the split replaces photoList with the fixed-size list
            // from Arrays.asList, which is only read afterwards.
            String imgBeans = mUserInfo.getAlbum();
            if (!StringUtils.isEmpty(imgBeans)) {
                if (imgBeans.contains(",")) {
                    String[] images = imgBeans.split(",");
                    photoList = Arrays.asList(images);
                } else {
                    photoList.add(imgBeans);
                }
            }
        }
        // With no URLs from either source, the whole photo section is hidden.
        if (photoList.isEmpty()) {
            helper.setGone(R.id.layout_dynamic,true);
        } else {
            helper.setGone(R.id.layout_dynamic,false);
            // A horizontal strip, whose layout manager and ChatPhotoItemAdapter are recreated on
            // every bind.
            rv_photo.setLayoutManager(new LinearLayoutManager(rv_photo.getContext(), RecyclerView.HORIZONTAL, false));
            BaseQuickAdapter<String, BaseViewHolder> photoAdpter = new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic, photoList);
            rv_photo.setAdapter(photoAdpter);
            TextView titleView = helper.getView(R.id.tv_title);
            photoAdpter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (listener != null) {
                        // The click branch reads the title text set above to tell which source
                        // filled the list.
                        if ("Ta的动态".equals(titleView.getText().toString())){
                            listener.onInputText(chatInfo.getId());
                        } else {
                            listener.onTextChanged("" + chatInfo.getId());
                        }

                    }

                }
            });
        }

    }

    /**
     * 播放语音文件
     */
    private void playVoice(String url, ImageView iv_play, VoiceWaveView voiceWaveView) {
        // Any exception thrown while toggling is caught and dropped, leaving the views in whatever
        // state they had reached.
        try {
            // Playback state is global. If any clip is playing, the click stops it and resets this
            // card's wave and icon, even when another row started the clip.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stopPlay();
                voiceWaveView.stop();
                voiceWaveView.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);

            } else {
                // The wave animates in place of the play icon until onCompletion restores the
                // icon.
                voiceWaveView.start();
                voiceWaveView.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
                AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        if (voiceWaveView != null) {
                            voiceWaveView.stop();
                            voiceWaveView.setVisibility(View.GONE);
                            iv_play.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onUpdate(double maxAmplitude, long duration) {
                    }

                });
            }

        } catch (Exception e) {

        }

    }

    /**
     * Sets the wave's animation duration and adds a fixed sequence of header, body and footer
     * values in order.
     */
    private void setupWaveView(VoiceWaveView mVoiceWaveView) {
        mVoiceWaveView.setDuration(150);
        mVoiceWaveView.addHeader(8);

        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(40);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(60);
        mVoiceWaveView.addBody(30);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addFooter(8);
    }


}
