/*
 * Binds one label and value row of the profile information list and sets the row's bottom spacing.
 * An empty or null value hides the value text and shows the tv_null view in its place, and a
 * present value does the opposite.
 */
package com.renviren.btjyv.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.PersonalInformationBean;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Description:个人信息
 */
public class PersonalInformationAdapter extends BaseQuickAdapter<PersonalInformationBean, BaseViewHolder> {


    public PersonalInformationAdapter() {
        super(R.layout.item_personal_information);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PersonalInformationBean item) {
        holder.setText(R.id.tv_name, item.title);
        if (TextUtils.isEmpty(item.value)) {
            // The value text is also cleared, so a recycled row never keeps an old value in the
            // hidden view.
            holder.setGone(R.id.tv_value, true)
                    .setGone(R.id.tv_null, false)
                    .setText(R.id.tv_value, "");
        } else {
            holder.setGone(R.id.tv_value, false)
                    .setGone(R.id.tv_null, true)
                    .setText(R.id.tv_value, item.value);
        }
        ConstraintLayout clItemBg = holder.getView(R.id.cl_item_bg);
        // The item root is expected to be a direct child of the RecyclerView, which is what makes
        // the cast to RecyclerView.LayoutParams hold.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) clItemBg.getLayoutParams();
        // The last row gets a 0 bottom margin and all others 5, both passed through SizeUtils.dp2px.
        layoutParams.bottomMargin = SizeUtils.dp2px(holder.getLayoutPosition() == getData().size() -1 ? 0 : 5);
        // Setting the params back makes the view request a new layout with the changed margin.
        clItemBg.setLayoutParams(layoutParams);
    }
}
