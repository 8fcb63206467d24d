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

import k.e.a.c.d1;
import k.f.a.b;
import k.f.a.s.h_2;
import app.util2.a1;
import app.util2.x0;

//动态消息
public class DynamicMsgAdapter extends BaseQuickAdapter<DynamicNotice, BaseViewHolder> {
    public DynamicMsgAdapter() {
        super(R.layout.item_dynamic_msg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicNotice item) {
        RoundedImageView img_avatar = helper.getView(R.id.img_avatar);
        // One options object with the round default placeholder is shared by the avatar and
        // content image loads.
        h_2 options = new h_2();
        options.D0(R.mipmap.default_round_logo);
        // Only non-null absolute URLs load as they are; anything else gets the static host
        // prefixed.
        if (item.getHandImg() != null && item.getHandImg().startsWith("http")) {
            b.E(getContext())
                    .s(options)
                    .a(item.getHandImg())
                    .r1(img_avatar);
        } else {
            b.E(getContext())
                    .s(options)
                    .a("https://static.example" + item.getHandImg())
                    .r1(img_avatar);
        }

        String nick = a1.o(item.getNickName());
        if (!TextUtils.isEmpty(nick)) {
            // Names longer than five characters are cut to four plus "...", so a six-character
            // name shows four characters; a five-character name is shown whole.
            if (nick.length() > 5) {
                helper.setText(R.id.tv_nickname, nick.substring(0, 4) + "...");
            } else {
                helper.setText(R.id.tv_nickname, nick);
            }
        }

        // Type "161" is a like and hides the content line; any other type counts as a comment and
        // shows it.
        if (item.getType().equals("161")) {
            helper.setText(R.id.tv_msg, "点赞了你");
            helper.setGone(R.id.tv_content, true);
        } else {
            helper.setText(R.id.tv_msg, "评论了你");
            helper.setGone(R.id.tv_content, false);
            helper.setText(R.id.tv_content, a1.h(item.getContent()));
        }

        helper.setText(R.id.tv_time, x0.c(item.getSendTime()));
        RoundedImageView img_content = helper.getView(R.id.img_content);

        // When d1.g accepts the picture URL, the video cover is loaded into the content image
        // instead.
        if (d1.g(item.getPicUrl())) {
            b.E(getContext())
                    .s(options)
                    .a("https://static.example" + item.getVideoZipPicUrl())
                    .r1(img_content);
        } else {
            String pic = item.getPicUrl();
            // For comma-separated lists only the first picture is shown. A lone "," splits to an
            // empty list, so the emptiness check skips the load.
            if (pic.contains(",")) {
                List<String> photos = Arrays.asList(pic.split(","));
                if (!photos.isEmpty()) {
                    b.E(getContext())
                            .s(options)
                            .a("https://static.example" + photos.get(0))
                            .r1(img_content);
                }
            } else {
                b.E(getContext())
                        .s(options)
                        .a("https://static.example" + item.getPicUrl())
                        .r1(img_content);
            }

        }
    }
}
