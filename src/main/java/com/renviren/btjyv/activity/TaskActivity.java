/*
 * Shows the current user's tasks in two RecyclerViews and turns a tap on a task into an action. On
 * every onResume and every pull-to-refresh, loadTasks posts the user id and clears both backing
 * lists. It then splits the returned tasks: taskType 1 goes to the upper list, and other types go
 * to the footer list, except taskId 7. A tap reads the task from the list its adapter wraps and
 * passes it to handleTask. handleTask opens another screen, fetches data first (profile edit,
 * daily sign), or finishes with RESULT_CODE and an "index" extra for the caller.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.mine.InviteItemAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.DailyResult;
import com.renviren.btjyv.bean.mine.TaskResult;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.DailySignPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import app.util2.PopupHelper;
import com.lxj.xpopup.XPopup;

public class TaskActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.rv_contentfoot)
    public RecyclerView rv_contentfoot;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    /**
     * Both adapters are built in initView on taskList and footTaskList. loadTasks refills these
     * same list objects in place and then calls notifyDataSetChanged on both adapters, so the
     * lists must keep being the objects handed to the adapters.
     */
    public InviteItemAdapter taskAdapter;
    public InviteItemAdapter footAdapter;
    public List<TaskResult.Task> taskList = new ArrayList<>();
    public List<TaskResult.Task> footTaskList = new ArrayList<>();

    /**
     * Result code set when handleTask closes this screen for taskIds 6, 9, 10 and 11. The "index"
     * extra is 0 for 6 and 9, and 1 for 10 and 11.
     */
    public static final int RESULT_CODE = 1000;

    @Override
    public int onCreate() {
        return R.layout.activity_task;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The placeholder view is sized to the status bar height so the content starts below the
        // status bar made transparent above.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        // The whole task list comes back in one request, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh runs the same request as onResume. Both callbacks in loadTasks stop the
        // refresh spinner.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> loadTasks());

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new InviteItemAdapter(R.layout.item_inviate_layout, taskList);
        rvContent.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes taskList because taskAdapter was built on that same list, so a
                // tap always reflects the last loadTasks result.
                TaskResult.Task task = taskList.get(position);
                handleTask(task);
            }
        });

        // The same id is already bound to rv_contentfoot by the view binding; this lookup reads it
        // again before the footer adapter is attached.
        rv_contentfoot = findViewById(R.id.rv_contentfoot);
        rv_contentfoot.setLayoutManager(new LinearLayoutManager(this));
        footAdapter = new InviteItemAdapter(R.layout.item_inviate_layout, footTaskList);
        rv_contentfoot.setAdapter(footAdapter);
        footAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Footer taps index footTaskList, never taskList, matching the list footAdapter
                // was built on.
                TaskResult.Task task = footTaskList.get(position);
                handleTask(task);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start as well as on every return, so task statuses changed on a screen
        // opened by handleTask show up when the user comes back.
        loadTasks();
    }

    @Override
    public void initData() {

    }

    /**
     * Posts the user id to dailySign. On success it shows DailySignPopup with the returned data.
     * The popup cannot be closed by back or outside touch and is destroyed on dismiss. When its
     * callback reports success, a GIF dialog plays for 2300 ms. On error it only shows a toast.
     */
    private void requestDailySign() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().dailySign(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<DailyResult.Daily>() {
                    @Override
                    public void onSuccess(String msg, DailyResult.Daily data) {
                        new XPopup.Builder(TaskActivity.this)
                                .dismissOnBackPressed(Boolean.FALSE)
                                .dismissOnTouchOutside(Boolean.FALSE)
                                .isDestroyOnDismiss(true)
                                .asCustom(new DailySignPopup(TaskActivity.this, data, success -> {
                                    if (success) {
                                        PopupHelper.showGifDialog(TaskActivity.this, R.drawable.sigin_success, 2300L);
                                    }
                                }))
                                .show();

                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Example: tasks (type 1, id 3), (type 2, id 7), (type 2, id 8) give taskList [3] and
     * footTaskList [8]. Id 7 is dropped only because its type is not 1, so a type 1 task with id 7
     * still lands in taskList.
     */
    private void loadTasks() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getTaskList(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<TaskResult.Task>>() {
                    @Override
                    public void onSuccess(String msg, List<TaskResult.Task> tasks) {
                        // Clearing both lists first stops a repeated load from appending to the
                        // previous result.
                        taskList.clear();
                        footTaskList.clear();

                        for (int i = 0; i < tasks.size(); i++) {
                            if (tasks.get(i).getTaskType() == 1) {
                                taskList.add(tasks.get(i));
                            } else {
                                if (tasks.get(i).getTaskId() != 7) {
                                    footTaskList.add(tasks.get(i));
                                }
                            }
                        }
                        // Both lists were rebuilt, so both adapters are told to redraw everything.
                        footAdapter.notifyDataSetChanged();
                        taskAdapter.notifyDataSetChanged();
                        // unbind in the view binding sets refreshLayout to null, so this check
                        // covers a response that arrives after that.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The spinner is stopped on failure too, or the pull-to-refresh would keep
                        // spinning.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Fetches the full UserDetail first and sends it as the "userDetail" extra, so
     * UpdateUserDetailActivity opens with current data. On error nothing opens.
     */
    private void openEditProfile() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        Intent intent = new Intent(TaskActivity.this, UpdateUserDetailActivity.class);
                        intent.putExtra("userDetail", data);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Only tasks with status 0 or below act; a positive status returns at once. It dispatches on
     * taskId, and ids with no branch, such as 1, do nothing. Every branch except 7 and 12 logs its
     * own analytics event.
     */
    private void handleTask(TaskResult.Task task) {

        if (task.getStatus() > 0) {
            return;
        }


        if (task.getTaskId() == 2 || task.getTaskId() == 4) {
            MobclickAgent.onEvent(this, "event_10012");
            openEditProfile();
        } else if (task.getTaskId() == 3) {
            MobclickAgent.onEvent(this, "event_10011");
            //真人认证
            if (UserManager.get().getIdentification() == 1) {
                ToastUtil.toastShortMessage("真人认证已通过，无需重新认证！");
            } else {
                startActivity(new Intent(this, RealAuthActivity.class));
            }
        } else if (task.getTaskId() == 5) {
            MobclickAgent.onEvent(this, "event_10013");
            Intent myPhotoIndent = new Intent(this, MyPhotoActivity.class);
            startActivity(myPhotoIndent);
        } else if (task.getTaskId() == 6) {
            Intent intent = new Intent();
            intent.putExtra("index", 0);
            // setResult must come before finish for the caller to receive the result. The event
            // call after finish still runs, since finish does not leave this method.
            this.setResult(RESULT_CODE, intent);
            this.finish();
            MobclickAgent.onEvent(this, "event_10014");
        } else if (task.getTaskId() == 7) {
            // Taken only for a type 1 task with id 7, because loadTasks keeps id 7 out of the
            // footer list.
            requestDailySign();
        } else if (task.getTaskId() == 8) {
            MobclickAgent.onEvent(this, "event_10015");
            startActivity(new Intent(this, InviteFriendsActivity.class));
        } else if (task.getTaskId() == 9) {
            Intent intent = new Intent();
            intent.putExtra("index", 0);
            this.setResult(RESULT_CODE, intent);
            this.finish();
            MobclickAgent.onEvent(this, "event_10016");
        } else if (task.getTaskId() == 10) {
            Intent intent = new Intent();
            intent.putExtra("index", 1);
            this.setResult(RESULT_CODE, intent);
            this.finish();
            MobclickAgent.onEvent(this, "event_10017");
        } else if (task.getTaskId() == 11) {
            Intent intent = new Intent();
            intent.putExtra("index", 1);
            this.setResult(RESULT_CODE, intent);
            this.finish();
            MobclickAgent.onEvent(this, "event_10018");
        } else if (task.getTaskId() == 12) {
            Intent intent = new Intent(this, UserDynamicActivity.class);
            // Opens UserDynamicActivity for the current user's own id.
            intent.putExtra("userId", UserManager.get().getId());
            startActivity(intent);
        }
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Closes through ActivityStack rather than calling finish directly, and sets no result.
        ActivityStack.getInstance().finishActivity(this);
    }


}
