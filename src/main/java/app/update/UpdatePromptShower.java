/*
 * Shows XUpdate's standard update dialog, but passes it an UpdateCallbackWrapper so that closing
 * the dialog also runs the caller's finish callback. A FragmentActivity context gets a dialog
 * fragment on its support fragment manager, and any other context gets the library's dialog
 * activity. With no context, the prompt is logged and skipped, and the finish callback does not
 * run.
 */
package app.update;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.widget.UpdateDialogActivity;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

public class UpdatePromptShower implements IUpdatePrompter {
    public UpdateFinishCallback finishCallback;

    public UpdatePromptShower(UpdateFinishCallback close) {
        finishCallback = close;
    }

    @Override
    public void showPrompt(@NonNull UpdateEntity updateEntity, @NonNull IUpdateProxy updateService, @NonNull PromptEntity promptEntity) {
        Context context = updateService.getContext();
        if (context == null) {
            UpdateLog.e("showPrompt failed, context is null!");
            return;
        }

        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            UpdateDialogFragment.show(fm, updateEntity, new UpdateCallbackWrapper(updateService, finishCallback), promptEntity);
        } else {
            UpdateDialogActivity.show(context, updateEntity, new UpdateCallbackWrapper(updateService, finishCallback), promptEntity);
        }

    }

}
