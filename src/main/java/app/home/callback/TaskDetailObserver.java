package app.home.callback;

import android.content.Intent;

import com.renviren.btjyv.activity.UpdateUserDetailActivity;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.fragment.TaskListFragment;
import com.renviren.btjyv.net.ResponseObserver;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * The profile tasks of the task list: with the user's current profile loaded, the profile editor
 * opens on it (the "userDetail" extra). A failed load only shows the reason.
 */
public class TaskDetailObserver extends ResponseObserver<UserDetail> {
    public final TaskListFragment fragment;

    public TaskDetailObserver(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String msg, UserDetail userDetail) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), UpdateUserDetailActivity.class);
        intent.putExtra("userDetail", userDetail);
        fragment.startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.toastShortMessage(msg);
    }
}
