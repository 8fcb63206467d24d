/*
 * Binds one user card: avatar, display name, a detail line joined with " | ", online badges,
 * monologue text and an intimacy badge. Each call reads only the UserInfoBean and the current
 * user's sex from UserManager, and that sex value decides whether the detail line starts with the
 * city. Rows are recycled, so each branch sets its view or hides it explicitly instead of relying
 * on what the previous item left behind.
 */
package com.renviren.btjyv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;
import app.util2.ViewAccessibilityDelegate;

import org.jetbrains.annotations.NotNull;

public class HighQualityAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {
    public HighQualityAdapter(int layoutResId) {
        super(layoutResId);
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder holder, UserInfoBean item) {
        // A new delegate is set on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setAccessibilityDelegate(new ViewAccessibilityDelegate());
        RoundedImageView avater = holder.getView(R.id.iv_avater);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        if (item.getHandImg()!=null&&item.getHandImg().startsWith("http")){
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHandImg()).into(avater);
        }else {
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options).load("https://static.example"+item.getHandImg()).into(avater);
        }
        // The name falls back in three steps. An empty nickname shows the "聊友：" prefix plus the
        // user id. If formatting the nickname gives an empty string, the raw nickname is used.
        // Otherwise the formatted text is shown, trimmed.
        if (StringUtils.isEmpty(item.getNickName())){
            holder.setText(R.id.tv_name,"聊友："+item.getId());
        }else if(StringUtils.isEmpty(TextFormatUtils.formatText(item.getNickName()))){
            holder.setText(R.id.tv_name, item.getNickName());
        }else {
            holder.setText(R.id.tv_name, TextFormatUtils.formatText(item.getNickName()).trim());
        }

        String desc = "";
        // When the current user's sex is 1, the line leaves out the city, e.g. vocation "Teacher",
        // age 28 and height 170 give "Teacher | 28岁 | 170cm". A zero or negative age or height is
        // skipped.
        if (UserManager.get().getSex() == 1) {
            if (item.getVocation() != null)
                desc = desc + item.getVocation();
            if (item.getAge() > 0)
                desc = desc + " | " + item.getAge() + "岁";
            if (item.getHeight() > 0) {
                desc = desc + " | " + item.getHeight() + "cm";
            }
        } else {
            // For any other sex value the city leads, e.g. "Shanghai | Teacher | 28岁".
            if (item.getCity() != null) {
                desc = desc + item.getCity();
            }
            if (item.getVocation() != null) {
                desc = desc + " | " + item.getVocation();
            }
            if (item.getAge() > 0) {
                desc = desc + " | " + item.getAge() + "岁";
            }
            if (item.getHeight() > 0) {
                desc = desc + " | " + item.getHeight() + "cm";
            }
        }
        // Both online indicators are gone when isOnline is 0 and shown for any other value.
        holder.setGone(R.id.tv_online,item.getIsOnline() == 0);
        holder.setGone(R.id.iv_online,item.getIsOnline() == 0);
        holder.setText(R.id.tv_desc, desc);
        if (!StringUtils.isEmpty(item.getMonolog())){
            holder.setText(R.id.tv_monolog, TextFormatUtils.formatText(item.getMonolog()));
        }else {
            holder.setText(R.id.tv_monolog,"暂无内心独白");
        }
        // Only a positive value shows the intimacy badge. The value is rounded half-up to one
        // decimal place before display, so 37 appears as "亲密度：37.0℃".
        if (item.getSeetValue() > 0) {
            holder.setVisible(R.id.layout_sweep, true);
            BigDecimal b = new BigDecimal(item.getSeetValue());
            int v = 1;//保留小数点后1位有效数字
            double f = b.setScale(v, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.setText(R.id.tv_sweep, "亲密度：" + f + "℃");
        } else {
            holder.setVisible(R.id.layout_sweep, false);
        }
    }
}
