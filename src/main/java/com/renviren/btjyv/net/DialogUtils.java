/*
 * Keeps at most one XPopup loading popup per instance. showProgress builds it lazily and shows it
 * once; dismissProgress closes it and drops the reference, so the next show builds a new one.
 */
package com.renviren.btjyv.net;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renviren.btjyv.view.LoadView;
import com.lxj.xpopup.XPopup;

public class DialogUtils {

    public LoadView mLoadDialog;


    private void initLoadView(Context activity) {

        // Neither an outside touch nor the back key closes it, so only dismissProgress removes it.
        mLoadDialog = (LoadView) new XPopup.Builder(activity).hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(new LoadView(activity));
    }


    public void dismissProgress() {

        // A popup that exists but is not showing is kept for reuse.
        if (mLoadDialog != null&&mLoadDialog.isShow()) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
    }

    public void showProgress(FragmentActivity activity, String desc) {
        // Does nothing for a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            if (mLoadDialog == null) {
                initLoadView(activity);
            }
            if (mLoadDialog.isShow()) {
                return;
            }
            mLoadDialog.show();
        }


    }


}
