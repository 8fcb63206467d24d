/*
 * Renders the task list with a title, a description, a reward or completed label, a divider
 * between rows and a per-task icon. The status decides the label: an unfinished task shows its
 * coin reward in orange, and a finished one shows a completed label in grey. The icon is chosen by
 * an exact match on the task name.
 */
package com.renviren.btjyv.adapter.mine;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.mine.TaskResult;

import java.util.List;

public class InviteItemAdapter extends BaseQuickAdapter<TaskResult.Task, BaseViewHolder> {

    public InviteItemAdapter(int layoutResId, List<TaskResult.Task> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskResult.Task item) {
        helper.setText(R.id.tv_title, item.getTaskName());
        helper.setText(R.id.tv_desc, item.getDes());
        // A status below 1 counts as unfinished. The reward label is hidden when the reward is 0
        // or negative; a reward of 10 shows "+10金币".
        if (item.getStatus() < 1) {//未完成
            helper.setGone(R.id.tv_coin_add, item.getTaskReward()<=0);
            helper.setText(R.id.tv_coin_add, "+" + item.getTaskReward() + "金币");
            helper.setTextColor(R.id.tv_coin_add, Color.parseColor("#FFA300"));
        } else {//已完成
            // Finished tasks always show the label, overriding any hidden state left from an
            // earlier bind of this view.
            helper.setGone(R.id.tv_coin_add, false);
            helper.setText(R.id.tv_coin_add, "已完成");
            helper.setTextColor(R.id.tv_coin_add, Color.parseColor("#656B79"));
        }

        // Only the last row hides its divider; with 5 tasks, only position 4 has no line.
        if (getItemPosition(item) == getItemCount() - 1) {
            helper.setGone(R.id.view_line,true);
        } else {
            helper.setGone(R.id.view_line, false);
        }

        // Names are compared exactly. A name that matches none of these branches sets no icon
        // here.
        if ("新人注册".equals(item.getTaskName())){
            helper.setImageResource(R.id.iv_icon, R.drawable.new_user_regiset);
        } else if ("录语音签名".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.vioce_icon);

        } else if ("真人认证".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_face_ver);

        } else if ("完善资料".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.edit_user_info);

        } else if ("完善相册".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.edit_user_photo);

        } else if ("关注".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.flow_icon);
        } else if ("邀请好友".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.yaoqing_icon);

        } else if ("每日签到".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.qiandao_icon);

        } else if ("搭讪".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.task_dashan_icon);

        } else if ("私信聊天".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.task_chat_icon);


        } else if ("语音通话".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.task_call_icon);
        } else if ("发布动态".equals(item.getTaskName())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.pull_icon);
        }
    }
}
