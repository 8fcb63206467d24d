package k.pay.sdk.core.task.listener;

import com.ipaynow.plugin.core.task.dto.TaskMessage;

import k.u.a.i.callback.TaskCallback;

/**
 * Hears the outcome of one pay-flow task (an order or voucher request to the plugin's server):
 * onTaskFinish first, then onTaskSuccess for respCode "A001", onTaskFail for any other code, or
 * onTaskError when the task brought no answer.
 */
public abstract class BaseTaskListener implements TaskCallback {

    public static final String RESP_CODE_SUCCESS = "A001";

    private volatile boolean finished;

    @Override
    public void onTaskResult(TaskMessage message) {
        onTaskFinish(message);
        if (message == null || message.respCode == null) {
            onTaskError(message);
        } else if (RESP_CODE_SUCCESS.equals(message.respCode)) {
            onTaskSuccess(message);
        } else {
            onTaskFail(message);
        }
    }

    /**
     * The task's request is over, whatever its outcome.
     */
    public void onTaskFinish(TaskMessage message) {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public abstract void onTaskSuccess(TaskMessage message);

    public abstract void onTaskFail(TaskMessage message);

    public abstract void onTaskError(TaskMessage message);
}
