/*
 * Shows one tab of the task center, chosen by the "type" argument (1, 2 or 3), and fills it from
 * LiveDataBus channels. The fragment owns a single ArrayList shared with TaskListAdapter, so each
 * update clears and refills it in place and then notifies the adapter. Tapping a task whose status
 * is not 1 routes by task id: 14 and 16 fetch the user's info for TaskDetailObserver, some ids
 * open verification, photo or call screens, and others finish the host activity with a result.
 * Without arguments nothing is built or observed.
 */
package com.renviren.btjyv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.IDCardVerificationActivity;
import com.renviren.btjyv.activity.MyPhotoActivity;
import com.renviren.btjyv.activity.RealAuthActivity;
import com.renviren.btjyv.adapter.TaskListAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.TaskCenterBean;
import com.renviren.btjyv.call.ui.CustomCallActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.LogUtils;
import app.home.callback.TaskDetailObserver;
import app.event2.LiveDataBus;

public class TaskListFragment extends BaseFragment {
    /**
     * The same instance the adapter was built with; assigning a new list instead of clearing would
     * leave the adapter showing the old one.
     */
    public List<TaskCenterBean.TaskContentBean> taskList;

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        if(getArguments() != null) {
            int type = getArguments().getInt("type");
            taskList = new ArrayList<>();
            RecyclerView rvContent = v.findViewById(R.id.rv_content);
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            TaskListAdapter taskListAdapter = new TaskListAdapter(R.layout.fragment_task_list_details, taskList);
            rvContent.setAdapter(taskListAdapter);
            // Every tab observes all three channels, and each observer ignores updates whose type
            // does not match. Observation is tied to this fragment's view lifecycle.
            LiveDataBus.get().with("NewTask", List.class)
                    .observe(getViewLifecycleOwner(), new Observer<List>() {
                        @Override
                        public void onChanged(List taskContentBeans) {
                            if(type == 1) {
                                // clear then addAll keeps the adapter's list reference;
                                // notifyDataSetChanged redraws every row because no diff is
                                // computed.
                                taskList.clear();
                                taskList.addAll(taskContentBeans);
                                taskListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            LiveDataBus.get().with("LevelTask", List.class)
                    .observe(getViewLifecycleOwner(), new Observer<List>() {
                        @Override
                        public void onChanged(List taskContentBeans) {
                            if(type == 2) {
                                taskList.clear();
                                taskList.addAll(taskContentBeans);
                                taskListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            LiveDataBus.get().with("DailyTask", List.class)
                    .observe(getViewLifecycleOwner(), new Observer<List>() {
                        @Override
                        public void onChanged(List taskContentBeans) {
                            if(type == 3) {
                                taskList.clear();
                                // Each daily task goes through LogUtils.e before display. An element
                                // that is not a TaskContentBean throws on the cast.
                                for (Object taskContentBean : taskContentBeans) {
                                    LogUtils.e((TaskCenterBean.TaskContentBean) taskContentBean);
                                }
                                taskList.addAll(taskContentBeans);
                                taskListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            taskListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // A task with status 1 takes no action on tap.
                if(taskList.get(position).getStatus() == 1) {
                    return;
                }
                // Task ids without a case here do nothing.
                switch (taskList.get(position).getTaskId()) {
                    case 14:
                    case 16:
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userId", UserManager.get().getId());
                        jsonObject.put("passToken", UserManager.get().getPassToken());
                        // The body carries userId and passToken, and TaskDetailObserver receives
                        // this fragment to act on the response.
                        RetrofitHelper.getApiService()
                                .getMyUserInfo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                                .subscribe(new TaskDetailObserver(this));
                        break;
                    case 15: //真实认证
                        Intent intent = new Intent(getActivity(), RealAuthActivity.class);
                        startActivity(intent);
                        break;
                    case 17: // 相册上传
                        Intent intent1 = new Intent(getActivity(), MyPhotoActivity.class);
                        startActivity(intent1);
                        break;
                    case 18:// 上传身份证
                        Intent intent2 = new Intent(getActivity(),IDCardVerificationActivity.class);
                        startActivity(intent2);
                        break;
                    case 19: //体验通话
                        Intent intent3 = new Intent(getActivity(), CustomCallActivity.class);
                        startActivity(intent3);
                        break;
                    case 23:
                        // Guarded because getActivity returns null once the fragment is detached.
                        if(getActivity() != null) {
                            Intent shareVideoIntent = new Intent();
                            shareVideoIntent.putExtra("index", 2);
                            // Returns result code 3000 with extra index 2 to the caller of the
                            // host activity, then finishes it; that caller decides what the values
                            // select.
                            getActivity().setResult(3000, shareVideoIntent);
                            getActivity().finish();
                            // The analytics event is logged after finish, using the activity
                            // reference still held.
                            MobclickAgent.onEvent(getActivity(),"event_10029");
                        }
                        break;
                    // Ids 20, 21, 22, 24, 25 and 26 take the same finish-with-result path as 23.
                    case 22:
                    case 24:
                    case 25:
                    case 26:
                    case 20:
                    case 21:
                        if(getActivity() != null) {
                            Intent shareVideoIntent = new Intent();
                            shareVideoIntent.putExtra("index", 2);
                            getActivity().setResult(3000, shareVideoIntent);
                            getActivity().finish();
                            MobclickAgent.onEvent(getActivity(),"event_10029");
                        }
                        break;
                }
            });
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_task_list;
    }
}
