// Stand-in for com.xuexiang.xupdate.widget.UpdateDialogFragment: shows the update prompt in a dialog held by a fragment of the activity; closing it ends the update (the prompter proxy is recycled).
package com.xuexiang.xupdate.widget;

import android.app.Dialog;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;

/**
 * This class is a headless fragment that owns a plain Dialog, unlike XUpdate, where
 * UpdateDialogFragment is itself a DialogFragment.
 */
public class UpdateDialogFragment extends Fragment {
    private static final String TAG = "xupdate_dialog_fragment";

    private UpdateEntity updateEntity;
    private IPrompterProxy prompterProxy;
    private PromptEntity promptEntity;
    private Dialog dialog;
    private boolean destroying;

    public static void show(FragmentManager fragmentManager, UpdateEntity updateEntity,
                            IPrompterProxy prompterProxy, PromptEntity promptEntity) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.updateEntity = updateEntity;
        fragment.prompterProxy = prompterProxy;
        fragment.promptEntity = promptEntity;
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            return;
        }
        final FragmentActivity activity = requireActivity();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(UpdatePromptView.create(activity, updateEntity, prompterProxy, promptEntity, dialog::dismiss));
        dialog.setCancelable(!updateEntity.isForce());
        dialog.setOnDismissListener(d -> {
            prompterProxy.recycle();
            if (!destroying) {
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        destroying = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
