package app.update;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.widget.UpdateDialogActivity;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

public class UpdatePromptShower implements k.o0.a.g.g_2 {
    public UpdateFinishCallback finishCallback;

    public UpdatePromptShower(UpdateFinishCallback close) {
        finishCallback = close;
    }

    @Override
    public void a(@NonNull UpdateEntity updateEntity, @NonNull k.o0.a.g.h_2 updateService, @NonNull PromptEntity promptEntity) {
        // Without a context no dialog is shown, and the finish callback is not run from here.
        Context context = updateService.getContext();
        if (context == null) {
            k.o0.a.f.c.e("showPrompt failed, context is null!");
            return;
        }

        // A FragmentActivity shows the prompt as a dialog fragment; any other context gets the
        // dialog activity. Both receive a wrapper whose recycle runs the finish callback.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            UpdateDialogFragment.v0(fm, updateEntity, new UpdateCallbackWrapper(updateService, finishCallback), promptEntity);
        } else {
            UpdateDialogActivity.d0(context, updateEntity, new UpdateCallbackWrapper(updateService, finishCallback), promptEntity);
        }

    }

}
