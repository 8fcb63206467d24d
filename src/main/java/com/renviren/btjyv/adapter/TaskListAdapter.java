/*
 * Binds one task row: the task name, the reward, optional progress text, an action button, and a
 * divider hidden on the last row. The button is registered for child clicks, so the adapter's
 * child-click listener receives taps on it.
 */
package com.renviren.btjyv.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.TaskCenterBean;

import java.util.List;

/**
 * Description:任务列表
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskCenterBean.TaskContentBean, BaseViewHolder> {

    public TaskListAdapter(int layoutResId, @Nullable List<TaskCenterBean.TaskContentBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_go_to_finish_task);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TaskCenterBean.TaskContentBean item) {
        holder.setText(R.id.tv_task_type, item.getTaskName());
        // The reward is inserted as text after a plus sign, so a reward of 20 shows "+20分".
        holder.setText(R.id.tv_task_count, String.format("+%s分", item.getTaskReward()));
        // Empty or null progress hides the count view. Otherwise the count view shows the value
        // unchanged.
        if (TextUtils.isEmpty(item.getNum())) {
            holder.setGone(R.id.tv_finish_count, true);
        } else {
            holder.setGone(R.id.tv_finish_count, false);
            holder.setText(R.id.tv_finish_count, item.getNum());
        }
        TextView tvGoToFinishTask = holder.getView(R.id.tv_go_to_finish_task);
        // Status 0 gives the "前往" label and the icon_task_is_finish_btn_bg background. Any other
        // status gives "已完成" and the icon_task_finish_btn_bg background.
        tvGoToFinishTask.setBackgroundResource(item.getStatus()==0 ? R.drawable.icon_task_is_finish_btn_bg : R.drawable.icon_task_finish_btn_bg);
        tvGoToFinishTask.setText(item.getStatus()==0 ? "前往" : "已完成");
        // The divider is hidden when the row's layout position is the last index of the data, size
        // - 1.
        holder.setGone(R.id.v_line, holder.getLayoutPosition() == getData().size() - 1);
    }
}
