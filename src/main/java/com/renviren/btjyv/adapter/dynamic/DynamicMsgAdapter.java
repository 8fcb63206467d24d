/*
 * Binds notices of likes and comments on the user's posts. Each row shows the sender's avatar, a
 * shortened nickname, the action text, a time and a thumbnail of the post. The thumbnail is the
 * first picture when the post has any, otherwise the video cover. One RequestOptions carrying the
 * round-logo placeholder is shared by every Glide load in the row.
 */
package com.renviren.btjyv.adapter.dynamic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.dynamic.DynamicNotice;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;
import app.util2.DateUtils2;

//动态消息
public class DynamicMsgAdapter extends BaseQuickAdapter<DynamicNotice, BaseViewHolder> {
    public DynamicMsgAdapter() {
        super(R.layout.item_dynamic_msg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicNotice item) {
        RoundedImageView img_avatar = helper.getView(R.id.img_avatar);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Only a non-null path starting with "http" loads directly; anything else is appended to
        // the static host.
        if (item.getHandImg() != null && item.getHandImg().startsWith("http")) {
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options)
                    .load(item.getHandImg())
                    .into(img_avatar);
        } else {
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options)
                    .load("https://static.example" + item.getHandImg())
                    .into(img_avatar);
        }

        String nick = TextFormatUtils.formatNickName(item.getNickName());
        if (!TextUtils.isEmpty(nick)) {
            // Names longer than five characters keep their first four plus "...", so "abcdef"
            // shows "abcd...", while a five-character name is shown whole.
            if (nick.length() > 5) {
                helper.setText(R.id.tv_nickname, nick.substring(0, 4) + "...");
            } else {
                helper.setText(R.id.tv_nickname, nick);
            }
        } else {
            helper.setText(R.id.tv_nickname, "");
        }

        // Type "161" shows the like text and hides the content line; every other type is treated
        // as a comment and shows its formatted text.
        if (item.getType().equals("161")) {
            helper.setText(R.id.tv_msg, "点赞了你");
            helper.setGone(R.id.tv_content, true);
        } else {
            helper.setText(R.id.tv_msg, "评论了你");
            helper.setGone(R.id.tv_content, false);
            helper.setText(R.id.tv_content, TextFormatUtils.formatText(item.getContent()));
        }

        helper.setText(R.id.tv_time, DateUtils2.formatListTime(item.getSendTime()));
        RoundedImageView img_content = helper.getView(R.id.img_content);

        // When StringUtils.isEmpty accepts the picture URL, the video cover is loaded into the content image
        // instead.
        if (StringUtils.isEmpty(item.getPicUrl())) {
            // The video cover path always gets the host prefix and is never checked for "http".
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options)
                    .load("https://static.example" + item.getVideoZipPicUrl())
                    .into(img_content);
        } else {
            String pic = item.getPicUrl();
            // For a list such as "a.jpg,b.jpg" only "a.jpg" is loaded, and a single path loads as
            // it is; both are treated as relative and get the static host prefix.
            if (pic.contains(",")) {
                List<String> photos = Arrays.asList(pic.split(","));
                if (!photos.isEmpty()) {
                    Glide.with(getContext())
                            .applyDefaultRequestOptions(options)
                            .load("https://static.example" + photos.get(0))
                            .into(img_content);
                }
            } else {
                Glide.with(getContext())
                        .applyDefaultRequestOptions(options)
                        .load("https://static.example" + item.getPicUrl())
                        .into(img_content);
            }

        }
    }
}
