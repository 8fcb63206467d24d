/*
 * Binds ChatUserDesc entries to rows with a title, a content line and a coloured dot chosen by the
 * entry's sex value. The two constructors let the list start either empty or with data.
 */
package com.renviren.btjyv.chat.adp;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.ChatUserDesc;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatUserCardAdapter extends BaseQuickAdapter<ChatUserDesc, BaseViewHolder> {
    public ChatUserCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChatUserCardAdapter(int layoutResId, @Nullable List<ChatUserDesc> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChatUserDesc item) {
        helper.setText(R.id.tv_title, item.getTitle1());
        helper.setText(R.id.tv_content, item.getTitle2());
        // Only a value of 1 selects the first dot and blue text. A value of 0, 2 or anything else
        // gets the second dot and purple text.
        if (item.getSex() == 1) {
            helper.setImageResource(R.id.iv_circle, R.drawable.shape_point_boy_bg);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#688AFB"));
        } else {
            helper.setImageResource(R.id.iv_circle, R.drawable.shape_point_gril_bg);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#9D68FB"));
        }
    }
}
