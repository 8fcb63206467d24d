/*
 * Single-method callback that receives the TaskMessage when a task produces its result.
 */
package k.u.a.i.callback;

import com.ipaynow.plugin.core.task.dto.TaskMessage;

public interface TaskCallback {
    void onTaskResult(TaskMessage message);
}
