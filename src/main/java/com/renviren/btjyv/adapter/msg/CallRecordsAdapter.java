package com.renviren.btjyv.adapter.msg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.msg.CallRecordBean;
import com.makeramen.roundedimageview.RoundedImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util2.TextFormatUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Rows of the call history: avatar, the remark name (or the nickname), whether it was a voice or a
 * video call, and a button that calls the user back. The button reaches
 * CallRecordsFragment through the child-click listener, a tap on the row opens the user's page.
 */
public class CallRecordsAdapter extends BaseQuickAdapter<CallRecordBean.ListBean, BaseViewHolder> {

    public CallRecordsAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.iv_call);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CallRecordBean.ListBean item) {
        RoundedImageView avatar = helper.getView(R.id.iv_avater);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Same path rule as the fragment: without "http" the image sits under the static host.
        if (item.getHandImg() != null && item.getHandImg().startsWith("http")) {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load(item.getHandImg()).into(avatar);
        } else {
            Glide.with(getContext()).applyDefaultRequestOptions(options).load("https://static.service.example" + item.getHandImg()).into(avatar);
        }

        // A remark name set by the user wins over the nickname; the "remark" event updates it.
        if (!StringUtils.isEmpty(item.tRemarkName)) {
            helper.setText(R.id.tv_name, item.tRemarkName);
        } else {
            helper.setText(R.id.tv_name, TextFormatUtils.formatNickName(item.getNickName()));
        }

        // Types 1 and 3 are voice calls, 2 and 4 video calls, as CallRecordsFragment dials them.
        if (item.getCallType() == 1 || item.getCallType() == 3) {
            helper.setText(R.id.tv_call_type, "语音通话");
            helper.setGone(R.id.iv_call, false);
        } else if (item.getCallType() == 2 || item.getCallType() == 4) {
            helper.setText(R.id.tv_call_type, "视频通话");
            helper.setGone(R.id.iv_call, false);
        } else {
            helper.setText(R.id.tv_call_type, "");
            helper.setGone(R.id.iv_call, true);
        }
    }
}
