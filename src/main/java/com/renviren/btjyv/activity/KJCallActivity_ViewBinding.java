/*
 * Binds the phrase screen's status-bar spacer and two RecyclerViews into the activity's fields.
 * Clicks on add_call and back_iv both go to the one onViewClick method, which gets the clicked
 * view so it can switch on its id. The one-argument constructor takes the window's decor view as
 * root, so the content view must already be set. unbind clears all fields and both listeners, and
 * throws if called a second time.
 */
package com.renviren.btjyv.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class KJCallActivity_ViewBinding implements Unbinder {
    public KJCallActivity target;

    /**
     * Kept only so unbind can remove the listeners from these two views.
     */
    public View addCallView;
    public View backView;

    @UiThread
    public KJCallActivity_ViewBinding(KJCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KJCallActivity_ViewBinding(final KJCallActivity target, View source) {
        this.target = target;

        target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
        target.recycler_custom = Utils.findRequiredViewAsType(source, R.id.recycler_custom, "field 'recycler_custom'", RecyclerView.class);
        target.system_recycler = Utils.findRequiredViewAsType(source, R.id.system_recycler, "field 'system_recycler'", RecyclerView.class);
        View view;
        // These two views are looked up only to attach a click listener, so no activity field
        // holds them, and a missing id throws.
        view = Utils.findRequiredView(source, R.id.add_call, "method 'onViewClick'");
        addCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KJCallActivity target = this.target;
        // this.target is nulled before the clearing below, so a second unbind fails at this check
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_statusbar = null;
        target.recycler_custom = null;
        target.system_recycler = null;

        addCallView.setOnClickListener(null);
        addCallView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
