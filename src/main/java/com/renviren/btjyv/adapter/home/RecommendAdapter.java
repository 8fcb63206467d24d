/*
 * Binds a UserInfoBean to a recommendation row: avatar, contact-action icon, nickname,
 * online/verified/VIP badges, a one-line profile summary and a monologue. The nickname colour
 * depends on VIP status. The summary depends on the signed-in user's sex from UserManager. When it
 * is 1, the summary joins vocation, age and height; otherwise it joins city, vocation, age and
 * height, always separated by " | ". Taps on iv_chat_status reach the host through the child-click
 * listener registered in the constructor.
 */
package com.renviren.btjyv.adapter.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import app.util2.TextFormatUtils;
import app.util2.ViewAccessibilityDelegate;

public class RecommendAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public RecommendAdapter(int layoutResId) {
        super(layoutResId);
        // Registers iv_chat_status so the host's child-click listener gets taps on that icon
        // separately from whole-row clicks.
        addChildClickViewIds(R.id.iv_chat_status);
    }

    @Override
    @SuppressLint("CheckResult")
    public void convert(BaseViewHolder helper, UserInfoBean info) {

        // A new delegate is created on every bind and replaces the one set for the view's previous
        // item.
        helper.itemView.setAccessibilityDelegate(new ViewAccessibilityDelegate());

        RoundedImageView imgIcon = helper.getView(R.id.user_icon);
        RequestOptions glideRequestOptions = new RequestOptions();
        glideRequestOptions.placeholder(R.mipmap.default_round_logo);

        // Here only values that start with "http" count as full URLs. Anything else, including
        // null, is appended to the base address.
        if (info.getHandImg()!=null&&info.getHandImg().startsWith("http")){

        Glide.with(getContext()).applyDefaultRequestOptions(glideRequestOptions).load(info.getHandImg()).into(imgIcon);

        }else{
         Glide.with(getContext()).applyDefaultRequestOptions(glideRequestOptions).load("https://files.app-cdn.example"+info.getHandImg()).into(imgIcon);
        }

        ImageView iv_chat_status = helper.getView(R.id.iv_chat_status);

        // contactType 1 picks btn_ds_icon; every other value, including 0, picks btn_chat_icon.
        if (info.getContactType()!=1){
            iv_chat_status.setImageResource(R.drawable.btn_chat_icon);
        }else{
            iv_chat_status.setImageResource(R.drawable.btn_ds_icon);
        }

        // The name falls back in steps. An empty nickname shows a fixed prefix plus the user id.
        // Otherwise the trimmed TextFormatUtils result is shown, unless that result is empty, in
        // which case the raw nickname is used.
        if (StringUtils.isEmpty(info.getNickName())){
            helper.setText(R.id.tv_user_nickname,"聊友："+info.getId());
        }else{

            if (StringUtils.isEmpty(TextFormatUtils.format(info.getNickName()))){
                helper.setText(R.id.tv_user_nickname,info.getNickName());
            }else{
                helper.setText(R.id.tv_user_nickname, TextFormatUtils.format(info.getNickName()).trim());

            }

        }

        // Each part is added only when present: non-null text, or age and height above 0. " | " is
        // inserted only when desc already holds text. Example for sex 1 with vocation null, age 25
        // and height 170: desc becomes "25岁 | 170cm".
        String desc = "";
        if (UserManager.get().getSex() == 1) {
            if (info.getVocation() != null) {
                desc = desc + info.getVocation();
            }
            if (info.getAge() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = info.getAge() + "岁";
                } else {

                    desc = desc + " | " + (info.getAge() + "岁");
                }
            }
            if (info.getHeight() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = info.getHeight() + "cm";
                } else {

                    desc = desc + " | " + (info.getHeight() + "cm");
                }
            }
        } else {
            if (info.getCity() != null) {
                desc = desc + info.getCity();
            }
            if (info.getVocation() != null) {
                if (StringUtils.isEmpty(desc)) {
                    desc = info.getVocation();
                } else {

                    desc = desc + " | " + info.getVocation();
                }

            }
            if (info.getAge() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = info.getAge() + "岁";
                } else {

                    desc = desc + " | " + (info.getAge() + "岁");
                }

            }
            if (info.getHeight() > 0) {
                if (StringUtils.isEmpty(desc)) {
                    desc = info.getHeight() + "cm";
                } else {

                    desc = desc + " | " + (info.getHeight() + "cm");
                }
            }

        }

        // The online label and icon are both hidden when isOnline is 0 and shown for any other
        // value.
        helper.setGone(R.id.tv_is_online,info.getIsOnline()==0);
        helper.setGone(R.id.iv_is_online,info.getIsOnline()==0);
        //是否认证
        helper.setGone(R.id.iv_self_logo, !(info.getIdentification() == 1));
        //是否是vip
        helper.setGone(R.id.iv_vip, !(info.getIsVip() == 1));

        // VIP names are red (#E02020) and others dark grey (#333333). Both branches set a colour,
        // so a reused row never keeps the previous item's colour.
        if (info.getIsVip()==1){

            helper. setTextColor(R.id.tv_user_nickname, Color.parseColor("#E02020"));

        }else{
            helper. setTextColor(R.id.tv_user_nickname, Color.parseColor("#333333"));

        }
        helper.setText(R.id.tv_desc, desc);

        // A null monologue shows a fixed fallback text. A non-null one, even an empty one, goes
        // through TextFormatUtils.
        if (info.getMonolog()!=null){

            helper.setText(R.id.tv_monolog,TextFormatUtils.format(info.getMonolog()));

        }else{

            helper.setText(R.id.tv_monolog,"暂无内心独白");
        }

    }
}
