/*
 * Binds one MakeFriendsBean row: a hint, a button whose text and background come from the bean,
 * and a title with an optional progress count. The button is registered for child clicks, so taps
 * on it reach the child-click listener set on this adapter.
 */
package com.renviren.btjyv.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.MakeFriendsBean;

import java.util.List;

public class MakeFriendsInformationAdapter extends BaseQuickAdapter<MakeFriendsBean, BaseViewHolder> {
    public MakeFriendsInformationAdapter(@Nullable List<MakeFriendsBean> data) {
        super(R.layout.item_make_friends, data);
        addChildClickViewIds(R.id.tv_btn_goto);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MakeFriendsBean item) {
        holder.setText(R.id.tv_hint, item.hint)
                .setText(R.id.tv_btn_goto, item.btnText);
        // A finishTag of true selects the btn_make_friends_edabled_goto background, and false
        // selects btn_make_friends_goto.
        holder.setBackgroundResource(R.id.tv_btn_goto, item.finishTag ? R.drawable.btn_make_friends_edabled_goto : R.drawable.btn_make_friends_goto);
        // A num of -1 or below shows the bare title. Otherwise the count is appended in full-width
        // parentheses, e.g. title "Photos", num 2 and maxNum 5 give "Photos（2/5）".
        if (item.num > -1) {
            holder.setText(R.id.tv_name, item.title + "（" + item.num+"/"+item.maxNum + "）");
        } else {
            holder.setText(R.id.tv_name, item.title);
        }
    }
}
