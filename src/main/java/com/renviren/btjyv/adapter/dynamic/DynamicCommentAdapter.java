/*
 * Renders a comment list in which nicknames arrive Base64-encoded and are decoded before display,
 * and avatars are loaded through Glide. Comments by the viewing user show an author tag instead of
 * a gender chip. The viewer's id is fixed at construction and compared with each comment's reply
 * user id. Avatar taps reach the adapter's child-click listener, registered in the constructor.
 */
package com.renviren.btjyv.adapter.dynamic;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.dynamic.DynamicCommentBean;
import com.huawei.hms.framework.common.StringUtils;
import com.tencent.qcloud.core.util.Base64Utils;

import com.bumptech.glide.Glide;
import app.util2.DateUtils2;

public class DynamicCommentAdapter extends BaseQuickAdapter<DynamicCommentBean, BaseViewHolder> {
    public int currentUserId;
    public DynamicCommentAdapter(int currentUserId) {
        super(R.layout.item_comment);
        this.currentUserId = currentUserId;
        addChildClickViewIds(R.id.img_avatar);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicCommentBean item) {
        helper.setText(R.id.tv_nickname, StringUtils.byte2Str(Base64Utils.decode(item.replyUserNikeName)));
        ImageView img_avatar = helper.getView(R.id.img_avatar);

        // Absolute URLs load as they are, and relative paths get the static host prefix, so
        // "/a.png" becomes that host followed by "/a.png".
        if (item.replyUserIcon.startsWith("http")) {
            Glide.with(getContext())
                    .load(item.replyUserIcon)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(img_avatar);
        } else {
            Glide.with(getContext())
                    .load("https://static.example" + item.replyUserIcon)
                    .placeholder(R.mipmap.default_round_logo)
                    .into(img_avatar);
        }

        // A match hides the gender chip and shows the author tag; otherwise the reverse. The chip
        // is then styled by sex: 0 selects the girl icon and background, and any other value the
        // boy pair.
        if (item.replyUserId == currentUserId) {
            helper.setGone(R.id.ll_sex, true);
            helper.setGone(R.id.tv_author, false);
        } else {
            helper.setGone(R.id.ll_sex, false);
            helper.setGone(R.id.tv_author, true);

            if (item.replyUserSex == 0) {
                helper.setImageResource(R.id.img_sex, R.drawable.icon_girl);
                helper.setBackgroundResource(R.id.ll_sex, R.drawable.shape_girl_bg);
            } else {
                helper.setImageResource(R.id.img_sex, R.drawable.icon_boy);
                helper.setBackgroundResource(R.id.ll_sex, R.drawable.shape_boy_bg);
            }
        }

        // An empty reply target shows the bare content; otherwise the line reads "回复@name:
        // content" with the target's name decoded.
        if (TextUtils.isEmpty(item.atReplyUserNikeName)) {
            helper.setText(R.id.tv_comment, item.content);
        } else {
            String f = "回复@" + StringUtils.byte2Str(Base64Utils.decode(item.atReplyUserNikeName)) + ": " + item.content;
            helper.setText(R.id.tv_comment, f);
        }

        helper.setText(R.id.tv_time, DateUtils2.formatListTime(item.createTime));
    }
}
