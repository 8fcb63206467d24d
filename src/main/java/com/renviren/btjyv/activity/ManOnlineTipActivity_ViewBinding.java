/*
 * Connects ManOnlineTipActivity's three @BindView fields to views found by id and clears them
 * again. The one-argument constructor searches the window's decor view, and the findRequired calls
 * fail if a view is missing or has the wrong type, naming the field in the message. unbind works
 * once; a second call throws because the activity reference has already been cleared.
 */
package com.renviren.btjyv.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ManOnlineTipActivity_ViewBinding implements Unbinder {
    public ManOnlineTipActivity activity;

    @UiThread
    public ManOnlineTipActivity_ViewBinding(ManOnlineTipActivity activity) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ManOnlineTipActivity_ViewBinding(ManOnlineTipActivity activity, View source) {
        this.activity = activity;
        activity.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManOnlineTipActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any repeated unbind reaches the exception
        // above.
        this.activity = null;

        activity.view_statusbar = null;
        activity.recyclerView = null;
        activity.mRefreshLayout = null;
    }
}
